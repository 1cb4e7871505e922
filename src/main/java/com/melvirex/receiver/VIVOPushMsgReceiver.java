/*
 * Takes callbacks from the push SDK's client receiver. The skip content of a clicked notification
 * goes straight to DongPushMsgManager.pushMessageChange. A registration id sets
 * DongPushMsgManager.mVivoInfoPush and is saved under "vivo_regid".
 */
package com.melvirex.receiver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galdatec.lifepass.push.DongPushMsgManager;
import com.dd121.louyu.util.SPUtil;
import com.ddclient.dongsdk.PushInfo;
import com.ddclient.jnisdk.InfoPush;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VIVOPushMsgReceiver extends OpenClientPushMessageReceiver {

    private static String TAG = "VIVOPushMsgReceiver";

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
        String notificationMessage = message.getSkipContent();
        Log.e(TAG, "onNotificationMessageClicked()->notificationMessage:" + notificationMessage);
        DongPushMsgManager.pushMessageChange(context, notificationMessage);
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        Log.e(TAG, "onReceiveRegId()->regId:" + regId);
        // Without a context, neither the field nor the saved id is touched.
        if (context == null) {
            Log.e(TAG, "onReceiveRegId()->context is null");
            return;
        }

        // An empty id reuses the id saved by an earlier call; a non-empty id replaces both the
        // field and the saved value.
        if (TextUtils.isEmpty(regId)) {
            String spToken = (String) SPUtil.getParam("vivo_regid", "");
            DongPushMsgManager.mVivoInfoPush = new InfoPush(0, 14, PushInfo.getLanguageType(), spToken);
        } else {
            DongPushMsgManager.mVivoInfoPush = new InfoPush(0, 14, PushInfo.getLanguageType(), regId);
            SPUtil.setParam("vivo_regid", regId);
        }
    }
}
