/*
 * Handles GeTui callbacks. A received client id becomes DongPushMsgManager's GeTui push info and
 * is saved under getui_cid. Pass-through payloads are decoded as UTF-8 and handed to
 * DongPushMsgManager.pushMessageChange.
 */
package com.galdatec.lifepass.push.receiver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dd121.louyu.util.SPUtil;
import com.ddclient.dongsdk.PushInfo;
import com.ddclient.jnisdk.InfoPush;
import com.galdatec.lifepass.push.DongPushMsgManager;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;

/**
 * Receives the GeTui client id (stored like the other channels' tokens) and GeTui pass-through messages.
 */
public class GTPushIntentService extends GTIntentService {

    private static String TAG = "GTPushIntentService";

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        Log.e(TAG, "onReceiveClientId()->clientId:" + clientId);
        // An empty client id falls back to the last saved one, so the push info is still built.
        if (TextUtils.isEmpty(clientId)) {
            String spToken = (String) SPUtil.getParam("getui_cid", "");
            DongPushMsgManager.mGeTuiInfoPush = new InfoPush(0, 4, PushInfo.getLanguageType(), spToken);
        } else {
            DongPushMsgManager.mGeTuiInfoPush = new InfoPush(0, 4, PushInfo.getLanguageType(), clientId);
            // Saves the new id so that a later empty callback can reuse it.
            SPUtil.setParam("getui_cid", clientId);
        }
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
        byte[] payload = message.getPayload();
        // A null payload gives null content, which the empty check below drops.
        String content = payload == null ? null : new String(payload, StandardCharsets.UTF_8);
        Log.e(TAG, "onReceiveMessageData()->content:" + content);
        // Empty or null content is logged and otherwise ignored.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        DongPushMsgManager.pushMessageChange(context, content);
    }
}
