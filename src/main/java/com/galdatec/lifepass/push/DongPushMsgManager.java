/*
 * Starts push registration with several push services and collects the tokens they produce.
 * initPush reads the keys from the app's manifest meta-data and always starts Getui. It then
 * starts at most one more channel, chosen by ROM or support checks, and falls back to JPush when
 * that channel's keys are missing or no check matches. Registration results land in the static
 * InfoPush fields, and getPushInfoList turns them into one entry per channel that has either an
 * in-memory token or a token saved through SPUtil. Every init step uses SHTApp.applicationContext,
 * so that context has to be set before initPush runs.
 */
package com.galdatec.lifepass.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.coloros.mcssdk.callback.PushCallback;
import com.coloros.mcssdk.mode.SubscribeResult;
import com.galdatec.lifepass.SHTApp;
import com.galdatec.lifepass.push.receiver.GTPushIntentService;
import com.galdatec.lifepass.recevier.PushMessageReceiver;
import com.galdatec.lifepass.util.DongSDKManager;
import com.dd121.louyu.util.SPUtil;
import com.ddclient.dongsdk.PushInfo;
import com.ddclient.jnisdk.InfoPush;
import com.ddclient.util.AndtoidRomUtil;
import com.gViewerX.util.LogUtils;
import com.igexin.sdk.PushManager;
import com.melvirex.receiver.GTPushService;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;

public class DongPushMsgManager {

    private static final String TAG = DongPushMsgManager.class.getSimpleName();

    private DongPushMsgManager() {
    }

    /**
     * Filled here for JPush and OPPO, by the receivers for the others; any of these may be null, and
     * getPushInfoList then falls back to the saved value.
     */
    public static InfoPush mGeTuiInfoPush;
    public static InfoPush mJiGuangInfoPush;
    public static InfoPush mHuaWeiInfoPush;
    public static InfoPush mXiaoMiInfoPush;
    public static InfoPush mOppoInfoPush;
    public static InfoPush mVivoInfoPush;

    /**
     * 初始化个推推送
     */
    private static void initGTPush() {
        // The service class is passed to initialize first, and only then is the intent service
        // class registered with the same PushManager instance.
        PushManager.getInstance().initialize(SHTApp.applicationContext, GTPushService.class);
        PushManager.getInstance().registerPushIntentService(SHTApp.applicationContext, GTPushIntentService.class);
    }

    /**
     * 初始化极光推送
     */
    private static void initJGPush() {
        // The ID is read before JPushInterface.init runs, and SHTApp.registrationId is set even
        // when the ID is empty.
        String registrationID = JPushInterface.getRegistrationID(SHTApp.applicationContext);
        SHTApp.registrationId = registrationID;
        JPushInterface.init(SHTApp.applicationContext);
        Log.e(DongSDKManager.TAG, "初始化极光推送:token=" + registrationID);
        // An empty ID creates no InfoPush here, so getPushInfoList falls back to the value saved
        // under "jiguang_regid".
        if (!TextUtils.isEmpty(registrationID)) {
            // The third argument is 0 here, while the OPPO callback passes
            // PushInfo.getLanguageType().
            mJiGuangInfoPush = new InfoPush(0, 7, 0, registrationID);
            Log.e(DongSDKManager.TAG, "初始化极光推送:当前对象=" + mJiGuangInfoPush.toString());
        }
    }

    /**
     * 初始化小米推送
     */
    private static void initXMPush(String xiaoMiAppId, String xiaoMiAppKey) {
        MiPushClient.registerPush(SHTApp.applicationContext, xiaoMiAppId, xiaoMiAppKey);
    }

    /**
     * 初始化OPPO推送
     */
    private static void initOPPOPush(String appKey, String appSecret) {
        com.coloros.mcssdk.PushManager.getInstance().register(SHTApp.applicationContext,
                appKey, appSecret, new PushCallback() {
                    @Override
                    public void onRegister(int code, String regId) {
                        // The registration ID is kept as the other channels keep theirs; every other callback is a no-op.
                        LogUtils.e("OPPOPushRegIdReceiver.class->regId:" + regId);
                        if (!TextUtils.isEmpty(regId)) {
                            // The ID is kept in memory and also saved under "oppo_regid", the key
                            // getPushInfoList reads when mOppoInfoPush is null, so a later run can
                            // still report it.
                            mOppoInfoPush = new InfoPush(0, 15, PushInfo.getLanguageType(), regId);
                            SPUtil.setParam("oppo_regid", regId);
                        }
                    }

                    @Override
                    public void onUnRegister(int code) {

                    }

                    @Override
                    public void onGetPushStatus(int code, int status) {

                    }

                    @Override
                    public void onSetPushTime(int code, String time) {

                    }

                    @Override
                    public void onGetNotificationStatus(int code, int status) {

                    }

                    @Override
                    public void onSetAliases(int code, List<SubscribeResult> list) {

                    }

                    @Override
                    public void onUnsetAliases(int code, List<SubscribeResult> list) {

                    }

                    @Override
                    public void onSetUserAccounts(int code, List<SubscribeResult> list) {

                    }

                    @Override
                    public void onUnsetUserAccounts(int code, List<SubscribeResult> list) {

                    }

                    @Override
                    public void onGetUserAccounts(int code, List<SubscribeResult> list) {

                    }

                    @Override
                    public void onSetTags(int code, List<SubscribeResult> list) {

                    }

                    @Override
                    public void onUnsetTags(int code, List<SubscribeResult> list) {

                    }

                    @Override
                    public void onGetTags(int code, List<SubscribeResult> list) {

                    }
                });
    }

    /**
     * 初始化VIVO推送
     */
    private static void initVIVOPush() {
        // The client is initialized before turnOnPush is called on the same instance. The state
        // code is only logged, and this method stores no token.
        PushClient.getInstance(SHTApp.applicationContext).initialize();
        PushClient.getInstance(SHTApp.applicationContext).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                Log.i(TAG, "initializeVIVOPush()->state:" + state);
            }
        });
    }


    /**
     * 初始化所有推送
     */
    public static void initPush() {
        ApplicationInfo ai = null;
        try {
            ai = SHTApp.applicationContext.getPackageManager().getApplicationInfo(SHTApp.applicationContext.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A missing meta-data key yields null, which TextUtils.isEmpty treats as empty, so the
        // channel's branch falls back to JPush.
        String gtAppId = ai.metaData.getString("PUSH_APPID");
        String gtSecret = ai.metaData.getString("PUSH_APPSECRET");
        String gtAppKey = ai.metaData.getString("PUSH_APPKEY");
        String jgAppKey = ai.metaData.getString("JPUSH_APPKEY");
        String hwAppId = String.valueOf(ai.metaData.getInt("com.huawei.hms.client.appid"));
        String xmAppId = ai.metaData.getString("XIAOMI_APPID");
        String xmAppKey = ai.metaData.getString("XIAOMI_APPKEY");
        String oppoAppKey = ai.metaData.getString("OPPO_APPKEY");
        String oppoAppSecret = ai.metaData.getString("OPPO_APPSECRET");
        String vivoAppId = ai.metaData.getString("com.vivo.push.app_id");
        String vivoAppKey = ai.metaData.getString("com.vivo.push.api_key");
        // The two secrets are logged only as set or unset flags, not as values.
        Log.i(TAG, "gtAppId:" + gtAppId + ",gtSecret set:" + !TextUtils.isEmpty(gtSecret) + ",gtAppKey:" + gtAppKey);
        Log.i(TAG, "jgAppKey:" + jgAppKey);
        Log.i(TAG, "hwAppId:" + hwAppId);
        Log.i(TAG, "xmAppId:" + xmAppId + ",xmAppKey:" + xmAppKey);
        Log.i(TAG, "oppoAppKey:" + oppoAppKey + ",oppoAppSecret set:" + !TextUtils.isEmpty(oppoAppSecret));
        Log.i(TAG, "vivoAppId:" + vivoAppId + ",vivoAppKey:" + vivoAppKey);
        //个推始终需要初始化
        initGTPush();
        // The checks run in a fixed order (EMUI, MIUI, OPPO support, vivo support), and the first
        // match decides the channel. For example, a MIUI device without XIAOMI_APPKEY gets Getui
        // plus JPush. The EMUI branch starts no Huawei client here and calls initJGPush only when
        // hwAppId is empty.
        if (AndtoidRomUtil.isEMUI()) {
            if (TextUtils.isEmpty(hwAppId)) {
                initJGPush();
            }
        } else if (AndtoidRomUtil.isMIUI()) {
            if (!TextUtils.isEmpty(xmAppId) && !TextUtils.isEmpty(xmAppKey)) {
                initXMPush(xmAppId, xmAppKey);
            } else {
                initJGPush();
            }
        } else if (com.coloros.mcssdk.PushManager.isSupportPush(SHTApp.applicationContext)) {
            if (!TextUtils.isEmpty(oppoAppKey) && !TextUtils.isEmpty(oppoAppSecret)) {
                initOPPOPush(oppoAppKey, oppoAppSecret);
            } else {
                initJGPush();
            }
        } else if (PushClient.getInstance(SHTApp.applicationContext).isSupport()) {
            if (!TextUtils.isEmpty(vivoAppId) && !TextUtils.isEmpty(vivoAppKey)) {
                initVIVOPush();
            } else {
                initJGPush();
            }
        } else {//走极光通道
            initJGPush();
        }

    }

    /**
     * Entries come in a fixed order (Getui, JPush, Huawei, Xiaomi, OPPO, vivo), and each channel's
     * second argument is a distinct value. For each channel, a non-null static field wins over the
     * saved token, which is read with a default of "" so that empty means absent. For example, if
     * mOppoInfoPush is null and "oppo_regid" holds "abc", the entry is (0, 15, 0, "abc"). Every
     * entry is rebuilt with 0 as its third argument. If no channel has a token, the list is empty.
     */
    public static List<InfoPush> getPushInfoList() {
        Log.i(TAG, "获取所有token");
        List<InfoPush> result = new ArrayList<>();
        //内存中没有时使用SP中保存的值
        String getuiToken = (String) SPUtil.getParam("getui_cid", "");
        // A non-null field is used even if its token is empty, because only the saved string is
        // tested for emptiness.
        if (mGeTuiInfoPush != null || !TextUtils.isEmpty(getuiToken)) {
            result.add(new InfoPush(0, 4, 0,
                    mGeTuiInfoPush != null ? mGeTuiInfoPush.token : getuiToken));
        }

        String jpushToken = (String) SPUtil.getParam("jiguang_regid", "");
        if (mJiGuangInfoPush != null || !TextUtils.isEmpty(jpushToken)) {
            result.add(new InfoPush(0, 7, 0,
                    mJiGuangInfoPush != null ? mJiGuangInfoPush.token : jpushToken));

            Log.i(TAG, "当前token列表:" + result.toString());
        }

        String huaweiToken = (String) SPUtil.getParam("huawei_token", "");
        if (mHuaWeiInfoPush != null || !TextUtils.isEmpty(huaweiToken)) {
            result.add(new InfoPush(0, 9, 0,
                    mHuaWeiInfoPush != null ? mHuaWeiInfoPush.token : huaweiToken));
        }

        String xiaomiToken = (String) SPUtil.getParam("xiaomi_regid", "");
        if (mXiaoMiInfoPush != null || !TextUtils.isEmpty(xiaomiToken)) {
            result.add(new InfoPush(0, 8, 0,
                    mXiaoMiInfoPush != null ? mXiaoMiInfoPush.token : xiaomiToken));
        }

        String oppoToken = (String) SPUtil.getParam("oppo_regid", "");
        if (mOppoInfoPush != null || !TextUtils.isEmpty(oppoToken)) {
            result.add(new InfoPush(0, 15, 0,
                    mOppoInfoPush != null ? mOppoInfoPush.token : oppoToken));
        }

        String vivoToken = (String) SPUtil.getParam("vivo_regid", "");
        if (mVivoInfoPush != null || !TextUtils.isEmpty(vivoToken)) {
            result.add(new InfoPush(0, 14, 0,
                    mVivoInfoPush != null ? mVivoInfoPush.token : vivoToken));
        }
        return result;
    }


    private static String mHistoryMessage = "";
    private static long mLastTime;

    /**
     * 处理广播
     */
    public static void pushMessageChange(Context context, String message) {
        // The message text is passed on unchanged with the caller's context.
        PushMessageReceiver.pushMessage(context, message);
    }

}
