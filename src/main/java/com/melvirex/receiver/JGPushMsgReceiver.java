/*
 * Handles broadcasts from the push SDK, branching on the intent action. A registration broadcast
 * sets DongPushMsgManager.mJiGuangInfoPush from the new id, or from the id saved under
 * "jiguang_regid" when the new one is empty, and it saves any non-empty id. A custom message goes
 * to DongPushMsgManager.pushMessageChange. The title and text of a displayed notification go to
 * ProcessPushMsgProxy.processPushMsg.
 */
package com.melvirex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.galdatec.lifepass.push.DongPushMsgManager;
import com.galdatec.lifepass.push.message.ProcessPushMsgProxy;
import com.dd121.louyu.util.SPUtil;
import com.ddclient.dongsdk.PushInfo;
import com.ddclient.jnisdk.InfoPush;

public class JGPushMsgReceiver extends BroadcastReceiver {

    private static String TAG = "JGPushMsgReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Extras are read once, and each branch takes only the keys for its own action; other
        // actions are ignored.
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            /**
             * 用于显示jpush返回注册id，注册成功打印在控制台中。
             * registrationId为jpush的设备标识
             */
            String registrationId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.e(TAG, "onReceive()->regId: " + registrationId);
            // The id is logged before the context check, but the static field is updated only when
            // a context is present.
            if (context == null) {
                Log.e(TAG, "onReceive()->context is null");
                return;
            }

            // A blank id reuses the saved one, and only a non-empty id is written back, with 7 as
            // the second InfoPush argument.
            if (TextUtils.isEmpty(registrationId)) {
                String spToken = (String) SPUtil.getParam("jiguang_regid", "");
                DongPushMsgManager.mJiGuangInfoPush = new InfoPush(0, 7, PushInfo.getLanguageType(), spToken);
            } else {
                DongPushMsgManager.mJiGuangInfoPush = new InfoPush(0, 7, PushInfo.getLanguageType(), registrationId);
                SPUtil.setParam("jiguang_regid", registrationId);
            }

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            /**
             * 推送自定义消息时会收到此消息。
             */
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            Log.e(TAG, "onReceive()->message: " + message);

            if (context == null || TextUtils.isEmpty(message)) {
                return;
            }

            DongPushMsgManager.pushMessageChange(context, message);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            /**
             * 在系统通知栏上通知时会收到此消息。
             */
            String notifyTitle = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            // getInt yields 0 when the id extra is absent; the id is only logged.
            int notifyId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            String notifyContent = bundle.getString("cn.jpush.android.ALERT");
            Log.e(TAG, "onReceive()->notifyId:" + notifyId + ",notifyTitle:" + notifyTitle + ",notifyContent:" + notifyContent);

            // A notification with empty body text is not processed; a null title is passed on as
            // is.
            if (context == null || TextUtils.isEmpty(notifyContent)) {
                return;
            }

            ProcessPushMsgProxy.processPushMsg(context, notifyTitle, notifyContent);
        }
    }
}
