/*
 * Handles callbacks from the push SDK's message receiver. Pass-through messages and clicked
 * notifications send their content to DongPushMsgManager.pushMessageChange. The title and content
 * of an arrived notification go to ProcessPushMsgProxy.processPushMsg. A registration result sets
 * DongPushMsgManager.mXiaoMiInfoPush, taking the id from the command arguments and saving it under
 * "xiaomi_regid".
 */
package com.melvirex.receiver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galdatec.lifepass.push.DongPushMsgManager;
import com.galdatec.lifepass.push.message.ProcessPushMsgProxy;
import com.dd121.louyu.util.SPUtil;
import com.ddclient.dongsdk.PushInfo;
import com.ddclient.jnisdk.InfoPush;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XMPushMsgReceiver extends PushMessageReceiver {

    private static String TAG = "XMPushMsgReceiver";

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {

        String messageContent = message.getContent();
        Log.e(TAG, "onReceivePassThroughMessage()->content:" + messageContent);

        // With empty content or no context, the call ends and nothing is dispatched.
        if (context == null || TextUtils.isEmpty(messageContent)) {
            return;
        }
        DongPushMsgManager.pushMessageChange(context, messageContent);
    }


    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        String mTitle = message.getTitle();
        String mContent = message.getContent();
        Log.e(TAG, "onNotificationMessageClicked()->title:" + mTitle + ",content:" + mContent);

        if (context == null || TextUtils.isEmpty(mContent)) {
            return;
        }
        DongPushMsgManager.pushMessageChange(context, mContent);

    }

    /**
     * Command results are received but not acted on.
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {

        String mRegId = null;

        String command = message.getCommand();
        List<String> cmdArg = message.getCommandArguments();
        // The first command argument is taken as the id; with no arguments it stays null.
        if (cmdArg != null && cmdArg.size() > 0) {
            mRegId = cmdArg.get(0);
        }
        // The id is kept only for a "register" command with result code 0; any other command or
        // code blanks it, so the saved id is used. For example, command "register", code 0 and
        // arguments ["abc"] store "abc", while the same message with code 1 reuses the saved id.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                Log.e(TAG, "onReceiveRegisterResult()->regId:" + mRegId);
            } else {
                mRegId = "";
                Log.e(TAG, "onReceiveRegisterResult()->initXMPush fail" + message.toString());
            }
        } else {
            mRegId = "";
            Log.e(TAG, "onReceiveRegisterResult()->initXMPush fail" + message.toString());
        }

        // A blank id, whether it was missing or cleared above, never overwrites the saved value.
        if (TextUtils.isEmpty(mRegId)) {
            String spToken = (String) SPUtil.getParam("xiaomi_regid", "");
            DongPushMsgManager.mXiaoMiInfoPush = new InfoPush(0, 8, PushInfo.getLanguageType(), spToken);
        } else {
            DongPushMsgManager.mXiaoMiInfoPush = new InfoPush(0, 8, PushInfo.getLanguageType(), mRegId);
            SPUtil.setParam("xiaomi_regid", mRegId);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        String mTitle = message.getTitle();
        String mContent = message.getContent();
        Log.e(TAG, "onNotificationMessageArrived()->title:" + mTitle + ",content:" + mContent);

        // Unlike a click, an arrived notification is passed to ProcessPushMsgProxy together with
        // its title, which may be null.
        if (context == null || TextUtils.isEmpty(mContent)) {
            return;
        }
        ProcessPushMsgProxy.processPushMsg(context, mTitle, mContent);
    }
}
