package com.galdatec.lifepass.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galdatec.lifepass.AppManager;
import com.galdatec.lifepass.R;
import com.galdatec.lifepass.SHTApp;
import com.galdatec.lifepass.alipay.PayResult;
import com.galdatec.lifepass.dialog.InteractiveDialog;
import com.galdatec.lifepass.dialog.InteractiveSingleBtnDialog;
import com.galdatec.lifepass.dialog.OnDialogClickListener;
import com.galdatec.lifepass.events.MainCommunityIndexEvent;
import com.galdatec.lifepass.events.MainTabChange;
import com.galdatec.lifepass.events.ShareEvent;
import com.galdatec.lifepass.everis.ScanQcodeActivity;
import com.galdatec.lifepass.interfaces.InterFaces;
import com.galdatec.lifepass.model.GroupAddress;
import com.galdatec.lifepass.model.LocateChangeContentModel;
import com.galdatec.lifepass.model.LocateChangeResultModel;
import com.galdatec.lifepass.model.LocateModel;
import com.galdatec.lifepass.model.LocateModel2;
import com.galdatec.lifepass.model.ShareModel;
import com.galdatec.lifepass.popupwindow.ShowKefuPopupWindow;
import com.galdatec.lifepass.progressdialog.CustomProgress;
import com.galdatec.lifepass.store.CommunityStore;
import com.galdatec.lifepass.store.GPSStore;
import com.galdatec.lifepass.store.UserStore;
import com.galdatec.lifepass.userdefineview.MyWebView;
import com.galdatec.lifepass.util.FileUtils;
import com.galdatec.lifepass.util.ImageLoader;
import com.galdatec.lifepass.util.IntentByUrlUtils;
import com.galdatec.lifepass.util.ShareComUtils;
import com.galdatec.lifepass.util.StringUtil;
import com.galdatec.lifepass.util.UrlUtil;
import com.galdatec.lifepass.util.Utils;
import com.galdatec.lifepass.zb.util.ShareUtils;
import com.alleFen.netmodle.NetService;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 自己的webview页面
 *
 */
public class WebViewActivity extends BaseActivity {
    /**
     * Request code used twice: as the startActivityForResult code for the photo capture in
     * openCamera and as the permission request code in verifyIfRequestPermissionForCAMERA, so both
     * onActivityResult and onRequestPermissionsResult branch on it.
     */
    private static final int REQ_CAMERA = 2;
    /**
     * Request code for the gallery picker started by chosePic; onActivityResult sends the result
     * to afterChosePic or onActivityResultAboveL depending on which upload callback is pending.
     */
    private static final int REQ_CHOOSE = 3;
    /**
     * Request code for the video capture intent; the camera permission asked for before recording
     * uses the separate code 22 in onRequestPermissionsResult.
     */
    private static final int VIDEO_REQUEST = 18;
    public static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Single-Uri upload callback handed over by the openFileChooser overloads; it is held until
     * onActivityResult, the chooser dialog's cancel button or a permission denial passes a value
     * to it.
     */
    protected ValueCallback<Uri> mUploadMessage;
    /**
     * Multi-Uri callback from onShowFileChooser; the WebView waits for a value here, and the
     * routes out of selectImage and recordVideo each end by passing one, with null meaning nothing
     * was chosen.
     */
    protected ValueCallback<Uri[]> _filePathCallback;
    /**
     * Output URI given to the camera in openCamera; onActivityResult falls back to it when the
     * compressed copy at imageNewPaths does not exist.
     */
    public Uri cameraUri;
    /**
     * Path of the full-size photo the camera writes, set in openCamera and read by afterOpenCamera
     * as the compression source.
     */
    public String imagePaths;
    /**
     * Path of the latest compressed copy, a file named "<millis>.jpg" inside PATH, written by
     * afterOpenCamera or afterChosePic and turned into the upload URI by onActivityResult.
     */
    public String imageNewPaths;
    /**
     * Temporary photo directory under external storage; it is assigned only once write permission
     * is granted (or at once on versions before runtime permissions), so it stays null while the
     * request is pending or after a denial.
     */
    private String PATH;
    private LayoutInflater inflater;
    protected ImageLoader loader;
    private MyWebView mWebView;
    private String homeUrl;
    private Context mContext;
    /**
     * Close button made visible on every page start and URL override; tapping it finishes this
     * activity regardless of the WebView history.
     */
    private View finished;
    /**
     * 是否加载本地页面
     */
    private boolean isLoadCache = false;
    private TextView titleView;
    private RelativeLayout re_top, shareimg;
    /**
     * Counts how often the page hid the header through hideWebViewHeader(false); while it is 0,
     * onPageFinished restores the header on each page without app_no_header=1, and once it is
     * non-zero later pages leave the header as it is.
     */
    private int hideTop;
    private UserStore userStore;
    private String phone;
    private String avatar;
    private String nickname;
    private ProgressBar mPageLoadingProgressBar;

    /**
     * Set by showSource when the loaded page's markup contains "appbackmonitor"; while true, the
     * back key calls the page's appbackmonitor() instead of navigating.
     */
    private boolean isHasMonitorFunction = false;

    /**
     * Destination coordinates returned by the server conversion in getGpsLocation, or the raw
     * destination when it fails; map types 2, 3 and 4 navigate to these values, type 1 to the raw
     * _lat/_lng.
     */
    private String gpsLng;
    private String gpsLat;
    private LinearLayout li_webview, li_choosemap;
    /**
     * Assigned only when handler message 22 runs, so it is null until a page asks for a GPS fix;
     * onDestroy checks for null before removing updates.
     */
    private LocationManager locationManager;
    private static final String TAG = "LOCTIONCHANGE";
    private IWXAPI msgApi;
    private PayReq req;
    /**
     * Broadcast action whose "weixinpaycode" extra carries the WeChat payment outcome to
     * mBroadcastReceiver.
     */
    private static final String ACTION_NAME = "com.weixin.pay";
    /**
     * Volley tag for the group lookup, so groupTurn can cancel a request still queued from an
     * earlier call before adding the new one.
     */
    private static final String TAGGROUP = "getgrop";
    /**
     * App id registered with the WeChat API right before each sendReq and copied into every
     * PayReq.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Save-image dialog created on the first qualifying long press and reused afterwards; its OK
     * button reads imgurl at the moment it is tapped.
     */
    private InteractiveDialog itemLongClickedPopWindow;
    /**
     * URL of the image last long-pressed, taken from the hit test's extra.
     */
    private String imgurl;

    /**
     * Starts another installed app through its launch intent; when the package has no launcher
     * entry nothing happens.
     */
    private void openAppByPackage(String packageName) {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (null != launchIntent) {
            startActivity(launchIntent);
        }
    }


    /**
     * Runs the view setup before mContext is assigned, so code inside onCreate must not rely on
     * mContext; handler message 10 is the one place that reads it, and by then it is set.
     */
    @Override
    public void ininlayout() {
        // here to init
        onCreate();
        this.mContext = this;
    }

    /**
     * Reads the "url" extra into homeUrl before the layout exists and diverts two special schemes:
     * openApp URLs launch another app or a decoded fallback link, wxapp URLs open a WeChat mini
     * program payment, and both finish this activity. finish() only schedules the close, so the
     * method still registers with AppManager and returns the WebView layout.
     */
    @Override
    public int getConentLayout() {
        homeUrl = getIntent().getStringExtra("url");

        if (!TextUtils.isEmpty(homeUrl)) {
            if (homeUrl.contains("openApp")) {
                String[] split = homeUrl.split("://");
                if (split != null && split.length >= 4) {
                    String packageName = split[3];
                    if (SHTApp.isInstallByread(packageName)) {
                        openAppByPackage(packageName);
                    } else {
                        try {
                            // Only reached when the package is not installed; the decoded text is
                            // opened with ACTION_VIEW, and any failure, including a missing fifth
                            // piece or invalid Base64, is printed and ignored.
                            String targetUrl = new String(Base64.decode(split[4].getBytes(), Base64.DEFAULT));
                            Uri uri = Uri.parse(targetUrl);
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(it);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    finish();
                }
            }
        }
        // The third and fourth "://" pieces are handed to openMiniPay; any exception, such as too
        // few pieces, still finishes this activity.
        if (!TextUtils.isEmpty(homeUrl) && homeUrl.contains("wxapp://")) {
            try {
                String[] split = homeUrl.split("://");
                if (split != null && split.length > 0) {
                    ShareUtils shareUtils = new ShareUtils(this);
                    shareUtils.openMiniPay(split[2], split[3]);
                    finish();
                }
            } catch (Exception e) {
                finish();
            }


        }


        // Registration lets AppManager.finishActivity(WebViewActivity.class) and
        // finishAllActivity, used by several bridge calls and buttons, close this instance too.
        AppManager.getAppManager().addActivity(this);
        return R.layout.activity_basewebview2;
    }

    /**
     * Builds the page screen; it is the no-argument method called from ininlayout, not the
     * framework's onCreate(Bundle), and it expects homeUrl to have been read by getConentLayout.
     * When homeUrl is the home page it finishes early and skips the share button, loading and
     * EventBus registration.
     */
    @SuppressLint("JavascriptInterface")
    protected void onCreate() {
        mPageLoadingProgressBar = findViewById(R.id.myProgressBar);

        // Paired with unregisterReceiver in onDestroy; registered before any page loads, so a
        // WeChat result can arrive whichever page started the payment.
        registerBroadcastReceiver();

        // Local file pages never show the progress bar, because isLoadCache makes
        // onProgressChanged skip it; remote pages show it right away.
        if (homeUrl.contains("file:///")) {
            isLoadCache = true;
        } else {
            mPageLoadingProgressBar.setVisibility(View.VISIBLE);
        }


        // Created with a null app id; the id is registered separately just before each payment
        // request.
        msgApi = WXAPIFactory.createWXAPI(this, null);

        loader = new ImageLoader(getApplicationContext(), true);

        inflater = LayoutInflater.from(getApplicationContext());



        re_top = findViewById(R.id.re_top);
        changeBackgroundResources(re_top);
        // 检查是否有权限
        verifyIfRequestPermission();

        // 软键盘不再此界面时需要着重隐藏
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        titleView = findViewById(R.id.title);
        titleView.setText(SHTApp.getForeign("加载中"));
        //带x号的返回
        finished = findViewById(R.id.finished);
        // Closes through AppManager and finish, hiding the soft keyboard first so it does not
        // remain open after this screen goes away.
        finished.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity(WebViewActivity.class);
                // 强制隐藏键盘
                View view = WebViewActivity.this.getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                finish();
            }
        });


        li_webview = findViewById(R.id.li_webview);
        // The WebView is built in code rather than inflated and is placed into li_webview; every
        // later bridge call and javascript: callback goes through this instance.
        mWebView = new MyWebView(this);
        phone = SHTApp.phone;
        userStore = SHTApp.userStore;
        // Both default to "0" when the user store has no value; they end up in the query string of
        // the points-shop URL built in onPageStarted.
        nickname = userStore.getString("nickname", "0");
        avatar = userStore.getString("avatar", "0");
        Log.e("nowurl", avatar);
        // Calls setAllowUniversalAccessFromFileURLs(true) through reflection, so the same code
        // runs on settings classes that lack the method; a NoSuchMethodException is printed and
        // the setting stays unchanged.
        if (Build.VERSION.SDK_INT >= 16) {
            Class<?> clazz = mWebView.getSettings().getClass();
            try {
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(mWebView.getSettings(), true);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        li_webview.addView(mWebView);
        // Back request from MyWebView itself: goes back one history entry when possible, otherwise
        // closes the activity.
        mWebView.setPreviousPage(new MyWebView.jumpPreviousPage() {

            @Override
            public void jumppreviouspage() {
                if (mWebView == null) return;
                if (mWebView.canGoBack()) {
                    mWebView.goBackOrForward(-1);
                } else {
                    finish();
                }
            }
        });

        //左上角返回按钮的事件
        tv_goBack = findViewById(R.id.tv_goBack);
        // Same rule as the MyWebView back callback: one step back in history, or finish when the
        // page is the first one.
        tv_goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebView == null) return;
                if (mWebView.canGoBack()) {
                    mWebView.goBackOrForward(-1);
                } else {
                    finish();
                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // An empty or null title keeps the previous text, which starts as the localized
                // loading text set above.
                if (title != null && !title.equals("")) {
                    titleView.setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {

                // Any progress below 100 updates and shows the bar for remote pages, e.g. 40 moves
                // it to 40 percent; reaching 100 hides it, also for local pages where it was never
                // shown.
                if (mPageLoadingProgressBar != null && progress != 100) {

                    if (!isLoadCache) {
                        mPageLoadingProgressBar.setProgress(progress);
                        mPageLoadingProgressBar.setVisibility(View.VISIBLE);
                    }
                } else if (mPageLoadingProgressBar != null) {
                    mPageLoadingProgressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants geolocation only to origins whose host equals the app server's host (see
                // isServerPage); the third argument false keeps the decision from being
                // remembered, so the check runs again on the next prompt.
                callback.invoke(origin, isServerPage(origin), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }


            // The three openFileChooser overloads are not overrides; older WebView versions find
            // them by name, and all funnel into the two-argument form, which stores the callback
            // and starts video recording when the accept type mentions "video", the photo chooser
            // otherwise, including for an empty type.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                openFileChooser(valueCallback, "");
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                mUploadMessage = valueCallback;
                if (!TextUtils.isEmpty(acceptType) && acceptType.contains("video")) {

                    recordVideo();

                } else {
                    selectImage();
                }

            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {

                openFileChooser(valueCallback, acceptType);

            }

            // File chooser entry on newer WebViews: the callback is stored, any accept type
            // containing "video" starts recording, otherwise the camera/gallery dialog opens;
            // returning true tells the WebView that this code owns the callback and will answer it
            // later.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {

                // Note: callback needs to be saved as some sort of global variable.
                // Callback param will be used later when file is selected/captured.

                _filePathCallback = filePathCallback;
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                if (acceptTypes != null && acceptTypes.length != 0) {
                    for (String item : acceptTypes) {
                        if (!TextUtils.isEmpty(item) && item.contains("video")) {

                            recordVideo();
                            return true;
                        }
                    }
                }

                if (fileChooserParams != null) {
                    selectImage();
                }


                return true; // return true if app handled callback param; false otherwise.
            }

            // Replaces the default alert with the app's one-button dialog; the page's script stays
            // blocked until result.confirm() runs from the OK button.
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                InteractiveSingleBtnDialog mInteractiveDialog = new InteractiveSingleBtnDialog(view.getContext());
                mInteractiveDialog.setTitle(SHTApp.getForeign("提示"));
                mInteractiveDialog.setSummary(message);
                //这一步其实就能复写对话框 按钮的事件
                mInteractiveDialog.setOnDialogClickListener(new OnDialogClickListener() {
                    @Override
                    public void onOk() {
                        result.confirm();
                    }


                    @Override
                    public void onCancel() {

                    }
                });
                mInteractiveDialog.show();
                // Consuming every key, back included, keeps the dialog from closing any way but
                // OK, so the JsResult is not left unanswered by a back press.
                mInteractiveDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        Log.v("onJsAlert", "keyCode==" + keyCode + "event=" + event);
                        return true;
                    }
                });

                return true;
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            // Runs for each main-frame load: records pageUrl for the origin check in
            // startJsToJavaFunction, updates the share type and id, and hides the share button
            // until the new page asks for it. IntentByUrlUtils.handleUrl gets the first chance at
            // the URL; only when it returns false do the points-shop redirect or the normal start
            // apply.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageUrl = url;
                finished.setVisibility(View.VISIBLE);

                setShareTypeAndLinkId(url);
                if (shareimg != null) {
                    shareimg.setVisibility(View.GONE);
                }


                boolean flag = IntentByUrlUtils.handleUrl(WebViewActivity.this, url, "", true);
                Log.e("nowurl", url);
                if (!flag) {
                    if (url.contains("/#/jifen_shop")) {
                        // Points-shop pages need a login: with no ticket the user is sent to
                        // LoginActivity; otherwise a new WebViewActivity opens the shop URL with
                        // the mobile, avatar and nickname appended, as in
                        // "?mobile=M&headimg=A&name=N", and this one finishes.
                        if (TextUtils.isEmpty(SHTApp.ticket)) {
                            Intent intent = new Intent(WebViewActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            String newUrl = "http://www.shopservice.example/#/"
                                    + "?mobile=" + phone + "&headimg=" + avatar
                                    + "&name=" + nickname;
                            Log.e("nowurl", newUrl);
                            Intent intent = new Intent(WebViewActivity.this, WebViewActivity.class);
                            intent.putExtra("url", newUrl);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        super.onPageStarted(view, url, favicon);
                    }
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

            }

            // After load: copies the document title, injects a script that passes the page markup
            // to showSource so it can look for "appbackmonitor", applies the header rules, and
            // after 600 ms posts message 0 to read the title again in case the page sets it late.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String nowTitle = view.getTitle();
                if (nowTitle != null && !nowTitle.equals("")) {
                    titleView.setText(nowTitle);
                }
                // 获取页面内容
                view.loadUrl("javascript:window.lifepasslogin.showSource('<head>'+" +
                        "document.getElementsByTagName('html')[0].innerHTML+'</head>');");

                // app_no_header=1 in the URL always hides the header; without it the header is
                // shown again only while hideTop is still 0, so a page that hid it through the
                // bridge keeps it hidden on later pages.
                if (url.contains("app_no_header=1")) {
                    if (re_top.getVisibility() != View.GONE) {
                        re_top.setVisibility(View.GONE);
                    }
                } else {
                    if (hideTop == 0) {
                        hideTop = 0;
                        if (re_top.getVisibility() != View.VISIBLE) {
                            re_top.setVisibility(View.VISIBLE);
                        }
                    }
                }



                handler.sendEmptyMessageDelayed(0, 600);
            }

            // Called for every resource request and off the UI thread, so the payment work here
            // only builds requests and starts threads; three URL patterns trigger native actions,
            // and each request still continues through the default handling afterwards.
            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                System.out.println("跳转Url ： " + url);

                if (url.contains("https://wmtest.shopservice.example/wexin?")) {
                    Log.e("LPP", "url33 = " + url);
                    // The text from index 41 is split on "&" and needs at least seven pieces; each
                    // field is cut from its piece at a fixed offset while the app id comes from
                    // WX_APP_ID, so the order of pieces in the URL must not change.
                    String str = url.substring(41);
                    System.out.println("!!!!!!!now str = " + str);

                    String[] split = str.split("&");

                    for (int a = 0; a < split.length; a++) {
                        System.out.println("!!!!!!!now " + split[a]);
                    }
                    req = new PayReq();
                    // registerApp has to come before sendReq for the WeChat API to accept the
                    // request.
                    msgApi.registerApp(WX_APP_ID);

                    req.prepayId = split[0].substring(10);
                    req.packageValue = split[1].substring(8);
                    req.appId = WX_APP_ID;
                    req.nonceStr = split[3].substring(9);
                    req.partnerId = split[4].substring(10);
                    req.sign = split[5].substring(5);
                    req.timeStamp = split[6].substring(10);
                    msgApi.sendReq(req);
                }

                // The order string is everything from index 70 of the URL. payV2 blocks until the
                // payment screen returns, so it runs on its own thread and hands the result map to
                // the handler under SDK_PAY_FLAG.
                if (url.contains("https://web.shopservice.example/alipay?alipay://alipayclient&orderStr=")) {
                    String tmpUrl = url.substring(70);
                    Log.d("url", tmpUrl);
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(WebViewActivity.this);
                            Map<String, String> result = alipay.payV2(tmpUrl, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            handler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }

                // Opens the scanner when the page requests this fixed address; the request itself
                // still goes on to load normally.
                if (url.contains("https://www.shopservice.example/123456789")) {
                    Intent scanIntent = new Intent(WebViewActivity.this, ScanQcodeActivity.class);
                    startActivity(scanIntent);
                }

                return super.shouldInterceptRequest(view, url);
            }


            // Navigation hook: refreshes the close button and share state like onPageStarted,
            // stops the current load for the two payment URL families before running the same
            // payment code as shouldInterceptRequest, and finally lets IntentByUrlUtils.handleUrl
            // decide; true keeps the WebView from loading the URL, false lets it load.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                finished.setVisibility(View.VISIBLE);
                setShareTypeAndLinkId(url);
                if (shareimg != null) {
                    shareimg.setVisibility(View.GONE);
                }
                System.out.println("跳转Url ： " + url);

                // This prefix check is looser than the one in shouldInterceptRequest, which also
                // requires "&orderStr="; the order string is again everything from index 70.
                if (url.contains("https://web.shopservice.example/alipay?alipay://alipayclient")) {
                    view.stopLoading();
                    String tmpUrl = url.substring(70);
                    Log.d("url", tmpUrl);
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(WebViewActivity.this);
                            Map<String, String> result = alipay.payV2(tmpUrl, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            handler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }

                // Same field extraction as the interceptor's WeChat branch, but the query text
                // starts at index 53 of this URL.
                if (url.contains("https://wx.tenpay.com/cgi-bin/")) {
                    view.stopLoading();
                    String str = url.substring(53);
                    System.out.println("!!!!!!!now str = " + str);

                    String[] split = str.split("&");

                    for (int a = 0; a < split.length; a++) {
                        System.out.println("!!!!!!!now " + split[a]);
                    }
                    req = new PayReq();
                    msgApi.registerApp(WX_APP_ID);

                    req.prepayId = split[0].substring(10);
                    req.packageValue = split[1].substring(8);
                    req.appId = WX_APP_ID;
                    req.nonceStr = split[3].substring(9);
                    req.partnerId = split[4].substring(10);
                    req.sign = split[5].substring(5);
                    req.timeStamp = split[6].substring(10);
                    msgApi.sendReq(req);
                }
                return IntentByUrlUtils.handleUrl(WebViewActivity.this, url, "", true);
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }



            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // 忽略加载错误
            }
        });
        // Every @JavascriptInterface method of this activity becomes callable from page script as
        // window.lifepasslogin.<name>; the showSource injection in onPageFinished relies on this
        // name.
        mWebView.addJavascriptInterface(this, "lifepasslogin");
        // Snapshot of the login ticket; result code 120 in onActivityResult replaces it after a
        // login.
        ticket = SHTApp.ticket;
        // The home page URL is not shown here: this and any other WebViewActivity tracked by
        // AppManager are closed instead.
        if (!StringUtil.isEmpty(homeUrl) && homeUrl.contains("c=Home&a=index")) {
            AppManager.getAppManager().finishActivity(WebViewActivity.class);
            finish();

            return;
        }

        shareimg = findViewById(R.id.shareimg);
        shareimg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                openShare();
            }
        });

        // Loads only after both clients and the bridge are installed, so the first page already
        // passes through the interceptors and can call lifepasslogin.
        mWebView.loadUrl(homeUrl);

        if (!TextUtils.isEmpty(homeUrl)) {
            // Hides the header before the first page finishes and calls the page's
            // changeWebviewWindow(); onPageFinished keeps it hidden for URLs carrying the flag.
            if (homeUrl.contains("app_no_header=1")) {
                re_top.setVisibility(View.GONE);
                mWebView.loadUrl("javascript:changeWebviewWindow()");
            }
        }

        // Needed for onEventMainThread(ShareEvent); onDestroy unregisters it.
        EventBus.getDefault().register(this);


        // Long press offers to save images only: unknown targets and text fields return false so
        // the WebView keeps its default handling, such as text selection in inputs.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final WebView.HitTestResult hitTestResult = ((WebView) v).getHitTestResult();

                if (hitTestResult == null)
                    return false;
                if (hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                    return false;
                } else if (hitTestResult.getType() == WebView.HitTestResult.EDIT_TEXT_TYPE) {
                    return false;
                }

                // Built once and reused; its OK button saves whatever imgurl holds at that moment.
                if (itemLongClickedPopWindow == null) {

                    itemLongClickedPopWindow = new InteractiveDialog(WebViewActivity.this);

                    itemLongClickedPopWindow.setTitle("保存图片");


                    itemLongClickedPopWindow.setSummary("是否保存图片到本地？");
                    itemLongClickedPopWindow.setOnDialogClickListener(new OnDialogClickListener() {
                        @Override
                        public void onOk() {
                            itemLongClickedPopWindow.dismiss();
                            savePic(imgurl);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }

                // 长按图片时弹出保存图片的对话框
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                    // For images the extra is the image URL; the dialog is shown only if not
                    // already visible, and returning true consumes the press. Other hit types,
                    // such as plain links, fall through to false.
                    imgurl = hitTestResult.getExtra();
                    if (itemLongClickedPopWindow != null && !itemLongClickedPopWindow.isShowing()) {

                        itemLongClickedPopWindow.show();
                    }

                    return true;
                }

                return false;
            }
        });
    }

    /**
     * Derives the share type and id used by the share callback in message 11; later matches
     * overwrite earlier ones and the id is everything after the key, trailing parameters included.
     * e.g. "…c=Mall&a=detail&goods_id=42&from=x" gives type 5 and id "42&from=x", while
     * "…c=Mall&store_id=7" gives type 7 and "7"; a URL matching none keeps the previous values.
     */
    private void setShareTypeAndLinkId(String url) {
        if (url.contains("c=Mall&a=detail") && url.contains("goods_id")) {
            shareType = 5;
            int start = url.indexOf("goods_id=") + 9;
            linkId = url.substring(start);
        }
        if (url.contains("c=Diypage") && url.contains("page_id")) {
            shareType = 6;
            int start = url.indexOf("page_id=") + 8;
            linkId = url.substring(start);
        }
        if (url.contains("c=Mall") && url.contains("store_id")) {
            shareType = 7;
            int start = url.indexOf("store_id=") + 9;
            linkId = url.substring(start);
        }
    }

    /**
     * Posts message 11 so the share dialog is built on the UI thread even when a bridge call
     * triggers it.
     */
    private void openShare() {
        // 分享
        handler.sendEmptyMessage(11);
    }

    /**
     * Glide downloads and decodes asynchronously and FileUtils.saveBitmap runs only once the
     * bitmap is ready; no failure callback is set, so an image that cannot load saves nothing and
     * shows nothing.
     */
    private void savePic(String imageUrl) {
        Glide.with(this)
                .load(imageUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        FileUtils.saveBitmap(WebViewActivity.this, resource);

                    }
                });
    }

    /**
     * With no thread mode given, EventBus calls this on the thread that posted the ShareEvent;
     * each event calls the page's call_back().
     */
    @Subscribe
    public void onEventMainThread(ShareEvent event) {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:call_back()");
        }
    }


    /**
     * Looks up a group id on the server and opens the hotel or the general group-detail screen
     * depending on result.now_group.trade_type; a response without result or now_group, or with
     * invalid JSON, opens nothing but still hides the spinner.
     */
    private void groupTurn(final String ids) {
        // The dialog is created here because showProgressDialog returns silently while it is null.
        if (dialog == null) {

            dialog = new CustomProgress(this);
        }
        showProgressDialog(SHTApp.getForeign("加载中..."), true);
        // Dropping queued requests with the same tag means only the latest group lookup opens a
        // screen.
        SHTApp.getHttpQueue().cancelAll(TAGGROUP);
        StringRequest request = new StringRequest(Request.Method.POST, UrlUtil.getNewGroupData(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                hideProgressDialog();
                try {
                    JSONObject object = new JSONObject(s);
                    JSONObject r = object.optJSONObject("result");
                    if (r != null) {
                        JSONObject jsonObject = r.optJSONObject("now_group");
                        if (jsonObject != null) {
                            String trade_type = jsonObject.optString("trade_type");
                            // Only the exact value "hotel" picks GroupHotelActivity; any other or
                            // empty trade_type uses GroupInFoActivity, and both receive the same
                            // group_id.
                            if (!TextUtils.isEmpty(trade_type) && trade_type.equals("hotel")) {
                                Intent it = new Intent(WebViewActivity.this, GroupHotelActivity.class);
                                it.putExtra("group_id", ids);
                                startActivity(it);
                            } else {
                                Intent it = new Intent(WebViewActivity.this, GroupInFoActivity.class);
                                it.putExtra("group_id", ids);
                                startActivity(it);
                            }
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideProgressDialog();
            }

        }) {
            // POST body: the common parameters from NetService.bodyMap plus client "2", the group
            // id and the app-wide coordinates as strings, e.g. lat "30.2" and long "120.5".
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = NetService.bodyMap();
                map.put("client", "2");
                map.put("group_id", ids);
                map.put("lat", "" + SHTApp.Lat);
                map.put("long", "" + SHTApp.Lng);
                return map;
            }
        };
        request.setTag(TAGGROUP);
        SHTApp.getHttpQueue().add(request);
    }

    /***
     * 显示菊花
     */

    protected CustomProgress dialog;

    /**
     * Spinner display; groupTurn is the only shown code that creates the dialog, so before that
     * call show and hide do nothing.
     */
    @Override
    public void showProgressDialog(String msg, boolean isCanCancel) {
        if (dialog == null) return; // 抵挡在判断为null的空指针异常
        dialog.setMessage(msg);
        dialog.setCancelable(isCanCancel);
        dialog.show();
    }

    @Override
    public void updateProgressContent(String msg) {
        if (dialog != null) {
            dialog.setMessage(msg);
        }
    }

    /**
     * Cancelable by default.
     */
    @Override
    public void showProgressDialog(String msg) {
        showProgressDialog(msg, true);
    }

    /***
     * 隐藏菊花
     */
    @Override
    public void hideProgressDialog() {
        if (dialog != null)
            dialog.dismiss();
    }

    private View tv_goBack;
    /**
     * Permission request code for calling; a grant dials mMobile through callDirectly.
     */
    public static final int REQUEST_CODE_ASK_CALL_PHONE = 123;
    /**
     * Static, so the last platform fix is shared by every instance and outlives this one; message
     * 33 reports these two values to the page, 0.0 when no fix has arrived in the process yet.
     */
    public static double gpsLatSer;                   //定位传回来的纬度
    public static double gpsLngSer;                   //定位传回来的经度
    /**
     * Handler message number for the Alipay result map; it does not clash with the other numbers
     * the handler switches on.
     */
    private static final int SDK_PAY_FLAG = 14;

    /**
     * Number dialed once CALL_PHONE is granted.
     */
    String mMobile;


    /**
     * Hands a tel: URI to ACTION_VIEW, which opens a dialer with the number filled in rather than
     * placing the call.
     */
    private void callDirectly(String phoneNumber) {
        Intent intent = new Intent(
                Intent.ACTION_VIEW, Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    /**
     * 验证码token js调用
     */
    @JavascriptInterface
    public void passCaptchaToken(String json) {
        // Expects JSON like {"token":"…"}; a missing token key throws and is only printed. A
        // non-empty token is saved under "captcha_token" in the "users" preferences and the
        // activity closes; an empty one leaves it open.
        try {
            JSONObject jsonObject = new JSONObject(json);
            String token = jsonObject.getString("token");
            if (!TextUtils.isEmpty(token)) {
                SPUtils.getInstance("users").put("captcha_token", token);
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the share content and only reveals the share button (message 5); the user opens the
     * dialog by tapping it.
     */
    @JavascriptInterface
    public void shareLifePass(String title, String content, String imgUrl, String hitUrl) {
        doShareWindow(title, content, imgUrl, hitUrl);
    }

    /**
     * Same content, but the share dialog opens at once through openShare.
     */
    @JavascriptInterface
    public void shareWeChat(String title, String content, String imgUrl, String hitUrl) {
        doShareWindow2(title, content, imgUrl, hitUrl);
    }

    /**
     * Share content shared between the bridge methods and handler message 11; written on the
     * bridge thread and read on the UI thread when the dialog is built.
     */
    private String imgUrl, hitUrl, title, content;
    private String userNameWX, pathWX, imageWX, titleWX;
    /**
     * Set by setShareTypeAndLinkId from navigated URLs; 0 and null until a matching URL loads, and
     * passed to Utils.getFoundUrl when the share callback runs.
     */
    private int shareType;
    private String linkId;

    /**
     * Expects imgUrl, tTitle, tContent and sendFriendLink, plus an optional share_wx_info object
     * with userName, path, image and title; optString turns missing keys into empty strings. When
     * share_wx_info is absent the WX fields keep the values of an earlier call. The dialog then
     * opens immediately.
     */
    @JavascriptInterface
    public void shareWeChatNew(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            imgUrl = jsonObject.optString("imgUrl");
            title = jsonObject.optString("tTitle");
            content = jsonObject.optString("tContent");
            hitUrl = jsonObject.optString("sendFriendLink");
            JSONObject object = jsonObject.optJSONObject("share_wx_info");
            if (object != null) {
                userNameWX = object.optString("userName");
                pathWX = object.optString("path");
                imageWX = object.optString("image");
                titleWX = object.optString("title");
            }
            openShare();


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same parsing as shareWeChatNew, but only reveals the share button instead of opening the
     * dialog.
     */
    @JavascriptInterface
    public void shareLifePassNew(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            imgUrl = jsonObject.optString("imgUrl");
            title = jsonObject.optString("tTitle");
            content = jsonObject.optString("tContent");
            hitUrl = jsonObject.optString("sendFriendLink");
            JSONObject object = jsonObject.optJSONObject("share_wx_info");
            if (object != null) {
                userNameWX = object.optString("userName");
                pathWX = object.optString("path");
                imageWX = object.optString("image");
                titleWX = object.optString("title");
            }
            handler.sendEmptyMessage(5);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted as message 10 so the URL is routed on the UI thread: native handling first, otherwise
     * it loads in this same WebView.
     */
    @JavascriptInterface
    public void createwebview(String url) {
        Message msg = new Message();
        msg.obj = url;
        msg.what = 10;
        handler.sendMessage(msg);
    }

    /**
     * Reads {"page": …, "open_type": …}; the part of page before "?" picks the target and
     * open_type then decides which screens close. e.g.
     * {"page":"storeHome?store_id=12","open_type":"redirect"} opens the store screen with id "12",
     * finishes this activity and falls through to closing all activities.
     */
    @JavascriptInterface
    public void navigateTo(String json) {
        LogUtils.iTag("dev", json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String page = jsonObject.optString("page");
            String open_type = jsonObject.optString("open_type");

            // e.g. "shopOrderOtherPay?order_id=9" yields "shopOrderOtherPay"; a page without "?"
            // is used whole.
            String s;
            if (page.contains("?")) {
                s = page.substring(0, page.indexOf("?"));
            } else {
                s = page;
            }
            // Unknown names keep -1, so no screen opens but open_type is still applied.
            int type = -1;
            switch (s) {
                case "storeHome":
                    type = 1;
                    break;
                case "villageHome":
                    type = 2;
                    break;
                case "platHome":
                    type = 0;
                    break;
                case "shopOrderOtherPay":
                    type = 3;
                    break;
            }

            switch (type) {
                case 0:
                    EventBus.getDefault().post(new MainTabChange(0));
                    AppManager.getAppManager().finishAllActivity();
                    break;
                case 1:
                    String id;
                    try {
                        // The id is the text after "store_id="; an empty id returns at once and
                        // skips open_type as well.
                        id = page.substring(page.indexOf("store_id=") + 9);
                    } catch (Exception e) {
                        id = "";
                        e.printStackTrace();
                    }
                    if (id.isEmpty()) return;
                    Intent storeIntent = new Intent(this, StoreActivity_NewVersion.class);
                    storeIntent.putExtra("store_id", id);
                    startActivity(storeIntent);
                    break;

                // On a village system the main screen is told to switch to its community index and
                // this activity closes; otherwise every screen closes and the stored
                // isChooseCommunity flag decides between the community main screen and the
                // community list.
                case 2:
                    if (SHTApp.is_village_system) {
                        EventBus.getDefault().post(new MainCommunityIndexEvent(0));
                        AppManager.getAppManager().finishActivity(WebViewActivity.class);
                    } else {
                        AppManager.getAppManager().finishAllActivity();
                        CommunityStore communityStore = new CommunityStore(getApplicationContext());
                        startActivity(communityStore.getBoolean("isChooseCommunity", false) ? new Intent(this, CommunityMainActivity.class) : new Intent(this, com.alleFen.ui.intelligentcommunity.home.CommunityListActivity.class));
                    }

                    break;
                case 3:
                    String orderId;
                    try {
                        // Same extraction for "order_id="; an empty value returns before open_type
                        // is applied.
                        orderId = page.substring(page.indexOf("order_id=") + 9);
                    } catch (Exception e) {
                        orderId = "";
                        e.printStackTrace();
                    }
                    if (orderId.isEmpty()) return;
                    Intent orderIntent = new Intent(this, ZRFActivityNewVersion.class);
                    orderIntent.putExtra("orderId", orderId);
                    startActivity(orderIntent);
                    break;
            }
            // Only "redirect" and "tab" close screens; any other value, empty included, keeps them
            // open.
            if (!StringUtils.isEmpty(open_type)) {
                switch (open_type) {
                    case "redirect":
                        finish();
                        // 关闭当前页后继续关闭其它页面
                    case "tab":
                        AppManager.getAppManager().finishAllActivity();
                        break;
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Receives the page markup injected by onPageFinished and records whether it contains
     * "appbackmonitor"; the check runs on a separate thread and writes isHasMonitorFunction from
     * there.
     */
    @JavascriptInterface
    public void showSource(final String title) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                isHasMonitorFunction = title.contains("appbackmonitor"); //判断是否有监听点击返回按钮事件

            }
        }).start();
    }

    /**
     * Step count for goBackOrForward: negative goes back, positive forward, 0 does nothing.
     */
    int kIndex = 0;

    /**
     * e.g. "-2" goes back two entries when history allows and otherwise closes the activity; text
     * that is not a number keeps the previous kIndex.
     */
    @JavascriptInterface
    public void webViewGoBackWithIndex(String index) {
        try {
            kIndex = Integer.parseInt(index);
        } catch (Exception e) {
        }
        handler.sendEmptyMessage(2);
    }

    /**
     * Message 1 goes back one entry, or closes the activity when there is no history.
     */
    @JavascriptInterface
    public void webViewGoBack() {
        handler.sendEmptyMessage(1);
    }

    /**
     * Listens for the WeChat pay result broadcast, delivered on the main thread; called from
     * onCreate and undone in onDestroy.
     */
    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION_NAME);
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_NAME)) {
                // 0 means success and posts message 6 at once; any other code, including -1 when
                // the extra is absent, shows the failure toast through message 7 after 200 ms.
                int weixinpaycode = intent.getIntExtra("weixinpaycode", -1);
                if (weixinpaycode == 0) {
                    handler.sendEmptyMessage(6);
                } else {
                    handler.sendEmptyMessageDelayed(7, 200);
                }
            }
        }
    };

    /**
     * Platform location listener used by getLocation (GPS) and toggleGPS (network); each fix
     * overwrites the static gpsLatSer and gpsLngSer, and onDestroy removes it from the
     * LocationManager.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onProviderEnabled(String provider) {
            Log.e(TAG, provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.e(TAG, provider);
        }

        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                Log.e("Map", "Location changed : Lat: " + location.getLatitude() + " Lng: " + location.getLongitude());
                gpsLatSer = location.getLatitude();
                gpsLngSer = location.getLongitude();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * 获取GPS数据
     */
    private void getLocation() {
        // Without fine or coarse permission it returns and the page gets no reply. Otherwise it
        // takes the most accurate last-known fix, or asks for GPS updates every second with no
        // minimum distance; either way message 33 goes out after 500 ms with whatever static
        // coordinates exist then, e.g. "0.0,0.0" if no fix has arrived yet.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Location location = getLastKnownLocation();
        if (location != null) {
            gpsLatSer = location.getLatitude();
            gpsLngSer = location.getLongitude();
        } else {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);
        }
        handler.sendEmptyMessageDelayed(33, 500);
    }

    /**
     * 尝试打开GPS，失败时改用网络定位
     */
    private void toggleGPS() {
        // Sends a broadcast to the settings app's widget component; only when sending throws does
        // it fall back to network location, requesting updates every second and copying the last
        // known network fix into the static coordinates.
        Intent gpsIntent = new Intent();
        gpsIntent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
        gpsIntent.addCategory(Intent.CATEGORY_ALTERNATIVE);
        gpsIntent.setData(Uri.parse("custom:3"));
        try {
            PendingIntent.getBroadcast(this, 0, gpsIntent, 0).send();
        } catch (Exception e) {
            e.printStackTrace();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                gpsLatSer = location.getLatitude();
                gpsLngSer = location.getLongitude();
            }
        }
    }

    /**
     * 取所有定位方式中精度最高的最后已知位置
     */
    private Location getLastKnownLocation() {
        // Checks each provider's last known fix and keeps the one with the smallest accuracy
        // radius, e.g. a 15 m fix beats a 120 m one; providers without a fix are skipped, and null
        // comes back when none has one or location permission is missing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location bestLocation = null;
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location == null) {
                continue;
            }
            if (bestLocation == null || location.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = location;
            }
        }
        return bestLocation;
    }


    /**
     * Created on the main thread while the activity is constructed, so every message runs there;
     * bridge methods, the pay thread and the receiver post here to touch views, and onDestroy
     * drops pending messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Second title refresh, posted 600 ms after a page finishes.
                case 0:
                    String newtitle = mWebView.getTitle();
                    if (newtitle != null && !newtitle.equals("")) {
                        titleView.setText(newtitle);
                    }
                    break;
                // canGoBackOrForward(-1) is the same test as canGoBack; with no history the
                // activity closes both through AppManager and finish.
                case 1:
                    if (mWebView.canGoBackOrForward(-1)) {

                        mWebView.goBackOrForward(-1);
                    } else {

                        AppManager.getAppManager().finishActivity(WebViewActivity.class);

                        finish();
                    }
                    break;

                // kIndex 0 means no move; any other value moves that many entries when possible,
                // otherwise closes the activity.
                case 2:
                    if (kIndex == 0) return;
                    if (mWebView.canGoBackOrForward(kIndex)) {

                        mWebView.goBackOrForward(kIndex);
                    } else {

                        AppManager.getAppManager().finishActivity(WebViewActivity.class);

                        finish();
                    }
                    break;
                case 3: {


                    // Reply for getLocation(true): SHTApp.LocateName loses the words getForeign
                    // returns for "在" and "附近" (replaceAll treats them as regular expressions),
                    // and the page receives "lng,lat,name" through callbackLocation, e.g.
                    // "120.5,30.2,Some Street".
                    String cityName = SHTApp.LocateName.replaceAll(SHTApp.getForeign("在"), "");
                    cityName = cityName.replaceAll(SHTApp.getForeign("附近"), "");
                    String str = SHTApp.Lng + "," + SHTApp.Lat + "," + cityName;

                    //调用JS对象的方法
                    mWebView.loadUrl("javascript:callbackLocation('" + str + "')");

                }
                break;
                // isShowHeadView true shows the header; false hides it and bumps hideTop so
                // onPageFinished stops restoring it. changeWebviewWindow() runs only when the
                // visibility actually changes.
                case 4:
                    if (isShowHeadView) {
                        if (re_top.getVisibility() != View.VISIBLE) {
                            re_top.setVisibility(View.VISIBLE);
                            mWebView.loadUrl("javascript:changeWebviewWindow()");
                        }
                    } else {
                        hideTop++;
                        if (re_top.getVisibility() != View.GONE) {
                            re_top.setVisibility(View.GONE);
                            mWebView.loadUrl("javascript:changeWebviewWindow()");
                        }
                    }
                    break;

                case 5:
                    // 分享
                    if (shareimg != null) {
                        shareimg.setVisibility(View.VISIBLE);
                    }


                    break;


                // WeChat payment succeeded: a page whose URL contains sendLockActivity goes back
                // one entry, any other page reloads, then a success toast appears.
                case 6:
                    userStore = new UserStore(WebViewActivity.this);
                    Log.e("uid123445555", userStore.getString("uid", null));
                    if (mWebView.getUrl().contains("sendLockActivity")) {
                        mWebView.goBack();
                    } else {
                        mWebView.reload();
                    }

                    Toast.makeText(WebViewActivity.this, SHTApp.getForeign("支付成功"), Toast.LENGTH_SHORT).show();
                    break;
                case 7:
                    // 错误处理
                    Toast.makeText(WebViewActivity.this, SHTApp.getForeign("支付失败！"), Toast.LENGTH_SHORT).show();
                    break;
                // mContext is set in ininlayout after onCreate, so it exists by the time a page
                // can post this; IntentByUrlUtils.handleUrl gets the URL first, and false means it
                // loads in this WebView.
                case 10:
                    //自己的webview传的url
                    String url = msg.obj.toString();
                    boolean flag = IntentByUrlUtils.handleUrl(mContext, url, "", true);
                    if (!flag)
                        mWebView.loadUrl(msg.obj.toString());
                    break;
                // Builds the share dialog from the stored fields; the share callback opens
                // WebViewActivity2 with the URL Utils.getFoundUrl makes from shareType and linkId.
                case 11:
                    ShareModel shareModel = new ShareModel(hitUrl, title, content, imgUrl, userNameWX, pathWX, imageWX, titleWX);
                    ShareComUtils.getInstance(WebViewActivity.this, shareModel).setShareCallBack(() -> {
                        Intent intent = new Intent(WebViewActivity.this, WebViewActivity2.class);
                        intent.putExtra("url", Utils.getFoundUrl(shareType, linkId));
                        startActivity(intent);
                    }).showShareDialog();

                    break;
                // Reply for getLocationGPS: with GPS enabled getLocation runs now; otherwise
                // toggleGPS is tried and getLocation runs 2 s later from a separate main-thread
                // Handler.
                case 22:

                    locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        getLocation();
                    } else {
                        toggleGPS();
                        Handler handler = new Handler() {

                        };
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getLocation();

                            }
                        }, 2000);
                    }
                    break;

                // Longitude comes first, e.g. 120.5 and 30.2 become "120.5,30.2" passed to
                // callbackLocationGPS.
                case 33: {

                    double longitude = gpsLngSer;
                    double latitude = gpsLatSer;

                    String str = longitude + "," + latitude;

                    mWebView.loadUrl("javascript:callbackLocationGPS('" + str + "')");

                }
                break;
                // Alipay result from the pay thread; the 9000 branch repeats the WeChat success
                // handling of message 6, 8000 only reports a pending result, and anything else a
                // failure.
                case SDK_PAY_FLAG: { // 支付宝支付
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    //对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.v("alipay1234567", "success");
                        userStore = new UserStore(WebViewActivity.this);
                        Log.e("uid123445555", userStore.getString("uid", null));
                        if (mWebView.getUrl().contains("sendLockActivity")) {
                            mWebView.goBack();
                        } else {
                            mWebView.reload();
                        }
                        Toast.makeText(WebViewActivity.this, SHTApp.getForeign("支付成功"), Toast.LENGTH_SHORT).show();
                        // “8000”代表支付结果还在等待确认
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(WebViewActivity.this, SHTApp.getForeign("支付结果确认中"), Toast.LENGTH_SHORT).show();
                    } else {

                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        Toast.makeText(WebViewActivity.this, SHTApp.getForeign("支付失败"), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }

    };
    /**
     * Written by hideWebViewHeader on the bridge thread and read by message 4; true means show.
     */
    boolean isShowHeadView = false;
    /**
     * Location listener registered with each new client created in initLocation.
     */
    BDLocationListener myListener = new MyLocationListener();

    /**
     * Replaced on each initLocation call; MyLocationListener stops it after its first callback.
     */
    LocationClient locationClient;
    /**
     * Despite the name, true shows the header and false hides it; the work happens in message 4.
     */
    @JavascriptInterface
    public void hideWebViewHeader(boolean isShow) {
        // 控制是否显示标题栏
        isShowHeadView = isShow;
        handler.sendEmptyMessage(4);
    }
    /**
     * Closes every WebViewActivity tracked by AppManager as well as this instance.
     */
    @JavascriptInterface
    public void closeWebView() {
        AppManager.getAppManager().finishActivity(WebViewActivity.class);
        finish();
    }
    /**
     * Opens the store screen for {"id": …}; a missing id passes an empty string.
     */
    @JavascriptInterface
    public void getWebStoreInfo(String json) {


        try {
            JSONObject jsonObject = new JSONObject(json);
            String id = jsonObject.optString("id");
            Intent intent = new Intent(this, StoreActivity_NewVersion.class);
            intent.putExtra("store_id", id);
            startActivity(intent);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * With is_new it starts a location request and returns "0,0,0" at once; the real value reaches
     * the page later through callbackLocation (message 3), and only if a location description
     * arrives. Without it, it returns the cached app-wide value right away, e.g.
     * "120.5,30.2,name".
     */
    @JavascriptInterface
    public String getLocation(boolean is_new) {
        if (is_new) {
            // 获取新的位置信息
            initLocation();


        } else {
            String cityName = SHTApp.LocateName.replaceAll(SHTApp.getForeign("在"), "");
            cityName = cityName.replaceAll(SHTApp.getForeign("附近"), "");
            return SHTApp.Lng + "," + SHTApp.Lat + "," + cityName;

        }
        return "0,0,0";
    }
    /**
     * Returns "" at once; the fix reaches the page through callbackLocationGPS after messages 22
     * and 33.
     */
    @JavascriptInterface
    public String getLocationGPS() {
        handler.sendEmptyMessage(22);
        return "";
    }
    /**
     * 初始化百度定位
     */
    private void initLocation() {
        // A new client per call, set for high accuracy with GPS, bd09ll coordinates, address,
        // description and nearby POIs, and no cached result; the 5000 ms scan interval matters
        // only until the first callback, because MyLocationListener stops the client then.
        locationClient = new LocationClient(getApplicationContext());


        locationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        //设置定位模式为高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置使用gps
        option.setOpenGps(true);
        option.setAddrType("all");
        //不使用缓存定位
        option.disableCache(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setScanSpan(5000);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        //需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);

        //发起定位请求
        locationClient.start();
    }

    /**
     * Gson parses the page's JSON into LocateModel2, and Utils.stringToDouble of both lng and lat
     * must exceed 0, otherwise the no-map toast appears. The destination goes into _lng, _lat and
     * _sjName for the chooser rows, one row is added per installed map app checked by package
     * (types 1 to 3), and with none installed it returns after the toast. The full-screen popup
     * then opens and getGpsLocation starts converting the destination.
     */
    @JavascriptInterface
    public void map_navigation(String json) {
        LocateModel2 model = SHTApp.gson.fromJson(json, LocateModel2.class);
        if (Utils.stringToDouble(model.lng) > 0 && Utils.stringToDouble(model.lat) > 0) {
            _lng = model.lng;
            _lat = model.lat;
            _sjName = model.address;
            final View v = inflater.inflate(R.layout.baidu_popupwindow2, null);
            TextView tv_text123 = v.findViewById(R.id.tv_text123);
            tv_text123.setText(SHTApp.getForeign("使用以下方式找到路线"));
            boolean flag = false;
            li_choosemap = v.findViewById(R.id.li_choosemap);
            if (isInstallByread("com.baidu.BaiduMap")) {
                //百度地图
                flag = true;
                li_choosemap.addView(getMapChoiceView(R.drawable.bddt, SHTApp.getForeign("百度地图"), 1));
            }
            if (isInstallByread("com.autonavi.minimap")) {
                //高德地图
                flag = true;
                li_choosemap.addView(getMapChoiceView(R.drawable.gddt, SHTApp.getForeign("高德地图"), 2));

            }
            if (isInstallByread("com.tencent.map")) {
                //腾讯地图
                flag = true;
                li_choosemap.addView(getMapChoiceView(R.drawable.txdt, "腾讯地图", 3));

            }


            if (!flag) {

                Toast.makeText(this, "你还未安装地图组件！", Toast.LENGTH_SHORT).show();
                return;
            }
            popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setAnimationStyle(R.style.AnimBottom);
            popupWindow.showAtLocation(mWebView, Gravity.CENTER, 0, 0);
            // The popup fills the screen, so a release outside the inner R.id.li box, compared in
            // the root view's coordinates, closes it; e.g. with li spanning y 900 to 1400, lifting
            // at y 300 dismisses. Every touch is consumed.
            v.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {

                    int top = v.findViewById(R.id.li).getTop();
                    int bottom = v.findViewById(R.id.li).getBottom();
                    int left = v.findViewById(R.id.li).getLeft();
                    int right = v.findViewById(R.id.li).getRight();
                    int y = (int) event.getY();
                    int x = (int) event.getX();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < top || y > bottom || x < left || x > right) {
                            dismissPopup();
                        }
                    }
                    return true;
                }
            });
            getGpsLocation();


        } else {
            Toast.makeText(this, "你还未安装地图组件！", Toast.LENGTH_SHORT).show();

        }


    }

    /**
     * Same flow as map_navigation with the destination passed as three strings, and it also offers
     * a fourth row (type 4) when the navigation app checked through isAvilible is installed.
     */
    @JavascriptInterface
    public void startToNavigation(String _lng, String _lat, String _sjName) {
        if (Utils.stringToDouble(_lng) > 0 && Utils.stringToDouble(_lat) > 0) {

            this._lng = _lng;
            this._lat = _lat;
            this._sjName = _sjName;
            final View v = inflater.inflate(R.layout.baidu_popupwindow2, null);
            TextView tv_text123 = v.findViewById(R.id.tv_text123);
            tv_text123.setText(SHTApp.getForeign("使用以下方式找到路线"));
            boolean flag = false;
            li_choosemap = v.findViewById(R.id.li_choosemap);

            if (isInstallByread("com.baidu.BaiduMap")) {
                //百度地图
                flag = true;
                li_choosemap.addView(getMapChoiceView(R.drawable.bddt, SHTApp.getForeign("百度地图"), 1));
            }
            if (isInstallByread("com.autonavi.minimap")) {
                //高德地图
                flag = true;
                li_choosemap.addView(getMapChoiceView(R.drawable.gddt, SHTApp.getForeign("高德地图"), 2));
            }
            if (isInstallByread("com.tencent.map")) {
                flag = true;
                //腾讯地图
                li_choosemap.addView(getMapChoiceView(R.drawable.txdt, "腾讯地图", 3));
            }
            if (isAvilible("com.google.android.apps.maps")) {
                flag = true;

                //谷歌地图
                li_choosemap.addView(getMapChoiceView(R.drawable.txdt, "Google Maps", 4));
            }
            if (!flag) {

                Toast.makeText(this, "你还未安装地图组件！", Toast.LENGTH_SHORT).show();
                return;
            }
            popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setAnimationStyle(R.style.AnimBottom);
            popupWindow.showAtLocation(mWebView, Gravity.CENTER, 0, 0);
            v.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {

                    int top = v.findViewById(R.id.li).getTop();
                    int bottom = v.findViewById(R.id.li).getBottom();
                    int left = v.findViewById(R.id.li).getLeft();
                    int right = v.findViewById(R.id.li).getRight();
                    int y = (int) event.getY();
                    int x = (int) event.getX();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < top || y > bottom || x < left || x > right) {
                            dismissPopup();
                        }
                    }
                    return true;
                }
            });
            getGpsLocation();


        } else {
            Toast.makeText(this, "你还未安装地图组件！", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Converts the destination through the server only while both gpsLng and gpsLat are empty, so
     * once either holds a value later chooser openings skip the request and reuse them. The
     * request posts baidu_lng and baidu_lat; success goes to callBack, a network error copies the
     * raw destination.
     */
    private void getGpsLocation() {
        if (TextUtils.isEmpty(gpsLng) && TextUtils.isEmpty(gpsLat)) {
            SHTApp.getHttpQueue().cancelAll(TAG);

            StringRequest request = new StringRequest(Request.Method.POST, UrlUtil.locationChange(), new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    callBack(s);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    gpsLat = _lat;
                    gpsLng = _lng;
                }

            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> map = NetService.bodyMap();
                    map.put("baidu_lng", _lng);
                    map.put("baidu_lat", _lat);
                    return map;
                }
            };
            request.setTag(TAG);
            SHTApp.getHttpQueue().add(request);
        }


    }

    /**
     * Accepts the converted coordinates only when the response parses, errorCode is 0 and errorMsg
     * is exactly "success"; otherwise the raw _lat and _lng are used.
     */
    private void callBack(String s) {
        LocateChangeContentModel model = SHTApp.gson.fromJson(s, LocateChangeContentModel.class);
        if (model != null && model.getErrorCode() == 0 && model.getErrorMsg().equals("success")) {
            LocateChangeResultModel result = model.getResult();
            gpsLat = result.getLat();
            gpsLng = result.getLng();

        } else {
            gpsLat = _lat;
            gpsLng = _lng;

        }


    }

    private void dismissPopup() {


        popupWindow.dismiss();

    }

    /**
     * The last map chooser shown; its rows and taps outside its box dismiss it.
     */
    PopupWindow popupWindow;
    /**
     * Destination as given by the page, shared by map_navigation, startToNavigation,
     * getGpsLocation and the row clicks.
     */
    private String _lng, _lat;
    private String _sjName;

    /**
     * Inflates one chooser row; a click marks it selected, closes the popup and, after checking
     * again that the app is installed, starts navigation. Type 1 routes from SHTApp.Lat/Lng to the
     * raw _lat/_lng, types 2 and 3 to the converted gpsLat/gpsLng, and type 4 starts navigation to
     * gpsLat,gpsLng with mode w.
     */
    @SuppressLint("NewApi")
    private View getMapChoiceView(int iconRes, String name, final int type) {


        final View view = inflater.inflate(R.layout.choosemap, null);


        final ImageView imageView = view.findViewById(R.id.checked);
        // 设置地图名称
        TextView tvMapName = view.findViewById(R.id.name);
        tvMapName.setText(name);
        // 设置地图图标
        ImageView mapIcon = view.findViewById(R.id.mapIcon);
        mapIcon.setBackground(getResources().getDrawable(iconRes));
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                imageView.setSelected(true);

                // 隐藏弹窗
                popupWindow.dismiss();
                if (type == 1) {
                    //百度地图
                    try {
                        if (isInstallByread("com.baidu.BaiduMap")) {

                            // Intent.getIntent parses the intent: URI text, package and scheme
                            // included from its #Intent fragment; malformed text throws
                            // URISyntaxException, which is printed.
                            Intent intent = Intent.getIntent("intent://map/direction?origin=latlng:" + SHTApp.Lat + "," + SHTApp.Lng + "|name:当前位置" +
                                    "&destination=latlng:" + _lat + "," + _lng + "|name:" + _sjName +
                                    "&mode=driving&region=" + SHTApp.CityName + "&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                            startActivity(intent);
                        }


                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }


                } else if (type == 2) {
                    //高德地图

                    if (isInstallByread("com.autonavi.minimap")) {

                        try {
                            Intent intent = Intent.getIntent("androidamap://route?sourceApplication=softname" + "&slat=" + SHTApp.Lat + "&slon=" + SHTApp.Lng
                                    + "&sname=" + "当前位置" + "&dlat=" + gpsLat + "&dlon=" + gpsLng
                                    + "&dname=" + _sjName + "&dev=0&m=0&t=2");
                            startActivity(intent);

                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }


                    }

                } else if (type == 3) {
                    //腾讯地图

                    if (isInstallByread("com.tencent.map")) {

                        try {
                            Intent intent = Intent.getIntent("qqmap://map/routeplan?type=drive&from=我的位置" +
                                    "&fromcoord=" + SHTApp.Lat + "," + SHTApp.Lng + "&to=" + _sjName + "&tocoord=" + gpsLat + "," + gpsLng);
                            startActivity(intent);

                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }

                    }


                } else if (type == 4) {
                    if (isAvilible("com.google.android.apps.maps")) {

                        try {
                            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + gpsLat + "," + gpsLng + "&mode=w");
                            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                            mapIntent.setPackage("com.google.android.apps.maps");
                            startActivity(mapIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }


            }
        });
        return view;
    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param packageName
     * @return
     */
    public boolean isAvilible(String packageName) {
        //获取packagemanager
        final PackageManager packageManager = getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            // Builds the list of every installed package name and checks it for an exact,
            // case-sensitive match; a null package list gives false.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    /* 地址是否在本应用的服务器上 */
    private static boolean isServerPage(String url) {
        // True only when the URL's host equals the server URL's host exactly; scheme, port and
        // path are ignored, a subdomain of the server host does not match, and null gives false.
        // The geolocation prompt and startJsToJavaFunction both rely on it.
        return url != null && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(UrlUtil.getServer()).getHost());
    }

    /* 是否安装了指定的应用
     * @return
     */
    private boolean isInstallByread(String packageName) {
        // Delegates to SHTApp.isInstallByread so the map code uses one installation check.
        return SHTApp.isInstallByread(packageName);
    }

    /***
     * 将登录票据传给本应用服务器的页面，未登录时跳转登录；其他网站的页面什么也拿不到
     */

    @JavascriptInterface
    public void startJsToJavaFunction() {
        // pageUrl comes from onPageStarted, so pages off the server host get nothing; with a
        // ticket the page's refresh(ticket, deviceUuid) is called, and without one LoginActivity
        // opens with request code 110, after which result code 120 delivers the ticket.
        if (!isServerPage(pageUrl)) return;
        if (ticket != null && !ticket.equals("")) {
            mWebView.loadUrl("javascript:refresh('" + ticket + "','" + SHTApp.deviceUuid + "')");
        } else {
            isHavaJoinLogin = true;
            Intent intent = new Intent(WebViewActivity.this, LoginActivity.class);
            startActivityForResult(intent, 110);
        }
    }

    private String ticket;
    /**
     * volatile because onPageStarted writes it on the UI thread while bridge methods read it on
     * the WebView's background thread.
     */
    private volatile String pageUrl;
    /**
     * Busy flag for the pay confirmation screen: set by the payCheck methods and cleared in
     * onResume when this screen is visible again.
     */
    boolean isJumpToWebview = false;
    boolean isHavaJoinLogin = false;

    /***
     * 跳转到支付页面
     */
    @JavascriptInterface
    public synchronized void payCheck(String type, String id) {

        // 代表已经跳转，此时正忙
        if (isJumpToWebview) return;

        // synchronized plus the flag lets only the first of several quick calls open the
        // confirmation screen; result code 130 later calls ReturnLastPay() in the page.
        isJumpToWebview = true;

        //调取新版改版的支付方式
        Intent intent = new Intent(WebViewActivity.this, ConfirmOrderActivityNewVersion.class);
        intent.putExtra("type", type);
        intent.putExtra("orderId", id);
        startActivityForResult(intent, 130);
    }

    boolean isKuaiDian = false;

    /**
     * Reads type, orderID and the coupon choices and opens the confirmation screen with flags as
     * "1"/"0" strings and both money flags "0". showCoupon true sets both ids to "undefined",
     * which the check below turns into empty ids with both coupons on. e.g. use_mer_coupon false,
     * use_sys_coupon true, ids "5" and "7" send use_mer_coupon "0", use_sys_coupon "1" and ids "5"
     * and "7".
     */
    @JavascriptInterface
    public synchronized void payCheckNew(String json) {

        // 代表已经跳转，此时正忙
        if (isJumpToWebview) return;
        isJumpToWebview = true;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String type = jsonObject.optString("type");
            String orderId = jsonObject.optString("orderID");//订单id

            boolean useMerCoupon;//是否使用商家优惠券
            boolean useSysCoupon;//是否使用系统优惠券
            String system_coupon_id;//系统优惠券id
            String merchant_coupon_id;//商家优惠券id

            if (jsonObject.optBoolean("showCoupon")) {
                //是否使用优惠券
                useMerCoupon = true;
                useSysCoupon = true;
                system_coupon_id = "undefined";
                merchant_coupon_id = "undefined";
            } else {
                useMerCoupon = jsonObject.optBoolean("use_mer_coupon");//是否使用商家优惠券
                useSysCoupon = jsonObject.optBoolean("use_sys_coupon");//是否使用系统优惠券
                system_coupon_id = jsonObject.optString("system_coupon_id");//系统优惠券id
                merchant_coupon_id = jsonObject.optString("merchant_coupon_id");//商家优惠券id
            }
            Intent intent = new Intent(WebViewActivity.this, ConfirmOrderActivityNewVersion.class);
            intent.putExtra("type", type);
            intent.putExtra("orderId", orderId);

            // Either id being "undefined" clears both ids and turns both coupon uses on; a missing
            // key gives "" from optString, not "undefined", so it does not trigger this.
            if (system_coupon_id.equals("undefined") || merchant_coupon_id.equals("undefined")) {
                system_coupon_id = "";
                merchant_coupon_id = "";
                useSysCoupon = true;
                useMerCoupon = true;

            }

            if (useMerCoupon) {

                intent.putExtra("use_mer_coupon", "1");
            } else {

                intent.putExtra("use_mer_coupon", "0");
            }

            if (useSysCoupon) {
                intent.putExtra("use_sys_coupon", "1");
            } else {

                intent.putExtra("use_sys_coupon", "0");
            }
            intent.putExtra("use_merchant_money", "0");
            intent.putExtra("use_balance_money", "0");

            intent.putExtra("system_coupon_id", system_coupon_id);//系统优惠券id
            intent.putExtra("merchant_coupon_id", merchant_coupon_id);//商家优惠券id

            startActivityForResult(intent, 130);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Argument form of payCheckNew: "undefined" in either id turns both coupon flags on but,
     * unlike the JSON form, passes the ids on unchanged.
     */
    @JavascriptInterface
    public synchronized void payCheckNew(String type,
                                         String orderId,
                                         boolean useSysCoupon,
                                         String system_coupon_id,
                                         boolean useMerCoupon,
                                         String merchant_coupon_id
    ) {

        // 代表已经跳转，此时正忙
        if (isJumpToWebview) return;
        isJumpToWebview = true;

        Intent intent = new Intent(WebViewActivity.this, ConfirmOrderActivityNewVersion.class);
        intent.putExtra("type", type);
        intent.putExtra("orderId", orderId);

        if (system_coupon_id.equals("undefined") || merchant_coupon_id.equals("undefined")) {
            useSysCoupon = true;
            useMerCoupon = true;
        }

        if (useMerCoupon) {

            intent.putExtra("use_mer_coupon", "1");
        } else {

            intent.putExtra("use_mer_coupon", "0");
        }

        if (useSysCoupon) {
            intent.putExtra("use_sys_coupon", "1");
        } else {

            intent.putExtra("use_sys_coupon", "0");
        }
        intent.putExtra("use_merchant_money", "0");
        intent.putExtra("use_balance_money", "0");

        intent.putExtra("system_coupon_id", system_coupon_id);//系统优惠券id
        intent.putExtra("merchant_coupon_id", merchant_coupon_id);//商家优惠券id

        startActivityForResult(intent, 130);


    }

    /**
     * Opens phone binding with request code 140.
     */
    @JavascriptInterface
    public void jumpToBindPhoneActivity() {
        Intent intent = new Intent(WebViewActivity.this,BindPhoneActivity.class);
        startActivityForResult(intent,140);
    }

    /**
     * Result codes 250, 110, 120 and 130 are checked before any request code, so such a result is
     * handled the same whichever screen returned it; other results reach the video, camera and
     * gallery branches, and super runs at the end unless a branch returns early.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        if (resultCode == 250) {
            if (data == null) return;
            GroupAddress model = (GroupAddress) data.getSerializableExtra("model");
            // The address reaches the page as one string with fields joined by "<>", e.g.
            // "12<>Name<>Phone<>Province City Area Street<>Zip".
            if (model != null)
                mWebView.loadUrl("javascript:callbackUserAddress('" + model.adress_id + "<>" + model.name + "<>" + model.phone + "<>" + model.province_txt + " " + model.city_txt + " " + model.area_txt + " " + model.adress + "<>" + model.zipcode   + "')");
        } else if (resultCode == 110) {

            mWebView.loadUrl("javascript:ReturnLastPage()");//从登陆页面返回
        } else if (resultCode == 120) {

            // The login result carries the ticket; it replaces the snapshot and is handed to
            // androidRefresh together with the device id.
            ticket = data.getStringExtra("ticket");
            mWebView.loadUrl("javascript:androidRefresh('" + ticket + "','" + SHTApp.deviceUuid + "')");
        } else if (resultCode == 130) {
            mWebView.loadUrl("javascript:ReturnLastPay()");
        } else if (requestCode == VIDEO_REQUEST) {

            // No pending callback means there is nothing to answer, so the result is dropped.
            if (mUploadMessage == null && _filePathCallback == null) {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                if (_filePathCallback != null) {
                    _filePathCallback.onReceiveValue(null);
                }

                return;
            }

            // 当录制交付错误时认为返回结果为空
            Uri result = null;
            // Only a successful capture with data supplies a URI; cancellations and errors end as
            // null below.
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }

            // A null result answers whichever callbacks are pending with null and clears both, so
            // a later chooser starts clean.
            if (result == null) {

                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                if (_filePathCallback != null) {
                    _filePathCallback.onReceiveValue(null);
                }
                mUploadMessage = null;
                _filePathCallback = null;
                return;
            }

            // The array callback has priority; the single-Uri one is used only when no array
            // callback is pending.
            if (_filePathCallback != null) {

                if (resultCode == RESULT_OK) {

                    _filePathCallback.onReceiveValue(new Uri[]{result});
                    _filePathCallback = null;
                } else {

                    _filePathCallback.onReceiveValue(new Uri[]{});
                    _filePathCallback = null;

                }

            } else if (mUploadMessage != null) {
                if (resultCode == RESULT_OK) {

                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                } else {

                    mUploadMessage.onReceiveValue(Uri.EMPTY);
                    mUploadMessage = null;

                }

            }


        } else if (requestCode == REQ_CAMERA) {
            // Camera result for the single-Uri callback: on success the photo is compressed and
            // the compressed file is offered through FileProvider on Android 7 and later, or as a
            // file URI before; if the compressed file is missing, the camera's own output URI is
            // passed instead.
            if (mUploadMessage != null) {
                if (resultCode == RESULT_OK) {
                    afterOpenCamera();
                    Uri u;

                    File file = new File(imageNewPaths);

                    if (file.exists()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            u = FileProvider.getUriForFile(this, "com.galdatec.lifepass.provider", file);
                        } else {
                            u = Uri.fromFile(file);
                        }
                    } else {
                        u = cameraUri;
                    }

                    mUploadMessage.onReceiveValue(u);
                    mUploadMessage = null;
                } else {
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);

                    }
                    if (_filePathCallback != null) {
                        _filePathCallback.onReceiveValue(null);

                    }
                    return;

                }
            } else if (_filePathCallback != null) {
                // Camera result for the array callback: anything but RESULT_OK answers null;
                // success compresses the photo and passes the compressed file as a file URI.
                if (_filePathCallback == null || resultCode != RESULT_OK) {
                    _filePathCallback.onReceiveValue(null);
                    return;

                } else {
                    afterOpenCamera();
                    Uri u = Uri.fromFile(new File(imageNewPaths));
                    Uri[] result = new Uri[]{u};
                    _filePathCallback.onReceiveValue(result);
                    _filePathCallback = null;
                }

            }
        } else if (requestCode == REQ_CHOOSE) {

            // 若图片存在，进行压缩之后再显示到界面上，否则在界面上进行提示
            if (resultCode != RESULT_OK) {

                // A cancelled or failed pick answers both callbacks with null.
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);

                }
                if (_filePathCallback != null) {
                    _filePathCallback.onReceiveValue(null);

                }
                return;
            }

            // The single-Uri path gets a compressed copy from afterChosePic, or null when the path
            // cannot be resolved; the array path receives the picker's own URIs unchanged.
            if (mUploadMessage != null) {
                Uri uri = afterChosePic(data);
                mUploadMessage.onReceiveValue(uri);
                mUploadMessage = null;
            } else if (_filePathCallback != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Collects the picked URIs for the array callback: ClipData items first, then a non-null data
     * string replaces them with a single URI, e.g. three clip items plus a data string end as a
     * one-element array. A cancel or a missing intent passes null, and the callback is cleared in
     * every case.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {

        Uri[] results = null;

        if (resultCode == RESULT_OK && intent != null) {

            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();

            if (clipData != null) {

                results = new Uri[clipData.getItemCount()];

                for (int i = 0; i < clipData.getItemCount(); i++) {

                    ClipData.Item item = clipData.getItemAt(i);

                    results[i] = item.getUri();

                }

            }

            if (dataString != null) {

                results = new Uri[]{Uri.parse(dataString)};

            }
        }

        _filePathCallback.onReceiveValue(results);
        _filePathCallback = null;
    }

    /**
     * Back key order: a page that registered appbackmonitor gets that call and the history is left
     * alone; otherwise the WebView goes back one entry and the key is consumed; with no history
     * the keyboard is hidden and the activity closes. Only the history branch returns true.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && isHasMonitorFunction) {
            mWebView.loadUrl("javascript:appbackmonitor()");
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            if (shareimg != null) {
                shareimg.setVisibility(View.GONE);
            }
            mWebView.goBack();
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // 强制隐藏键盘
            View view = this.getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            AppManager.getAppManager().finishActivity(WebViewActivity.class);
            finish();
        }

        return false;
    }

    /**
     * Stores the share content and reveals the share button through message 5; the WX mini-program
     * fields keep whatever an earlier call set.
     */
    public void doShareWindow(String title, String content, String imgUrl,
                              String hitUrl) {
        this.title = title;
        this.content = content;
        this.imgUrl = imgUrl;
        this.hitUrl = hitUrl;
        handler.sendEmptyMessage(5);

    }

    /**
     * Same storage, but the share dialog opens immediately.
     */
    public void doShareWindow2(String title, String content, String imgUrl,
                               String hitUrl) {
        this.title = title;
        this.content = content;
        this.imgUrl = imgUrl;
        this.hitUrl = hitUrl;
        openShare();
    }

    /**
     * Hides the keyboard whenever the activity leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        // 强制隐藏键盘
        View view = this.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Teardown: clears cookies, cancels the destination conversion, deletes the temp photo
     * directory, drops pending handler messages, then releases the receiver, location updates, the
     * WebView and EventBus before calling super.
     */
    @Override
    public void onDestroy() {
        clearCookies();

        SHTApp.getHttpQueue().cancelAll(TAG);
        try {
            // new File(null) throws when PATH was never set, which the catch absorbs along with
            // delete failures.
            File file = new File(PATH);

            FileUtils.DeleteFile(file);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cursor != null) cursor.close();
        // Removing messages before the WebView is destroyed keeps delayed ones such as 0, 7 and 33
        // from touching the destroyed view.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        unregisterReceiver(mBroadcastReceiver);
        if (locationManager != null) locationManager.removeUpdates(locationListener);
        mWebView.removeAllViews();
        mWebView.destroy();

        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    Cursor cursor;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Removes every cookie from the process-wide CookieManager, so other WebViews in the app lose
     * theirs too.
     */
    public static void clearCookies() {

        CookieManager.getInstance().removeAllCookie();

    }

    /**
     * Returns the number between "pin_num=" and the next "&", e.g. "a=1&pin_num=3&b=2" gives 3;
     * empty input or a value that is not a number gives 0.
     */
    private int getPinNum(String pinNum) {

        if (StringUtil.isEmpty(pinNum)) return 0;

        StringBuilder builder = new StringBuilder(pinNum);
        int i1 = builder.indexOf("pin_num=");
        int i = builder.indexOf("&", builder.indexOf("pin_num="));
        String id = builder.substring(i1 + 8, i);
        try {
            return Integer.parseInt(id);
        } catch (Exception e) {

        }


        return 0;
    }

    /**
     * Everything after "group_id=" to the end, e.g. "x?group_id=55" gives "55"; null for empty
     * input.
     */
    private String getOrderid(String s) {
        if (StringUtil.isEmpty(s)) return null;
        StringBuilder builder = new StringBuilder(s);
        String id = builder.substring(builder.indexOf("group_id=") + 9, builder.length());
        return id;
    }


    /**
     * 页面选择位置后，把结果返回给上一页
     */

    @JavascriptInterface
    public void locationPicker(String json) {

        // Returns the picked place to the screen that opened this one: address_name, lat and lng
        // go into a GroupAddress sent with result code 120, and the activity closes. Missing
        // coordinates become NaN through optDouble.
        try {
            JSONObject jsonObject = new JSONObject(json);
            String name = jsonObject.optString("address_name");
            double lat = jsonObject.optDouble("lat");
            double lng = jsonObject.optDouble("lng");
            GroupAddress model = new GroupAddress();
            model.name = name;
            model.lng = lng;
            model.lat = lat;
            Intent intent = new Intent();
            intent.putExtra("model", model);
            setResult(120, intent);
            finish();

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /***
     * 跳转到地址
     */
    @JavascriptInterface
    public void getUserAddress(String id) {

        // onActivityResult treats a returning result code 250 with a GroupAddress extra "model" as
        // the chosen address and passes it to callbackUserAddress.
        Intent intent = new Intent(WebViewActivity.this, SHAddressManagerActivity.class);
        intent.putExtra("adress_id", id);
        intent.putExtra("isComeFromWebview", true);
        startActivityForResult(intent, 250);

    }

    /***
     * 跳转到地址
     */
    @JavascriptInterface
    public void getUserAddress(String id, String storeId) {

        // Same as the one-argument form, also passing storeId.
        Intent intent = new Intent(WebViewActivity.this, SHAddressManagerActivity.class);
        intent.putExtra("adress_id", id);
        intent.putExtra("storeId", storeId);
        intent.putExtra("isComeFromWebview", true);
        startActivityForResult(intent, 250);

    }

    @Override
    public void onResume() {
        // Cleared before super so the pay methods accept a new call once the user is back on this
        // screen.
        isJumpToWebview = false;
        super.onResume();
    }

    /**
     * Expects {"phoneNumber": "…"} and offers the number in the contact popup; a JSON parse error
     * is printed.
     */
    @JavascriptInterface
    public void callPhone(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String phone = (String) jsonObject.get("phoneNumber");
            showKeFuDialog(phone);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A new popup on every call; choosing the phone option opens the dialer with the number, the
     * other options do nothing.
     */
    private void showKeFuDialog(String msg) {
        ShowKefuPopupWindow kefuDialog = new ShowKefuPopupWindow(this, msg, null);
        kefuDialog.setOnDialogClickListener(new InterFaces.OnDialogClickListenerKeFu() {
            @Override
            public void onPhone(String phones) {

                Intent intent = new Intent(
                        Intent.ACTION_VIEW, Uri.parse("tel:" + phones));
                startActivity(intent);
            }

            @Override
            public void jumpWeb(String url) {

            }

            @Override
            public void onCancel() {

            }
        });
        kefuDialog.setTitle(SHTApp.getForeign("请选择联系方式"));
        if (!kefuDialog.isShowing()) {
            kefuDialog.showAtLocation(mWebView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Location callback: stops the client on the first result, and only when a location
     * description is present stores the fix app-wide and sends message 3 so the page gets
     * callbackLocation; otherwise the page gets no reply.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {


            locationClient.stop(); //定位结束后，停止定位

            String addressForStringLocation = location.getLocationDescribe();
            if (addressForStringLocation != null && !addressForStringLocation.equals("")) {
                LocateModel model = new LocateModel();
                model.cityName = location.getCity();
                model.lat = location.getLatitude();
                model.lng = location.getLongitude();
                model.locateName = addressForStringLocation;
                storeGPSData(model);
                handler.sendEmptyMessage(3);
            }

        }
    }

    /**
     * Persists the fix in GPSStore and updates the SHTApp fields read by getLocation(false),
     * message 3 and the map routes.
     */
    private void storeGPSData(LocateModel gpsModel) {
        GPSStore gpsStore = new GPSStore(getApplicationContext());
        gpsStore.putString("cityName", gpsModel.cityName);

        gpsStore.putString("lat", "" + gpsModel.lat);
        gpsStore.putString("lng", "" + gpsModel.lng);
        gpsStore.putString("locateName", gpsModel.locateName);
        gpsStore.commit();
        SHTApp.CityName = gpsModel.cityName;
        SHTApp.Lat = gpsModel.lat;
        SHTApp.Lng = gpsModel.lng;
        SHTApp.LocateName = gpsModel.locateName;

    }


    /**
     * From Android 6 on, missing write permission triggers a request for read and write with code
     * 1, and PATH is set only once that is granted; earlier versions grant at install, so PATH is
     * set at once. The directory is created in either case.
     */
    private void verifyIfRequestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkWriteExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(WebViewActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            } else {
                // 获取权限
                PATH = Environment.getExternalStorageDirectory().getPath() + "/lifepass/temp";
                new File(PATH).mkdirs();
            }
        } else {
            // 获取权限
            PATH = Environment.getExternalStorageDirectory().getPath() + "/lifepass/temp";
            new File(PATH).mkdirs();
        }


    }

    /**
     * Permission replies: 123 dials the stored number, 1 sets up the temp directory, REQ_CAMERA
     * opens the camera and 22 starts video recording. A denied camera or video request answers the
     * pending upload callbacks with null so the page's file input is not left waiting; super sees
     * only codes not listed here.
     */
    @Override
    @SuppressLint("NewApi")
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_CALL_PHONE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callDirectly(mMobile);

                } else {
                    Toast.makeText(WebViewActivity.this, "CALL_PHONE Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 获取权限
                    PATH = Environment.getExternalStorageDirectory().getPath() + "/lifepass/temp";
                    new File(PATH).mkdirs();
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQ_CAMERA:

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();

                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                    }
                    if (_filePathCallback != null) {
                        _filePathCallback.onReceiveValue(null);
                    }

                }
                return;
            case 22: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    recordVideoAction();

                } else {

                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                    }
                    if (_filePathCallback != null) {
                        _filePathCallback.onReceiveValue(null);
                    }

                }
                return;

            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }


    /***
     * 选择相机或者从相册获取图片
     */
    public void selectImage() {

        // Non-cancelable, so the only ways out are the three buttons, and each starts a path that
        // answers the pending upload callback. The content view is set after show() because the
        // dialog's window installs its own content when shown.
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.setCancelable(false);
        builder.show();

        Window window = builder.getWindow();
        window.setContentView(R.layout.selectimg);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.mystyle);
        window.setGravity(Gravity.BOTTOM);

        TextView tv_text31 = window.findViewById(R.id.tv_text31);
        tv_text31.setText(SHTApp.getForeign("拍照"));

        TextView tv_text32 = window.findViewById(R.id.tv_text32);
        tv_text32.setText(SHTApp.getForeign("从相册选取"));

        TextView tv_text33 = window.findViewById(R.id.tv_text33);
        tv_text33.setText(SHTApp.getForeign("取消"));

        final LinearLayout li_paizhao = window.findViewById(R.id.paizhao);
        final LinearLayout li_xiangce = window.findViewById(R.id.xiangce);
        final LinearLayout li_quxiao = window.findViewById(R.id.quxiao);
        // 相机
        li_paizhao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                builder.dismiss();
                verifyIfRequestPermissionForCAMERA();
            }
        });
        // 相册
        li_xiangce.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                builder.dismiss();
                chosePic();
            }
        });

        // 取消
        li_quxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                builder.dismiss();

                // Cancel answers both callbacks with null so the page's file input is released.
                if (_filePathCallback != null) {
                    _filePathCallback.onReceiveValue(null);
                }
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }

            }
        });


    }

    /**
     * Video capture always goes through the camera permission check first.
     */
    private void recordVideo() {
        verifyIfRequestPermissionForCAMERANEW();

    }

    private void recordVideoAction() {
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Quality extra 1 asks the camera app for high quality.
        takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(takeVideoIntent, VIDEO_REQUEST);
    }


    /**
     * 检测是否有相机权限，并且执行打开录像界面
     */
    private void verifyIfRequestPermissionForCAMERANEW() {
        // Asks for camera permission with code 22 when it is missing; onRequestPermissionsResult
        // then starts recording or answers null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (checkCameraPermission != PackageManager.PERMISSION_GRANTED) {
                // ContextCompat.checkSelfPermission() 返回 PERMISSION_GRANTED则有权限，
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 22);
            } else {
                recordVideoAction();
            }
        } else {
            recordVideoAction();
        }
    }


    /**
     * 检测是否有相机权限，并且执行打开拍照获取界面
     */
    private void verifyIfRequestPermissionForCAMERA() {
        // Same check for photos, using REQ_CAMERA as the permission code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (checkCameraPermission != PackageManager.PERMISSION_GRANTED) {
                // ContextCompat.checkSelfPermission() 返回 PERMISSION_GRANTED则有权限，
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQ_CAMERA);
            } else {
                openCamera();
            }
        } else {
            openCamera();
        }
    }


    // 打开相机
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String fileName = System.currentTimeMillis() + ".jpg";
        String imagePath = PATH + File.separator + fileName;
        File imageFile = new File(imagePath);
        if (!imageFile.exists()) {
            imageFile.getParentFile().mkdirs();
        } else if (imageFile.exists()) {
            imageFile.delete();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraUri = FileProvider.getUriForFile(this, "com.galdatec.lifepass.provider", imageFile);
        } else {
            cameraUri = Uri.fromFile(imageFile);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        imagePaths = imagePath;
        startActivityForResult(intent, REQ_CAMERA);
    }

    /**
     * True only when external storage is mounted; otherwise a toast asks for a storage card.
     */
    public final boolean checkSDcard() {
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Hands the full-size photo and a fresh millisecond-named path to FileUtils.compressFile;
     * onActivityResult then uploads from imageNewPaths.
     */
    private void afterOpenCamera() {
        // 压缩了图片
        imageNewPaths = PATH + File.separator + System.currentTimeMillis() + ".jpg";
        FileUtils.compressFile(new File(imagePaths).getPath(), imageNewPaths);
    }

    /*
    * 将图片添加到相册
    * */
    private void addImageGallery(File file) {
        // Registers the file with the media store by path as a JPEG, which makes it visible to
        // gallery apps.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /*
    * 选择照片
    * */
    private void chosePic() {
        Intent chosePicIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chosePicIntent.setAction(Intent.ACTION_PICK);
        chosePicIntent.setType("image/*");
        startActivityForResult(chosePicIntent, REQ_CHOOSE);
    }

    // 选择照片后的操作
    private Uri afterChosePic(Intent data) {
        // Resolves a file path for the picked image through the media store DATA column, falling
        // back to the URI's own path when the query gives no cursor. An empty path shows a toast
        // and returns null, which the caller passes on to the WebView; otherwise the image is
        // compressed into a new millisecond-named file returned as a FileProvider URI on Android 7
        // and later, or a file URI before.
        imageNewPaths = PATH + File.separator + System.currentTimeMillis() + ".jpg";

        Uri originalUri = data.getData();        //获得图片的uri

        String[] proj = {MediaStore.Images.Media.DATA};

        Cursor cursor = getContentResolver().query(originalUri, proj, null, null, null);
        String path = "";
        if (cursor == null) {
            path = originalUri.getPath();
        } else {
            int column_index = cursor.getColumnIndex(proj[0]);
            cursor.moveToFirst();
            //根据索引值获取图片路径
            path = cursor.getString(column_index);
        }

        if (TextUtils.isEmpty(path)) {
            // 没有返回图片
            Toast.makeText(this, SHTApp.getForeign("您选择的图片不存在"), Toast.LENGTH_SHORT).show();
            if (cursor != null) cursor.close();
            return null;
        }


        if (cursor != null) {
            cursor.close();
        }

        // 压缩了图片

        File newFiles = FileUtils.compressFile(path, imageNewPaths);
        Uri uri = Uri.fromFile(newFiles);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.galdatec.lifepass.provider", newFiles);

        }

        return uri;
    }


}
