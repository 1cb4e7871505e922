/*
 * Tests WebViewActivity and the JavaScript bridge it registers. Bridge methods are called directly
 * as page script would call them, and the WebView's chrome and view clients are driven through
 * ShadowWebView. Results are read from the last URL loaded into the WebView, the next started
 * intent, dialogs, toasts and results fed back with receiveResult. open builds a fresh activity
 * for a URL and takes the first child of li_webview as the WebView; next idles the main looper
 * before it reads the started intent. setUp clears SHTApp.ticket, so each test starts logged out,
 * and grants storage, camera and location permissions.
 */
package com.galdatec.lifepass.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.galdatec.lifepass.R;
import com.galdatec.lifepass.SHTApp;
import com.galdatec.lifepass.TestServer;
import com.galdatec.lifepass.events.ShareEvent;
import com.galdatec.lifepass.util.Utils;

import com.tencent.mm.opensdk.modelpay.PayReq;

import java.lang.reflect.Field;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The web page and its bridge "lifepasslogin", called as a page calls it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	/**
	 * Only compared and passed as a URL; these tests start no server for it.
	 */
	static final String PAGE = "http://127.0.0.1:1/wap.php?c=Page";
	WebViewActivity page;
	WebView web;

	@Before
	public void setUp() {
		SHTApp.ticket = "";
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
	}

	WebViewActivity open(String url) {
		page = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", url)).setup().get();
		LinearLayout box = page.findViewById(R.id.li_webview);
		// web is null when li_webview has no child.
		web = box.getChildCount() > 0 ? (WebView) box.getChildAt(0) : null;
		return page;
	}

	ShadowWebView sweb() {
		return shadowOf(web);
	}

	Intent next() {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(page).getNextStartedActivity();
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launcherOpensThePageWithTitleProgressCloseAndHeader() {
		// With a url extra, the launcher starts WebViewActivity for that URL.
		Activity launcher = Robolectric.buildActivity(LauncherActivity.class,
				new Intent().putExtra("url", PAGE)).setup().get();
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
		page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
		web = (WebView) ((LinearLayout) page.findViewById(R.id.li_webview)).getChildAt(0);
		assertEquals(PAGE, sweb().getLastLoadedUrl());
		assertSame(page, sweb().getJavascriptInterface("lifepasslogin"));
		// Title and progress both come through the chrome client: progress 40 shows the bar, and
		// 100 hides it.
		sweb().getWebChromeClient().onReceivedTitle(web, "商城");
		assertEquals("商城", ((TextView) page.findViewById(R.id.title)).getText().toString());
		sweb().getWebChromeClient().onProgressChanged(web, 40);
		assertEquals(View.VISIBLE, page.findViewById(R.id.myProgressBar).getVisibility());
		sweb().getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, page.findViewById(R.id.myProgressBar).getVisibility());
		sweb().getWebViewClient().onPageStarted(web, PAGE, null);
		page.findViewById(R.id.finished).performClick();
		assertTrue(page.isFinishing());

		// With app_no_header=1 the header and the bar stay hidden even partway through loading,
		// and the page is asked to run changeWebviewWindow.
		open("file:///android_asset/a.html?app_no_header=1");
		sweb().getWebChromeClient().onProgressChanged(web, 40);
		assertEquals(View.GONE, page.findViewById(R.id.myProgressBar).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.re_top).getVisibility());
		assertEquals("javascript:changeWebviewWindow()", sweb().getLastLoadedUrl());
	}

	@Test
	public void specialPageUrls() {
		open("lifepass://openApp://x://com.example.none://aHR0cDovL2V4YW1wbGUuY29tL2FwcA==");
		assertEquals("http://example.com/app", next().getDataString());
		assertTrue(page.isFinishing());
		// A Home index URL and a wxapp URL also close the page at once.
		open(PAGE + "&c=Home&a=index");
		assertTrue(page.isFinishing());
		open("lifepass://wxapp://gh_1://pages/pay");
		assertTrue(page.isFinishing());

		open(PAGE);
		// The jifen_shop route needs a login. With no ticket it opens LoginActivity and finishes;
		// with ticket T1 it opens a page whose url begins with the shop service address and a
		// mobile parameter.
		sweb().getWebViewClient().onPageStarted(web, "http://h/#/jifen_shop", null);
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
		assertTrue(page.isFinishing());
		SHTApp.ticket = "T1";
		open(PAGE);
		sweb().getWebViewClient().onPageStarted(web, "http://h/#/jifen_shop", null);
		assertTrue(next().getStringExtra("url").startsWith("http://www.shopservice.example/#/?mobile="));
	}

	@Test
	public void nativeLinksAndNavigation() {
		open(PAGE);
		WebViewClient client = sweb().getWebViewClient();
		// A link ending in shop-N under kd is taken over and opens NewKDOrderActivity with
		// store_id N. A link on the page's own host returns false and loads in the WebView.
		assertTrue(client.shouldOverrideUrlLoading(web, "http://h/kd#shop-12"));
		Intent shop = next();
		assertEquals(NewKDOrderActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("12", shop.getStringExtra("store_id"));
		assertFalse(client.shouldOverrideUrlLoading(web, PAGE + "&x=1"));
		// createwebview opens a new screen for cat_url links. Other URLs load in place, but only
		// after the main looper idles.
		page.createwebview("http://h/list?cat_url=7");
		assertEquals("7", next().getStringExtra("cat_url"));
		page.createwebview(PAGE + "&next=1");
		idle();
		assertEquals(PAGE + "&next=1", sweb().getLastLoadedUrl());
		// getWebStoreInfo takes JSON and opens the store with the given id.
		page.getWebStoreInfo("{\"id\":\"9\"}");
		assertEquals("9", next().getStringExtra("store_id"));

		// navigateTo parses a page path with a query. storeHome leads to a store screen and
		// shopOrderOtherPay to ZRFActivityNewVersion with orderId. An open_type of tab or redirect
		// also finishes this page.
		page.navigateTo("{\"page\":\"storeHome?store_id=5\"}");
		assertEquals("5", next().getStringExtra("store_id"));
		page.navigateTo("{\"page\":\"shopOrderOtherPay?order_id=77\"}");
		Intent order = next();
		assertEquals(ZRFActivityNewVersion.class.getName(), order.getComponent().getClassName());
		assertEquals("77", order.getStringExtra("orderId"));
		page.navigateTo("{\"page\":\"villageHome\",\"open_type\":\"tab\"}");
		assertEquals("com.alleFen.ui.intelligentcommunity.home.CommunityListActivity", next().getComponent().getClassName());
		assertTrue(page.isFinishing());
		open(PAGE);
		page.navigateTo("{\"page\":\"storeHome?store_id=5\",\"open_type\":\"redirect\"}");
		assertTrue(page.isFinishing());

		open(PAGE);
		// false hides the header and true shows it; each change is applied only after the looper
		// idles.
		page.hideWebViewHeader(false);
		idle();
		assertEquals(View.GONE, page.findViewById(R.id.re_top).getVisibility());
		page.hideWebViewHeader(true);
		idle();
		assertEquals(View.VISIBLE, page.findViewById(R.id.re_top).getVisibility());
		// With no history, going back finishes the page.
		page.webViewGoBack();
		idle();
		assertTrue(page.isFinishing());
		open(PAGE);
		page.closeWebView();
		assertTrue(page.isFinishing());
	}

	@Test
	public void backGoesOnePageBackOrClosesAndAPageCanTakeTheBackKey() throws Exception {
		open(PAGE);
		// Two history entries allow one goBack. The second tap, with no history left, finishes the
		// page.
		sweb().pushEntryToHistory(PAGE);
		sweb().pushEntryToHistory(PAGE + "&p=2");
		page.findViewById(R.id.tv_goBack).performClick();
		assertEquals(1, sweb().getGoBackInvocations());
		assertFalse(page.isFinishing());
		page.findViewById(R.id.tv_goBack).performClick();
		assertTrue(page.isFinishing());

		open(PAGE);
		// When the page source passed to showSource defines appbackmonitor, the back key calls
		// that function instead of closing the page.
		page.showSource("<head><script>function appbackmonitor(){}</script></head>");
		Thread.sleep(200);
		page.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals("javascript:appbackmonitor()", sweb().getLastLoadedUrl());
		assertFalse(page.isFinishing());
	}

	@Test
	public void sharingOpensTheDialogAndTheAppShareOpensTheLinkType() {
		open(PAGE);
		// Each row holds a link, the type the test expects and the id. After the link passes
		// through shouldOverrideUrlLoading, share_found opens WebViewActivity2 at
		// Utils.getFoundUrl(type, id); for example, goods_id 42 gives type 5 with id 42.
		String[][] links = {{"http://h/wap.php?c=Mall&a=detail&goods_id=42", "5", "42"},
				{"http://h/wap.php?c=Diypage&a=page&page_id=3", "6", "3"},
				{"http://h/wap.php?c=Mall&a=store&store_id=8", "7", "8"}};
		for (String[] link : links) {
			sweb().getWebViewClient().shouldOverrideUrlLoading(web, link[0]);
			page.shareWeChat("标题", "内容", "http://h/i.png", "http://h/s");
			idle();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals("标题", ((TextView) dialog.findViewById(R.id.share_title)).getText().toString());
			assertEquals("http://h/s", ((TextView) dialog.findViewById(R.id.share_link)).getText().toString());
			dialog.findViewById(R.id.share_found).performClick();
			Intent found = next();
			assertEquals(WebViewActivity2.class.getName(), found.getComponent().getClassName());
			assertEquals(Utils.getFoundUrl(Integer.parseInt(link[1]), link[2]), found.getStringExtra("url"));
		}
		// shareLifePassNew shows the share icon, and tapping it opens a dialog with the JSON's
		// tContent.
		page.shareLifePassNew("{\"tTitle\":\"T2\",\"tContent\":\"C2\",\"sendFriendLink\":\"http://h/2\"}");
		idle();
		assertEquals(View.VISIBLE, page.findViewById(R.id.shareimg).getVisibility());
		page.findViewById(R.id.shareimg).performClick();
		idle();
		assertEquals("C2", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.share_content)).getText().toString());
		page.shareWeChatNew("{\"tTitle\":\"T3\",\"share_wx_info\":{\"userName\":\"gh_1\",\"path\":\"p\"}}");
		idle();
		assertEquals("T3", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.share_title)).getText().toString());
		// A ShareEvent posted on the default EventBus makes the page run call_back().
		EventBus.getDefault().post(new ShareEvent());
		assertEquals("javascript:call_back()", sweb().getLastLoadedUrl());
	}

	@Test
	public void loginRoundTrip() {
		SHTApp.ticket = "T9";
		open(PAGE);
		// The ticket goes to the page only when it is on PAGE's host. Another host gets nothing,
		// and with no ticket it does not start a login either.
		sweb().getWebViewClient().onPageStarted(web, "http://other.example/p", null);
		page.startJsToJavaFunction();
		assertEquals("another site gets no ticket", PAGE, sweb().getLastLoadedUrl());
		sweb().getWebViewClient().onPageStarted(web, PAGE, null);
		page.startJsToJavaFunction();
		assertEquals("javascript:refresh('T9','" + SHTApp.deviceUuid + "')", sweb().getLastLoadedUrl());
		SHTApp.ticket = "";
		open(PAGE);
		sweb().getWebViewClient().onPageStarted(web, "http://other.example/p", null);
		page.startJsToJavaFunction();
		assertNull("nor a login for it", next());
		sweb().getWebViewClient().onPageStarted(web, PAGE, null);
		page.startJsToJavaFunction();
		// On PAGE's host with no ticket, LoginActivity opens. Result 120 with a ticket calls
		// androidRefresh, and later refresh calls use that ticket; result 110 calls
		// ReturnLastPage.
		Intent login = next();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		shadowOf(page).receiveResult(login, 120, new Intent().putExtra("ticket", "NEW"));
		assertEquals("javascript:androidRefresh('NEW','" + SHTApp.deviceUuid + "')", sweb().getLastLoadedUrl());
		page.startJsToJavaFunction();
		assertEquals("javascript:refresh('NEW','" + SHTApp.deviceUuid + "')", sweb().getLastLoadedUrl());
		shadowOf(page).receiveResult(login, 110, null);
		assertEquals("javascript:ReturnLastPage()", sweb().getLastLoadedUrl());
	}

	@Test
	public void payRoundTripsAndTheirRules() throws Exception {
		open(PAGE);
		// While a payCheck is still pending a second one is ignored, so only order 9 opens.
		page.payCheck("group", "9");
		page.payCheck("group", "10");
		Intent confirm = next();
		assertEquals("9", confirm.getStringExtra("orderId"));
		assertNull("busy: the second payCheck opens nothing", next());
		ConfirmOrderActivityNewVersion order = Robolectric.buildActivity(ConfirmOrderActivityNewVersion.class, confirm).setup().get();
		// The second child of the order screen's content returns result 130, which the page
		// answers with ReturnLastPay.
		order.content.getChildAt(1).performClick();
		assertEquals(130, shadowOf(order).getResultCode());
		shadowOf(page).receiveResult(confirm, 130, null);
		assertEquals("javascript:ReturnLastPay()", sweb().getLastLoadedUrl());

		open(PAGE);
		// In the JSON form, false use flags arrive as "1" and merchant_coupon_id is emptied. In
		// the positional form below, false gives "0", system_coupon_id passes through and
		// use_balance_money is "0".
		page.payCheckNew("{\"type\":\"shop\",\"orderID\":\"5\",\"use_mer_coupon\":false,\"use_sys_coupon\":false,"
				+ "\"system_coupon_id\":\"undefined\",\"merchant_coupon_id\":\"m1\"}");
		Intent rule = next();
		assertEquals("1", rule.getStringExtra("use_sys_coupon"));
		assertEquals("1", rule.getStringExtra("use_mer_coupon"));
		assertEquals("", rule.getStringExtra("merchant_coupon_id"));
		page.onResume();
		page.payCheckNew("shop", "6", false, "s1", false, "m1");
		rule = next();
		assertEquals("0", rule.getStringExtra("use_sys_coupon"));
		assertEquals("s1", rule.getStringExtra("system_coupon_id"));
		assertEquals("0", rule.getStringExtra("use_balance_money"));

		// This payment URL with an orderStr cannot complete in the test, and the page shows the
		// failure toast.
		sweb().getWebViewClient().shouldOverrideUrlLoading(web,
				"https://web.shopservice.example/alipay?alipay://alipayclient&orderStr=abc");
		TestServer.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		// The query fields of the checkmweb URL are copied into the private req field, which is
		// read by reflection because it is not exposed.
		sweb().getWebViewClient().shouldOverrideUrlLoading(web, "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?"
				+ "prepay_id=P1&package=Sign=WXPay&x=1&noncestr=N1&partnerid=PA1&sign=S1&timestamp=T1");
		Field field = WebViewActivity.class.getDeclaredField("req");
		field.setAccessible(true);
		PayReq req = (PayReq) field.get(page);
		assertEquals("P1 Sign=WXPay N1 PA1 S1 T1", String.join(" ", req.prepayId, req.packageValue, req.nonceStr,
				req.partnerId, req.sign, req.timeStamp));
		// The pay broadcast with code 0 shows a success toast and reloads once. For -2, the looper
		// is advanced 300 ms before the failure toast is checked.
		page.sendBroadcast(new Intent("com.weixin.pay").putExtra("weixinpaycode", 0));
		idle();
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, sweb().getReloadInvocations());
		page.sendBroadcast(new Intent("com.weixin.pay").putExtra("weixinpaycode", -2));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addressBindPhoneAndCaptchaRoundTrips() {
		open(PAGE);
		// getUserAddress(id, storeId) opens the address manager in webview mode. Its form fields
		// are content children 1 to 7, and the child after them returns result 250.
		page.getUserAddress("3", "7");
		Intent pick = next();
		assertEquals("7", pick.getStringExtra("storeId"));
		assertTrue(pick.getBooleanExtra("isComeFromWebview", false));
		SHAddressManagerActivity manager = Robolectric.buildActivity(SHAddressManagerActivity.class, pick).setup().get();
		String[] values = {"王", "138", "浙江", "杭州", "西湖", "文三路1号", "310000"};
		LinearLayout content = manager.content;
		for (int i = 0; i < values.length; i++) ((EditText) content.getChildAt(i + 1)).setText(values[i]);
		content.getChildAt(values.length + 1).performClick();
		assertEquals(250, shadowOf(manager).getResultCode());
		shadowOf(page).receiveResult(pick, 250, shadowOf(manager).getResultIntent());
		// The callback joins the id, name, phone, the address parts separated by spaces, and the
		// postcode with <>.
		assertEquals("javascript:callbackUserAddress('3<>王<>138<>浙江 杭州 西湖 文三路1号<>310000')", sweb().getLastLoadedUrl());
		// The one-argument form passes its value as the adress_id extra.
		page.getUserAddress("4");
		assertEquals("4", next().getStringExtra("adress_id"));

		page.jumpToBindPhoneActivity();
		assertEquals(BindPhoneActivity.class.getName(), next().getComponent().getClassName());
		// passCaptchaToken saves the token in the users preferences under captcha_token and closes
		// the page.
		page.passCaptchaToken("{\"token\":\"tok\"}");
		assertEquals("tok", SPUtils.getInstance("users").getString("captcha_token"));
		assertTrue(page.isFinishing());
	}
}
