/*
 * Feeds push events to the app the way its receivers get them, as broadcasts through send or as
 * GTPushIntentService starts through geTui, then checks the token list DongPushMsgManager reports,
 * the screens started while the process is foreground, the notification posted while it is not,
 * and the intercom login with the stored phone. PhoneApp seeds one intercom account with one
 * device and a stored phone before SHTApp.onCreate runs, and clears the static push fields so each
 * test starts with none set. front sets the process importance the push code reads; next pops the
 * next started activity and checks its class. Every delivery is followed by idling the main
 * looper, so receivers and posted work finish before the asserts.
 */
package com.galdatec.lifepass.push;

import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alleFen.cst.ConfigCst;
import com.alleFen.dong.ui.VideoViewActivity;
import com.alleFen.ui.intelligentcommunity.door.visual.VisualIntercomAct;
import com.dd121.louyu.util.SPUtil;
import com.ddclient.configuration.DongConfiguration;
import com.ddclient.dongsdk.AbstractDongCallbackProxy;
import com.ddclient.dongsdk.DeviceInfo;
import com.ddclient.dongsdk.DongSDKProxy;
import com.ddclient.jnisdk.InfoPush;
import com.galdatec.lifepass.SHTApp;
import com.galdatec.lifepass.activity.LauncherActivity;
import com.galdatec.lifepass.activity.WebViewActivity;
import com.galdatec.lifepass.push.huawei.android.hms.agent.common.CallbackCodeRunnable;
import com.galdatec.lifepass.push.receiver.GTPushIntentService;
import com.galdatec.lifepass.store.UserStore;
import com.galdatec.lifepass.util.DongSDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Pushes are delivered as the vendors deliver them: the broadcasts (or service starts) the stand-ins turn into callbacks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PushTest.PhoneApp.class)
public class PushTest {
	/**
	 * Stored as the phone and used as the intercom account name, so the startup login uses it.
	 */
	static final String PHONE = "13800138000";

	/** the app started with a stored phone whose intercom account has one device */
	public static class PhoneApp extends SHTApp {
		@Override
		public void onCreate() {
			DongSDKProxy.addAccount(PHONE, "138000", new DeviceInfo(42, "1号楼门口机", "SN42"));
			new UserStore(this).putString("phone", PHONE).commit();
			DongSDKManager.utils = null;
			DongPushMsgManager.mGeTuiInfoPush = DongPushMsgManager.mJiGuangInfoPush = DongPushMsgManager.mHuaWeiInfoPush = null;
			DongPushMsgManager.mXiaoMiInfoPush = DongPushMsgManager.mOppoInfoPush = DongPushMsgManager.mVivoInfoPush = null;
			super.onCreate();
		}
	}

	final Application app = RuntimeEnvironment.getApplication();

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Extras come as key/value pairs and the value's type picks the putExtra overload; any value
	 * that is not a String, String[], byte[] or Long is cast to Integer, and an odd-length list
	 * throws ArrayIndexOutOfBoundsException.
	 */
	void send(String action, Object... extras) {
		Intent intent = new Intent(action);
		for (int i = 0; i < extras.length; i += 2) {
			Object v = extras[i + 1];
			if (v instanceof String) intent.putExtra((String) extras[i], (String) v);
			else if (v instanceof String[]) intent.putExtra((String) extras[i], (String[]) v);
			else if (v instanceof byte[]) intent.putExtra((String) extras[i], (byte[]) v);
			else if (v instanceof Long) intent.putExtra((String) extras[i], (Long) v);
			else intent.putExtra((String) extras[i], (Integer) v);
		}
		app.sendBroadcast(intent);
		idle();
	}

	static final String JPUSH = "cn.jpush.android.intent.RECEIVE_MESSAGE", XM = "com.xiaomi.mipush.RECEIVE_MESSAGE",
			HW = "com.huawei.android.push.intent.RECEIVE", VIVO = "com.vivo.pushclient.action.RECEIVE";

	/**
	 * create then startCommand runs the service synchronously, with the event name in "action" and
	 * one payload extra given as either byte[] or String.
	 */
	void geTui(String action, String key, Object value) {
		Intent intent = new Intent().putExtra("action", action);
		if (value instanceof byte[]) intent.putExtra(key, (byte[]) value);
		else intent.putExtra(key, (String) value);
		Robolectric.buildService(GTPushIntentService.class, intent).create().startCommand(0, 1);
	}

	/**
	 * Replaces the process list with a single entry for this app, either foreground or cached,
	 * which the tests use to switch between starting a screen and posting a notification.
	 */
	void front(boolean front) {
		ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
		p.importance = front ? IMPORTANCE_FOREGROUND : IMPORTANCE_CACHED;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(p));
	}

	Intent next(Class<?> screen) {
		// Null when nothing was started, which the next line then fails on with
		// NullPointerException.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static List<String> channels(List<?> infos) {
		List<String> out = new ArrayList<>();
		// "type token" strings, so whole lists compare in order with assertEquals.
		for (Object o : infos) out.add(((InfoPush) o).type + " " + ((InfoPush) o).token);
		return out;
	}

	static String text(android.app.Activity activity) {
		return ((TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
	}

	/** the start again on a phone of the brand with its vendor's push service installed */
	void startOn(String brand, String pushService) {
		// Brand and installed package are both set before initPush runs again, so that run takes
		// the vendor channel for that phone.
		ShadowBuild.setBrand(brand);
		PackageInfo service = new PackageInfo();
		service.packageName = pushService;
		shadowOf(app.getPackageManager()).installPackage(service);
		DongPushMsgManager.initPush();
		idle();
	}

	@Test
	public void theStartChoosesTheChannelByThePhone() {
		idle();
		// The first service started at launch is GTPushService; the second carries the clientid,
		// and running it through GTPushIntentService adds type 4 with that id after type 7 holding
		// the stored regid.
		Intent geTui = shadowOf(app).getNextStartedService();
		assertEquals("com.melvirex.receiver.GTPushService", geTui.getComponent().getClassName());
		Intent cid = shadowOf(app).getNextStartedService();
		Robolectric.buildService(GTPushIntentService.class, cid).create().startCommand(0, 1);
		String jpushId = (String) SPUtil.getParam("jiguang_regid", "");
		assertEquals(Arrays.asList("4 " + cid.getStringExtra("clientid"), "7 " + jpushId), channels(DongPushMsgManager.getPushInfoList()));

		ShadowBuild.setBrand("Xiaomi");
		DongPushMsgManager.initPush();
		idle();
		// Setting the brand alone before initPush adds a third entry, of type 8.
		assertEquals(8, DongPushMsgManager.getPushInfoList().get(2).type);

		startOn("vivo", "com.vivo.pushservice");
		// Index 3 follows the brand of the latest start, while the stored regid survives each
		// restart unchanged.
		assertEquals(14, DongPushMsgManager.getPushInfoList().get(3).type);
		assertEquals(jpushId, SPUtil.getParam("jiguang_regid", ""));

		startOn("OPPO", "com.coloros.mcs");
		assertEquals("15 " + SPUtil.getParam("oppo_regid", ""), channels(DongPushMsgManager.getPushInfoList()).get(3));
		// That start also logs the app id it read, under the DongPushMsgManager tag.
		assertTrue(ShadowLog.getLogsForTag("DongPushMsgManager").stream().anyMatch(log -> log.msg.equals("hwAppId:100200300")));
	}

	@Test
	public void eachReceiverStoresItsTokenAndTheListFallsBackToTheSavedOnes() {
		// The list order stays 4, 7, 9, 8, 15, 14 whatever order the tokens arrive in; the 15
		// entry is read from SPUtil.
		send("cn.jpush.android.intent.REGISTRATION", "cn.jpush.android.REGISTRATION_ID", "jg1");
		send(XM, "type", "command", "command", "register", "command_args", new String[]{"xm1"}, "result_code", 0L);
		send(HW, "type", "token", "device_token", "hw1");
		send(VIVO, "type", "regid", "regId", "vv1");
		geTui("clientid", "clientid", "gt1");
		SPUtil.setParam("oppo_regid", "op1");
		List<String> all = Arrays.asList("4 gt1", "7 jg1", "9 hw1", "8 xm1", "15 op1", "14 vv1");
		assertEquals(all, channels(DongPushMsgManager.getPushInfoList()));

		// With the in-memory fields nulled, the list is rebuilt from the saved tokens and comes
		// out the same.
		DongPushMsgManager.mGeTuiInfoPush = DongPushMsgManager.mJiGuangInfoPush = DongPushMsgManager.mHuaWeiInfoPush = null;
		DongPushMsgManager.mXiaoMiInfoPush = DongPushMsgManager.mVivoInfoPush = null;
		assertEquals(all, channels(DongPushMsgManager.getPushInfoList()));

		// An empty token, a register result code other than 0 and an empty clientid all leave the
		// saved tokens in place, and the HW field is reloaded as hw1.
		send(HW, "type", "token", "device_token", "");
		send(XM, "type", "command", "command", "register", "command_args", new String[]{"xm2"}, "result_code", 70000001L);
		geTui("clientid", "clientid", "");
		assertEquals(all, channels(DongPushMsgManager.getPushInfoList()));
		assertEquals("hw1", DongPushMsgManager.mHuaWeiInfoPush.token);
	}

	@Test
	public void aCallMessageFromAnyChannelOpensTheVideoScreenInFrontOncePerFiveSeconds() {
		front(true);
		send(JPUSH, "type", "message", "cn.jpush.android.MESSAGE", "a|1|101");
		// A call message of the form "a|1|id" starts VideoViewActivity with that id as DEVICEID.
		assertEquals(101, next(VideoViewActivity.class).getIntExtra("DEVICEID", 0));
		send(XM, "type", "clicked", "content", "a|1|101");
		// The same call (101) again right away, on another channel, starts nothing.
		assertNull(shadowOf(app).getNextStartedActivity());
		send("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE", "a|1|102");
		assertEquals(102, next(VideoViewActivity.class).getIntExtra("DEVICEID", 0));
		send(XM, "type", "pass_through", "content", "a|1|103");
		assertEquals(103, next(VideoViewActivity.class).getIntExtra("DEVICEID", 0));
		// Different ids still start the screen at once, on every channel and in each payload form,
		// including the byte[] payloads of geTui and HW.
		send(VIVO, "type", "clicked", "skipContent", "call|1|104|<a<b<tag>");
		assertEquals(104, next(VideoViewActivity.class).getIntExtra("DEVICEID", 0));
		geTui("payload", "payload", "a|1|105".getBytes());
		assertEquals(105, next(VideoViewActivity.class).getIntExtra("DEVICEID", 0));
		send(HW, "type", "message", "msg_data", "a|1|42".getBytes());
		Intent call = next(VideoViewActivity.class);
		// Device 42 is the seeded device, so the video screen shows its name.
		assertTrue(text(Robolectric.buildActivity(VideoViewActivity.class, call).setup().get()).contains("1号楼门口机"));
		// Plain text and a non-numeric id start nothing, while "call|1|107" starts the screen even
		// without a trailing tag.
		for (String other : new String[]{"您好", "a|x|106", "call|1|107"}) {
			send(JPUSH, "type", "message", "cn.jpush.android.MESSAGE", other);
		}
		assertEquals("only the call, its tag missing", 107, next(VideoViewActivity.class).getIntExtra("DEVICEID", 0));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void behindACallMessagePostsTheNotificationThatOpensTheVideoScreen() {
		front(false);
		send(JPUSH, "type", "message", "cn.jpush.android.MESSAGE", "a|1|201");
		// Behind the foreground nothing starts; notification 1 carries a content intent for
		// VideoViewActivity with DEVICEID 201.
		assertNull(shadowOf(app).getNextStartedActivity());
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertEquals("有人邀请你视频通话", n.extras.getString(Notification.EXTRA_TITLE));
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(VideoViewActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(201, open.getIntExtra("DEVICEID", 0));
	}

	@Test
	public void jpushNotificationsOpenTheIntercomOrTheirPage() {
		front(true);
		// An arrival holding device_sn starts VisualIntercomAct and sets ConfigCst.DEVICE_SERIAL
		// to that serial.
		send(JPUSH, "type", "notification_arrived", "cn.jpush.android.EXTRA", "{\"device_sn\":\"SN42\",\"device_id\":\"42\"}");
		Intent intercom = next(VisualIntercomAct.class);
		assertEquals("SN42", ConfigCst.DEVICE_SERIAL);
		idle();
		assertTrue(text(Robolectric.buildActivity(VisualIntercomAct.class, intercom).setup().get()).contains("1号楼门口机"));

		// An arrival holding a url starts nothing; the url is kept until the notification is
		// opened.
		send(JPUSH, "type", "notification_arrived", "cn.jpush.android.EXTRA", "{\"url\":\"http://127.0.0.1/p1\"}");
		assertNull(shadowOf(app).getNextStartedActivity());
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", "http://127.0.0.1/p0")).setup().get();
		// Opened in the foreground, the open web page finishes, a new WebViewActivity gets the url
		// and the last broadcast carries isJumpFirstPage true; in the background, LauncherActivity
		// gets the url.
		send(JPUSH, "type", "notification_opened");
		assertTrue(page.isFinishing());
		assertEquals("http://127.0.0.1/p1", next(WebViewActivity.class).getStringExtra("url"));
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertTrue(sent.get(sent.size() - 1).getBooleanExtra("isJumpFirstPage", false));
		front(false);
		send(JPUSH, "type", "notification_opened");
		assertEquals("http://127.0.0.1/p1", next(LauncherActivity.class).getStringExtra("url"));

		// A url from MESSAGE_RECEIVED is kept in the same way for the next NOTIFICATION_OPENED, in
		// either state.
		send("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.EXTRA", "{\"url\":\"http://127.0.0.1/p2\"}");
		send("cn.jpush.android.intent.NOTIFICATION_OPENED");
		assertEquals("http://127.0.0.1/p2", next(LauncherActivity.class).getStringExtra("url"));
		front(true);
		send("cn.jpush.android.intent.NOTIFICATION_OPENED");
		assertEquals("http://127.0.0.1/p2", next(WebViewActivity.class).getStringExtra("url"));
	}

	@Test
	public void notificationArrivalsPassOnlyCallMessagesAndResultsReachTheHelper() {
		front(true);
		// A call in the alert of a received notification starts the video screen.
		send("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "cn.jpush.android.ALERT", "a|1|301");
		assertEquals(301, next(VideoViewActivity.class).getIntExtra("DEVICEID", 0));
		// Arrivals on XM start nothing, whether ordinary text or call-shaped content.
		send(XM, "type", "arrived", "title", "快递", "content", "您的快递已到");
		send(XM, "type", "arrived", "content", "call|1|302");
		assertNull(shadowOf(app).getNextStartedActivity());
		// Alias result code 6002 is logged as a failure for that alias under the helper's tag.
		send(JPUSH, "type", "alias", "sequence", 7, "errorCode", 6002, "alias", PHONE);
		assertTrue(ShadowLog.getLogsForTag("JIGUANG-TagAliasHelper").get(0).msg.contains("alias " + PHONE + " failed"));
	}

	@Test
	public void theIntercomLoginWithTheStoredPhoneFillsTheDeviceList() {
		idle();
		// The startup login fills the device list with SN42 and sets the user name to the phone,
		// and the SDK gets the same push list the app reports.
		assertEquals("SN42", SHTApp.manager.deviceList.get(0).deviceSerialNO);
		assertEquals(PHONE, DongConfiguration.mUserInfo.userName);
		assertEquals(channels(DongPushMsgManager.getPushInfoList()), channels(DongSDKProxy.pushInfoOf(PHONE)));

		// the same account signs in on another proxy: the app's is logged out, so its next login goes through
		String[] otherPlace = new String[1];
		// The callback handed to initDongAccount records the time given on an other-place login.
		DongSDKProxy.initDongAccount(new AbstractDongCallbackProxy.DongAccountCallbackImp() {
			@Override
			public int onLoginOtherPlace(String szTime) {
				otherPlace[0] = szTime;
				return 0;
			}
		});
		DongSDKProxy.login(PHONE, "138000");
		idle();
		// The app's manager logs in again after the proxy login, and the recorded time shows the
		// callback fired.
		SHTApp.manager.login();
		idle();
		assertNotNull(otherPlace[0]);

		// Re-adding the account with another password makes the stored one wrong, so logging out
		// and in again shows the failure toast.
		DongSDKProxy.addAccount(PHONE, "000000");
		SHTApp.manager.loginout();
		SHTApp.manager.login();
		idle();
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void callbackCodeRunnableHandsItsCodeOn() {
		final int[] got = {0};
		// The code is handed to the callback; a null callback makes run do nothing, without
		// throwing.
		new CallbackCodeRunnable(code -> got[0] = code, 907).run();
		new CallbackCodeRunnable(null, 1).run();
		assertEquals(907, got[0]);
	}
}
