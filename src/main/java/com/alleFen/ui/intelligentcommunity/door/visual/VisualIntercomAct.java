/*
 * Shows a single text view naming the intercom device whose serial equals ConfigCst.DEVICE_SERIAL,
 * looked up in SHTApp.manager.deviceList, under a heading from SHTApp.getForeign.
 */
package com.alleFen.ui.intelligentcommunity.door.visual;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alleFen.cst.ConfigCst;
import com.ddclient.dongsdk.DeviceInfo;
import com.galdatec.lifepass.SHTApp;

/**
 * The visual intercom screen: shows the device whose serial is ConfigCst.DEVICE_SERIAL.
 */
public class VisualIntercomAct extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = ConfigCst.DEVICE_SERIAL;
        // If no device matches, the bare serial stays as the name; with several matches the last
        // one wins, e.g. "Gate (123)".
        for (DeviceInfo info : SHTApp.manager.deviceList) {
            if (info.deviceSerialNO.equals(ConfigCst.DEVICE_SERIAL)) {
                name = info.deviceName + " (" + info.deviceSerialNO + ")";
            }
        }
        TextView text = new TextView(this);
        text.setText(SHTApp.getForeign("可视对讲") + "\n" + name);
        setContentView(text);
    }
}
