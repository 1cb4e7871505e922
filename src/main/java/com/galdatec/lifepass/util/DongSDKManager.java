/*
 * Keeps one process-wide link to the DongSDKProxy account service. getInstance creates the manager
 * once, and its constructor registers an account callback object with the SDK. login derives the
 * credentials from the stored phone and starts sign-in. The SDK then reports through the callback,
 * which sets the isLogin flag, sends push settings, refills the shared deviceList, or logs out
 * when the account logs in elsewhere. Other helpers open the video view activity for a device and
 * check whether the app's process is in the foreground.
 */
package com.galdatec.lifepass.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galdatec.lifepass.SHTApp;
import com.galdatec.lifepass.push.DongPushMsgManager;
import com.galdatec.lifepass.store.UserStore;
import com.ddclient.configuration.DongConfiguration;
import com.ddclient.dongsdk.AbstractDongCallbackProxy;
import com.ddclient.dongsdk.DeviceInfo;
import com.ddclient.dongsdk.DongSDKProxy;
import com.ddclient.jnisdk.InfoUser;
import com.alleFen.dong.ui.VideoViewActivity;

import java.util.ArrayList;
import java.util.List;

public class DongSDKManager {
    public static final String TAG = DongSDKManager.class.getSimpleName();
    /**
     * The single instance, created lazily by getInstance.
     */
    public static DongSDKManager utils;

    private UserStore userStore = new UserStore(SHTApp.applicationContext);
    LoginActivityDongAccountProxy mDongAccountProxy = new LoginActivityDongAccountProxy();
    public ArrayList<DeviceInfo> deviceList = new ArrayList<DeviceInfo>();

    /**
     * Set true only by onAuthenticate, and set false on logout or user error. It is volatile, so a
     * write made in a callback is visible to whatever thread calls login next.
     */
    private volatile boolean isLogin = false;

    private DongSDKManager() {
        init();
    }

    /**
     * 单一实例
     */
    public static DongSDKManager getInstance() {

        // The whole check-and-create runs under the class lock, so concurrent first calls build
        // one instance and register the callback once.
        synchronized (DongSDKManager.class) {
            if (utils == null) {
                synchronized (DongSDKManager.class) {
                    utils = new DongSDKManager();
                }
            }
        }

        return utils;
    }

    /**
     * 数据初始化
     */
    public void init() {
        Log.i(TAG, "初始化");
        //注册动视回调
        DongSDKProxy.registerAccountCallback(mDongAccountProxy);
    }

    /**
     * 登录动视账号，账号为当前手机号，密码为手机号后六位
     */
    public void login() {

        try {
            // Once onAuthenticate has set isLogin, this returns without contacting the SDK; calls
            // made before that callback arrives each start a new login.
            if (isLogin == false) {
                Log.i(TAG, "登录");
                String phone = userStore.getString("phone","");
                // An empty stored phone ends the call without contacting the SDK.
                if (phone.equals("")){
                    Log.e(TAG,"当前登录手机号:"+phone);
                    return;
                }
                // Example: the phone 12345678901 gives the password 678901. A phone shorter than
                // six characters makes substring throw, and the catch below only logs it.
                String password =phone.substring(phone.length()-6);
                Log.e(TAG,"当前登录手机号:"+phone);

                //注册动视功能登陆回调
                DongSDKProxy.initDongAccount(mDongAccountProxy);
                //登录动视账号
                DongSDKProxy.login(phone,password);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "登录失败:" + e.toString());
        }

    }

    /**
     * 退出登录
     */
    public void loginout() {
        // Clearing the flag first lets the next login call proceed.
        isLogin = false;
        Log.i(TAG, "退出登录");
        DongSDKProxy.loginOut();
    }

    /**
     * 打开视频页面
     *
     * @param deviceId 设备ID
     * @param isPlayer  是否打开设备 true==发送打开请求，false==关闭请求
     */
    public void showVideoViewActivity(Context context, int deviceId, boolean isPlayer) {

        Intent intent = new Intent(context, VideoViewActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//以新任务启动
        intent.putExtra("DEVICEID", deviceId);
        intent.putExtra("ISACTIVE", isPlayer);

        context.startActivity(intent);
    }

    /**
     * 判断程序是否在后台
     */
    public static boolean isBackground(Context context) {
        // Returns true unless the process whose name equals the package name has foreground or
        // visible importance. If several entries match, the last one decides; with no match the
        // result is true and the log shows "empty".
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        String process = "empty";
        boolean inBackground = true;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                process = appProcess.processName;
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    inBackground = true;
                } else if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                        appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    inBackground = false;
                } else {
                    inBackground = true;
                }
            }
        }

        if (inBackground) {
            Log.d(TAG, "后台" + ":" + process);
        } else {
            Log.d(TAG, "前台" + "+" + process);
        }

        return inBackground;
    }


    // 动视回调
    private class LoginActivityDongAccountProxy extends AbstractDongCallbackProxy.DongAccountCallbackImp {

        @Override
        public int onAuthenticate(InfoUser tInfo) {

            // Stores the authenticated user in DongConfiguration and requests push settings before
            // marking the account logged in.
            DongConfiguration.mUserInfo = tInfo;
            Log.i(TAG, "onAuthenticate()->tInfo:" + tInfo);

            List infoPushList = DongPushMsgManager.getPushInfoList();
            Log.i(TAG,"当前infoPushList:"+ infoPushList.toString());
            //设置设备推送信息
            DongSDKProxy.requestSetPushInfo(1, infoPushList);

            isLogin = true;

            return 0;
        }

        @Override
        public int onUserError(int nErrNo) {

            Log.i(TAG, "onUserError()->nErrNo:" + nErrNo);
            isLogin = false;
            ToastUtils.showToast(SHTApp.applicationContext,"登录失败");
            return 0;
        }

        @Override
        public int onLoginOtherPlace(String szTime) {

            Log.i(TAG, "onLoginOtherPlace()->time:" + szTime);

            com.blankj.utilcode.util.ToastUtils.showShort(szTime+"异地登录");
            // Logging out also clears isLogin, so a later login call signs in again.
            loginout();
            return 0;
        }

        @Override
        public int onNewListInfo() {

            // Replaces deviceList's contents in place rather than swapping in a new list, so
            // references to deviceList held elsewhere see the new devices.
            ArrayList<DeviceInfo> deviceInfoList = DongSDKProxy.requestGetDeviceListFromCache();
            Log.i(TAG, "onNewListInfo()->deviceInfoList:" + deviceInfoList.size());
            deviceList.clear();
            deviceList.addAll(deviceInfoList);

            return 0;
        }

    }

}
