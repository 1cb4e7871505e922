package com.galdatec.lifepass.push.message;

import android.content.Context;
import android.util.Log;

import com.galdatec.lifepass.push.DongPushMsgManager;

/**
 * Notification arrivals (JPush, Xiaomi): a content in the call-message form "type|n|deviceId..." goes on to
 * DongPushMsgManager.pushMessageChange; any other notification is only logged.
 */
public class ProcessPushMsgProxy {

    private static final String TAG = "ProcessPushMsgProxy";

    public static void processPushMsg(Context context, String title, String content) {
        if (isCallMessage(content)) {
            DongPushMsgManager.pushMessageChange(context, content);
        } else {
            Log.i(TAG, "processPushMsg()->title:" + title + ",content:" + content);
        }
    }

    /** A call message: 3 '|' fields, an int second, and 4 '<' parts (its tag) for a type longer than 3. */
    private static boolean isCallMessage(String content) {
        if (content == null) {
            return false;
        }
        String[] fields = content.split("[|]");
        return fields.length >= 3 && fields[1].matches("-?\\d+")
                && (fields[0].length() <= 3 || content.split("[<]").length >= 4);
    }
}
