/*
 * Receives callbacks from the push SDK this class extends and hands their results to
 * DongPushMsgManager. A delivered token becomes the static mHuaWeiInfoPush and is saved under
 * "huawei_token", so a later empty token can reuse the saved one. When a notification is opened or
 * one of its buttons is clicked, or a raw byte message arrives, the message is reduced to a
 * content string and passed to DongPushMsgManager.pushMessageChange.
 */
package com.melvirex.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.galdatec.lifepass.push.DongPushMsgManager;
import com.dd121.louyu.util.SPUtil;
import com.ddclient.dongsdk.PushInfo;
import com.ddclient.jnisdk.InfoPush;
import com.huawei.hms.support.api.push.PushReceiver;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HWPushMsgReceiver extends PushReceiver {

    private static String TAG = "HWPushMsgReceiver";

    @Override
    public void onToken(Context context, String huaWeiToken, Bundle extras) {
        // Without a context nothing is stored, and the static field keeps its previous value.
        if (context == null) {
            return;
        }

        Log.e(TAG, "onToken()->HWToken:" + huaWeiToken);

        // An empty or null token falls back to the last saved token, so the field is still set
        // after a blank callback.
        if (TextUtils.isEmpty(huaWeiToken)) {
            String spToken = (String) SPUtil.getParam("huawei_token", "");
            DongPushMsgManager.mHuaWeiInfoPush = new InfoPush(0, 9, PushInfo.getLanguageType(), spToken);
        } else {
            DongPushMsgManager.mHuaWeiInfoPush = new InfoPush(0, 9, PushInfo.getLanguageType(), huaWeiToken);
            // The token is saved only when it is non-empty, so a blank callback never overwrites a
            // stored token.
            SPUtil.setParam("huawei_token", huaWeiToken);
        }

    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {

        // The superclass handler runs for every event; only the two notification events below get
        // extra handling.
        super.onEvent(context, event, extras);

        if (Event.NOTIFICATION_OPENED.equals(event) ||
                Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            int notifyId = extras.getInt("pushNotifyId", 0);
            // A zero id, which is also the default when the extra is missing, means no
            // notification is cancelled.
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }

            try{
                // Only the first element of the "pushMsg" array is read. Text that does not parse, a
                // missing "pushMsg" or "content" key, throws JSONException, and the message is dropped.
                JSONArray msgJSONArray = new JSONArray(extras.getString("pushMsg", ""));
                JSONObject messageObject = msgJSONArray.getJSONObject(0);
                String content = messageObject.getString("content");
                Log.e(TAG, "onEvent()->message:" + content);
                // Empty content stops here, so pushMessageChange only receives non-empty text.
                if (context == null || TextUtils.isEmpty(content)) {
                    return;
                }
                DongPushMsgManager.pushMessageChange(context, content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        String content = null;
        try {
            // If decoding fails, content stays null and the check below returns false without
            // dispatching.
            content = new String(msg, "UTF-8");
            Log.e(TAG, "onPushMsg()->message:" + content);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (context == null || TextUtils.isEmpty(content)) {
            return false;
        }

        DongPushMsgManager.pushMessageChange(context, content);

        // The result is false whether or not the message was dispatched.
        return false;
    }
}
