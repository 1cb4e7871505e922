/*
 * Logs JPush tag, alias and mobile-number results through one shared instance. Each callback
 * builds a short description from the message and hands it to log, which picks info or error level
 * by the error code.
 */
package com.galdatec.lifepass.recevier;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;

/**
 * Reports the results of JPush tag, alias and mobile-number operations (error code 0 is success).
 */
public class TagAliasOperatorHelper {
    private static final String TAG = "JIGUANG-TagAliasHelper";
    /**
     * Created eagerly with the class, and the constructor is private, so getInstance always
     * returns this one object.
     */
    private static final TagAliasOperatorHelper INSTANCE = new TagAliasOperatorHelper();

    private TagAliasOperatorHelper() {
    }

    public static TagAliasOperatorHelper getInstance() {
        return INSTANCE;
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        log("tags " + jPushMessage.getTags(), jPushMessage);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        log("check tags " + jPushMessage.getTags(), jPushMessage);
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        log("alias " + jPushMessage.getAlias(), jPushMessage);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        log("mobile number " + jPushMessage.getMobileNumber(), jPushMessage);
    }

    /**
     * Error code 0 logs at info level with the sequence number; any other code logs at error level
     * with both the sequence and that code.
     */
    private void log(String what, JPushMessage jPushMessage) {
        if (jPushMessage.getErrorCode() == 0) {
            Log.i(TAG, "sequence " + jPushMessage.getSequence() + ": " + what + " succeeded");
        } else {
            Log.e(TAG, "sequence " + jPushMessage.getSequence() + ": " + what + " failed, errorCode " + jPushMessage.getErrorCode());
        }
    }
}
