/*
 * Receives JPush callbacks and turns them into screens. A custom message's text goes to
 * pushMessage, which parses a '|'-separated call event and either opens the video view at once or
 * posts a notification that opens it. When a notification arrives, its JSON extras are saved in
 * JPushStore, and a non-empty device_sn opens the visual intercom screen immediately; when the
 * user taps a notification, the url saved at arrival is read back and opened. Tag, alias and
 * mobile-number results go to TagAliasOperatorHelper before the base class runs.
 */
package com.galdatec.lifepass.recevier;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.blankj.utilcode.util.StringUtils;
import com.galdatec.lifepass.AppManager;
import com.galdatec.lifepass.R;
import com.galdatec.lifepass.SHTApp;
import com.galdatec.lifepass.activity.LauncherActivity;
import com.galdatec.lifepass.activity.WebPayActivity;
import com.galdatec.lifepass.activity.WebViewActivity;
import com.galdatec.lifepass.store.JPushStore;
import com.galdatec.lifepass.util.DongSDKManager;
import com.galdatec.lifepass.util.Utils;
import com.alleFen.cst.ConfigCst;
import com.alleFen.dong.ui.VideoViewActivity;
import com.alleFen.ui.intelligentcommunity.door.visual.VisualIntercomAct;

import org.json.JSONObject;

public class PushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "PushMessageReceiver";

    /**
     * 自定义消息
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(DongSDKManager.TAG,"极光推送[onMessage] "+customMessage);
        // Only the text of the custom message is passed on; its other fields are only logged.
        pushMessage(context,customMessage.message);
    }

    /**
     *
     * 用户点击消息以后的事件
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e(DongSDKManager.TAG,"极光推送[onNotifyMessageOpened]"+message);
        boolean isAppOnForeground = false;
        try {
            // A failing foreground check leaves isAppOnForeground false, so the tap falls through
            // to the launcher path.
            isAppOnForeground = Utils.isAppOnForeground(context);
        } catch (Exception e) {

        }
        // This is the url stored by the most recent onNotifyMessageArrived, since each arrival
        // overwrites the single key, so tapping an older notification opens the newest url.
        String url = new JPushStore(context).getString("url", null);

        if (url != null && !url.equals("")) {
            Intent intent = null;
            if (isAppOnForeground) {

                // In the foreground, any open WebViewActivity and WebPayActivity are finished and
                // the "com.webview.pay.huidiao" broadcast is sent with isJumpFirstPage true before
                // a new WebViewActivity opens the url.
                AppManager.getAppManager().finishActivity(WebViewActivity.class);
                AppManager.getAppManager().finishActivity(WebPayActivity.class);

                Intent callbackBroadcast = new Intent("com.webview.pay.huidiao");
                callbackBroadcast.putExtra("isJumpFirstPage", true);
                context.sendBroadcast(callbackBroadcast);

                intent = new Intent(context, WebViewActivity.class);

            } else {
                intent = new Intent(context, LauncherActivity.class);
            }

            intent.putExtra("url", url);
            // NEW_TASK is required because this context is not an activity; CLEAR_TOP removes
            // activities above an existing instance of the target.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.e(DongSDKManager.TAG,"极光推送[onNotifyMessageArrived] "+message.toString());
        String extras = message.notificationExtras;

        // All four keys are reset and committed before parsing, so a notification without extras,
        // or with unparseable extras, cannot reuse values from an earlier one; keys missing from
        // the JSON become empty strings through optString.
        JPushStore jPushStore = new JPushStore(context);
        jPushStore.putString("url", "");
        jPushStore.putString("device_sn", "");
        jPushStore.putString("device_id", "");
        jPushStore.putString("pigcms_id", "");
        jPushStore.commit();
        if (extras!=null){
            try {
                JSONObject jsonObject = new JSONObject(extras);
                jPushStore.putString("url", jsonObject.optString("url"));
                jPushStore.putString("device_sn", jsonObject.optString("device_sn"));
                jPushStore.putString("device_id", jsonObject.optString("device_id"));
                jPushStore.putString("pigcms_id", jsonObject.optString("pigcms_id"));
                jPushStore.commit();
            } catch (Exception e){
                e.printStackTrace();
            } finally {
                // The finally block runs even when the JSON failed to parse; device_sn then holds
                // the empty value written by the reset, so no intercom screen opens.
                String device_sn = jPushStore.getString("device_sn",null);
                Log.e(TAG,"当前device_sn="+device_sn);
                // A non-empty device_sn is published in the static ConfigCst.DEVICE_SERIAL, and
                // then VisualIntercomAct is started right away, without waiting for a tap.
                if (!StringUtils.isEmpty(device_sn)){
                    ConfigCst.DEVICE_SERIAL = device_sn;
                    Intent intercomIntent = new Intent(context, VisualIntercomAct.class);

                    intercomIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intercomIntent);
                    Log.e(TAG,"当前跳转到Activity");
                    return;
                }
            }
        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {

    }

    /**
     * 消息被消除后
     */
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(DongSDKManager.TAG,"极光推送[onNotifyMessageDismiss] "+message.toString());
    }

    @Override
    public void onRegister(Context context, String registerID) {
        Log.e(DongSDKManager.TAG,"极光推送[onRegister] "+registerID);
    }

    @Override
    public void onConnected(Context context, boolean connected) {
        Log.e(DongSDKManager.TAG,"极光推送[onConnected] "+connected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(DongSDKManager.TAG,"极光推送[onCommandResult] "+cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // Each result goes to the shared TagAliasOperatorHelper instance before the base class
        // handles it; the three methods below follow the same order.
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    private void processCustomMessage(Context context, CustomMessage customMessage) {
        Log.e(DongSDKManager.TAG,"极光推送[onMessage]22222 "+customMessage.toString());
    }

    /**
     * Last accepted event-name-plus-tag key and its time in milliseconds; both are static, so the
     * five-second repeat filter in pushMessage holds across receiver instances, and with mLastTime
     * starting at 0 the first message falls outside the window.
     */
    private static String mHistoryMessage="";
    private static long mLastTime;

    /**
     * 推送消息处理
     */
    public static void pushMessage(Context context,String strMsg) {
        // A null or empty message is logged and ignored before any parsing.
        if (TextUtils.isEmpty(strMsg)){
            Log.i(TAG, "当前接收消息为null  "+strMsg);
            return;
        }

        // 按 | 分割消息
        String[] fields = strMsg.split("[|]");

        // The message needs at least three '|' fields, else it is dropped. For "a|5|42" the type is
        // "a" and the event name is "42".
        if (fields.length < 3) {
            // split discards trailing empty fields, so "a|5|" has only two fields and ends here.
            return;
        }
        String strPushType = fields[0];
        // This is parsed only as a check: a message whose second field is not a number is dropped.
        try {
            Integer.parseInt(fields[1]);
        } catch (NumberFormatException e) {
            return;
        }
        String strEventName = fields[2];

        // Example: for "call|1|42|<p<q<r>s" the '<' pieces are "call|1|42|", "p", "q" and "r>s";
        // the fourth piece cut at '>' gives tag "r", so the repeat key is "42r".
        String[] angleParts = strMsg.split("[<]");
        String tag = "";
        // For a type longer than 3 characters the tag is the text after the third '<' up to the next
        // '>'; with fewer than three '<' it stays empty.
        if (strPushType.length()>3 && angleParts.length>3){
            String[] split = angleParts[3].split("[>]");
            if (split.length>0){
                tag = split[0];
            }
        }

        // 5 秒内收到相同消息则忽略
        String newMsg = strEventName+tag;
        boolean msgEquals = mHistoryMessage.equals(newMsg);
        // Math.abs keeps the window working if the clock moves backwards; a message counts as a
        // repeat only when the key matches and under 5000 ms have passed since the last accepted
        // one.
        boolean timeLimit = Math.abs(mLastTime - System.currentTimeMillis()) < 5*1000;
        Log.i(TAG, "DongPushMsgManager.clazz--->>>pushMessageChange newMsg:"+newMsg+",mHistoryMessage:"+mHistoryMessage+",timeLimit:"+timeLimit+",msgEquals:"+msgEquals);
        if (msgEquals && timeLimit) {
            return;
        }
        // Key and time are updated before the event is handled, so a message that later fails the
        // number parse still blocks identical copies for five seconds.
        mHistoryMessage = newMsg;
        mLastTime = System.currentTimeMillis();

        // 判断APP前后台

        // app在前台
        if (!DongSDKManager.isBackground(context)){
            // In the foreground, the event name is parsed as the device id for
            // SHTApp.manager.showVideoViewActivity; a non-numeric name throws
            // NumberFormatException, which is caught and only printed.
            try {
                // 跳转到videoview进行来视频接电话

                if (strEventName.equals("")||strEventName.isEmpty()){
                    return;
                }
                int deviceId = Integer.parseInt(strEventName);

                SHTApp.manager.showVideoViewActivity(context,deviceId,false);

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {

            // app在后台- 返回通知栏点击通知栏跳转videoview
            if (strEventName.equals("")||strEventName.isEmpty()){
                return;
            }
            try {
                // A non-numeric event name is caught below, so no channel or notification is made
                // for it.
                int deviceId = Integer.parseInt(strEventName);

                final String CHANNEL_ID = "my_channel_id_01";

                final NotificationManager mNotificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Notification channels exist from Android 8.0 (API 26) and a notification there
                // needs one; creating the same channel id again on each message does not add a
                // second channel.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel mChannel = new NotificationChannel(
                            CHANNEL_ID,
                            "My Notifications",
                            NotificationManager.IMPORTANCE_MAX);
                    // Configure the notification channel.
                    mChannel.setDescription("Channel description");
                    mChannel.enableLights(true);
                    mChannel.setLightColor(Color.RED);
                    mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                    mChannel.enableVibration(true);
                    mNotificationManager.createNotificationChannel(mChannel);
                }
                NotificationCompat.Builder mbuilder =
                        new NotificationCompat.Builder(context, CHANNEL_ID);

                Log.e("xcyPush","当前传递的id:"+deviceId);
                Intent intent = new Intent(context, VideoViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("DEVICEID",deviceId);
                bundle.putBoolean("ISACTIVE",false);
                intent.putExtras(bundle);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces
                // its extras, so a tap opens the device id of the newest message.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                mbuilder.setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("有人邀请你视频通话")
                        .setContentText("点击查看")
                        .setContentInfo("")
                        .setContentIntent(pendingIntent);
                Notification notify = mbuilder.build();
                // The fixed notification id 1 makes each new call replace the previous
                // notification instead of adding another.
                mNotificationManager.notify(1, notify);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
