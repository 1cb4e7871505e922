package com.alleFen.dong.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ddclient.dongsdk.DeviceInfo;
import com.galdatec.lifepass.SHTApp;

/**
 * The intercom video call screen: shows the device it was opened for (extras DEVICEID and ISACTIVE).
 */
public class VideoViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int deviceId = getIntent().getIntExtra("DEVICEID", 0);
        String name = SHTApp.getForeign("设备") + " " + deviceId;
        for (DeviceInfo info : SHTApp.manager.deviceList) {
            if (info.deviceID == deviceId) {
                name = info.deviceName;
            }
        }
        TextView text = new TextView(this);
        text.setText(SHTApp.getForeign(getIntent().getBooleanExtra("ISACTIVE", false) ? "正在呼叫" : "视频通话") + "\n" + name);
        setContentView(text);
    }
}
