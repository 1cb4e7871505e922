/*
 * Drives WebViewActivity's bridge methods and its WebChromeClient under Robolectric against the
 * stub server, covering location lookup, reverse geocoding, map navigation, the location picker,
 * dialling, the file chooser for images and video, and saving a long-pressed image. setUp grants
 * storage, camera and fine-location permissions, then builds the page on a fixed URL and takes the
 * WebView it adds to li_webview. Each test calls bridge methods directly and reads the reply from
 * the last javascript: URL loaded into that WebView, from started activities, or from the popups
 * and dialogs the page shows. The PlaceGeocoder shadow returns whatever list a test stores in its
 * static field, so reverse geocoding needs no device.
 */
package com.galdatec.lifepass.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdatec.lifepass.R;
import com.galdatec.lifepass.SHTApp;
import com.galdatec.lifepass.TestServer;
import com.galdatec.lifepass.model.GroupAddress;
import com.galdatec.lifepass.store.GPSStore;
import com.galdatec.lifepass.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Place, map, phone and file jobs of the web page, through the bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewPlaceAndFilesTest.PlaceGeocoder.class)
public class WebViewPlaceAndFilesTest {

	/**
	 * Replaces Geocoder.getFromLocation for the whole class: the coordinates and max are ignored
	 * and the static list is returned as is, null until a test sets it.
	 */
	@Implements(Geocoder.class)
	public static class PlaceGeocoder {
		/**
		 * Static, so a list set by one test stays in place for later tests in the same run.
		 */
		static List<Address> places;

		@Implementation
		protected List<Address> getFromLocation(double lat, double lng, int max) {
			return places;
		}
	}

	Application app = RuntimeEnvironment.getApplication();
	StubServer server;
	WebViewActivity page;
	/**
	 * The first child of li_webview; every loadUrl the page makes on it can be read back through
	 * its shadow.
	 */
	WebView web;

	@Before
	public void setUp() throws Exception {
		// Started before the activity so requests made while the page sets up have something to
		// answer; tearDown stops it.
		server = TestServer.start();
		// Granted before the activity is built, so permission checks made during setup already
		// pass.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
				Manifest.permission.ACCESS_FINE_LOCATION);
		page = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", "http://h/p")).setup().get();
		web = (WebView) ((LinearLayout) page.findViewById(R.id.li_webview)).getChildAt(0);
	}

	@After
	public void tearDown() { server.stop(); }

	/**
	 * Each bridge reply in these tests reaches the page as a javascript: URL, so the last loaded
	 * URL is the answer under test.
	 */
	String loaded() { return shadowOf(web).getLastLoadedUrl(); }

	@Test
	public void placeLocationAndMapRoutes() throws Exception {
		// With a cached position and name on SHTApp, getLocation(false) answers at once as
		// "lng,lat,name", and the name comes back reduced to the part shown in the expected
		// string.
		SHTApp.Lng = 120.1;
		SHTApp.Lat = 30.2;
		SHTApp.LocateName = "在西湖附近";
		assertEquals("120.1,30.2,西湖", page.getLocation(false));

		// GPS is enabled before a second page is built, so its getLocationGPS registers a GPS
		// request.
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		ActivityController<WebViewActivity> closed = Robolectric.buildActivity(WebViewActivity.class,
				new Intent().putExtra("url", "http://h/p")).setup();
		// Receivers for this action are counted before destroy; one fewer afterwards shows the
		// page unregisters the receiver it added.
		Intent pay = new Intent("com.weixin.pay");
		int receivers = shadowOf(app).getReceiversForIntent(pay).size();
		closed.get().getLocationGPS();
		shadowOf(Looper.getMainLooper()).idle();
		// With no location known yet, getLocationGPS requests GPS updates; destroying that page
		// removes the request.
		assertEquals("no fix yet: GPS asked", 1, shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).size());
		closed.destroy();
		assertEquals("closing the page stops it", 0, shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).size());
		assertEquals(receivers - 1, shadowOf(app).getReceiversForIntent(pay).size());
		Boolean[] granted = new Boolean[2];
		WebChromeClient chrome = shadowOf(web).getWebChromeClient();
		// The prompt is allowed only for the stub server's origin and denied for any other origin.
		chrome.onGeolocationPermissionsShowPrompt(server.baseUrl(), (origin, allow, retain) -> granted[0] = allow);
		chrome.onGeolocationPermissionsShowPrompt("http://other.example", (origin, allow, retain) -> granted[1] = allow);
		assertArrayEquals(new Boolean[]{true, false}, granted);

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.23);
		fix.setLongitude(121.47);
		// This simulated location and the one-address geocoder list feed the asynchronous path
		// that follows.
		shadowOf(lm).simulateLocation(fix);
		Address address = new Address(Locale.CHINA);
		address.setLocality("上海市");
		address.setFeatureName("外滩");
		PlaceGeocoder.places = Collections.singletonList(address);
		// getLocation(true) returns the placeholder "0,0,0" at once, then loads callbackLocation
		// with lng, lat and the feature name, and stores the locality as cityName in GPSStore.
		assertEquals("0,0,0", page.getLocation(true));
		TestServer.await(() -> loaded().startsWith("javascript:callbackLocation("));
		assertEquals("javascript:callbackLocation('121.47,31.23,外滩')", loaded());
		assertEquals("上海市", new GPSStore(app).getString("cityName", null));
		// Now that a location is known, the reply is posted with a delay; running 600 ms of
		// main-looper tasks delivers callbackLocationGPS with lng,lat.
		page.getLocationGPS();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals("javascript:callbackLocationGPS('121.47,31.23')", loaded());

		// With no map app installed, the page shows a toast instead of offering a choice.
		page.map_navigation("{\"lng\":\"120.2\",\"lat\":\"30.3\",\"address\":\"店\"}");
		assertEquals("你还未安装地图组件！", ShadowToast.getTextOfLatestToast());
		// Installing both map packages makes startToNavigation show one row for each installed
		// package.
		for (String pkg : new String[]{"com.baidu.BaiduMap", "com.autonavi.minimap"}) {
			PackageInfo info = new PackageInfo();
			info.packageName = pkg;
			shadowOf(app.getPackageManager()).installPackage(info);
		}
		page.startToNavigation("120.2", "30.3", "店");
		ViewGroup rows = page.popupWindow.getContentView().findViewById(R.id.li_choosemap);
		assertEquals(2, rows.getChildCount());
		// gpsLat is private and filled asynchronously; waiting on it by reflection keeps the row
		// clicks from running before the current position is known.
		java.lang.reflect.Field gpsLat = WebViewActivity.class.getDeclaredField("gpsLat");
		gpsLat.setAccessible(true);
		TestServer.await(() -> { try { return gpsLat.get(page) != null; } catch (Exception e) { return false; } });
		rows.getChildAt(0).performClick();
		Intent baidu = shadowOf(page).getNextStartedActivity();
		assertEquals("com.baidu.BaiduMap", baidu.getPackage());
		// The first row opens its package with the destination written lat first (30.3,120.2 from
		// input lng 120.2, lat 30.3), plus the name, driving mode and the city stored above.
		assertTrue(baidu.getDataString(), baidu.getDataString().contains("destination=latlng:30.3,120.2|name:店&mode=driving&region=上海市"));
		rows.getChildAt(1).performClick();
		Uri gaode = shadowOf(page).getNextStartedActivity().getData();
		double dlat = Double.parseDouble(gaode.getQueryParameter("dlat"));
		// The second row's dlat lies within 0.01 of 30.3 but differs from it, so the page converts
		// the coordinates before handing them to that app.
		assertTrue(dlat != 30.3 && Math.abs(dlat - 30.3) < 0.01);

		// locationPicker finishes the page with result code 120 and a GroupAddress holding the
		// name, lat and lng from the JSON.
		page.locationPicker("{\"address_name\":\"外滩\",\"lat\":31.2,\"lng\":121.4}");
		assertEquals(120, shadowOf(page).getResultCode());
		GroupAddress picked = (GroupAddress) shadowOf(page).getResultIntent().getSerializableExtra("model");
		assertEquals("外滩 31.2 121.4", picked.name + " " + picked.lat + " " + picked.lng);
		assertTrue(page.isFinishing());
	}

	@Test
	public void phoneFilePicksAndSavingAnImage() throws Exception {
		// callPhone only opens a popup; the dial intent with the tel: URI starts when kefu_phone
		// is clicked.
		page.callPhone("{\"phoneNumber\":\"10086\"}");
		PopupWindow kefu = shadowOf(app).getLatestPopupWindow();
		kefu.getContentView().findViewById(R.id.kefu_phone).performClick();
		assertEquals("tel:10086", shadowOf(page).getNextStartedActivity().getDataString());

		// One-element array so the lambda can record the last value the page hands back.
		Object[] got = {null};
		ValueCallback<Uri[]> pageCallback = v -> got[0] = v;
		WebChromeClient chrome = shadowOf(web).getWebChromeClient();
		chrome.onShowFileChooser(web, pageCallback, params("image/*"));
		// Cancelling from the chooser dialog still answers the callback, with null.
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.quxiao).performClick();
		assertNull(got[0]);

		// A 40x30 PNG in the cache directory serves as the gallery pick.
		File image = new File(app.getCacheDir(), "p.png");
		try (FileOutputStream out = new FileOutputStream(image)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Preset to a non-null value, so the assertion below proves the gallery result really
		// arrived through the callback.
		got[0] = "none";
		chrome.onShowFileChooser(web, pageCallback, params("image/*"));
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.xiangce).performClick();
		Intent pick = shadowOf(page).getNextStartedActivity();
		// A RESULT_OK gallery result is passed to the array callback unchanged, as a one-element
		// array.
		shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
		assertEquals(Uri.fromFile(image), ((Uri[]) got[0])[0]);
		chrome.onShowFileChooser(web, pageCallback, params("image/*"));
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.xiangce).performClick();
		// A cancelled gallery result delivers null, replacing the URI from the previous pick.
		shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertNull(got[0]);

		Uri[] old = new Uri[1];
		// The single-Uri openFileChooser(ValueCallback, String) is looked up by reflection on the
		// client's class; unlike the array callback, it receives a content URI to a .jpg.
		java.lang.reflect.Method openOld = chrome.getClass().getMethod("openFileChooser", ValueCallback.class, String.class);
		openOld.setAccessible(true);
		openOld.invoke(chrome, (ValueCallback<Uri>) v -> old[0] = v, "image/*");
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.xiangce).performClick();
		shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
		assertEquals("content", old[0].getScheme());
		assertTrue(old[0].getPath().endsWith(".jpg"));

		chrome.onShowFileChooser(web, pageCallback, params("image/*"));
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.paizhao).performClick();
		// paizhao starts ACTION_IMAGE_CAPTURE with an EXTRA_OUTPUT URI under the app's provider
		// authority; the test writes a 2600x100 JPEG to the file that URI maps to, in the lifepass
		// directory of external storage.
		Intent shot = shadowOf(page).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
		Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals("com.galdatec.lifepass.provider", output.getAuthority());
		try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(),
				"lifepass" + output.getPath()))) {
			Bitmap.createBitmap(2600, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(page).receiveResult(shot, Activity.RESULT_OK, null);
		Bitmap photo = BitmapFactory.decodeFile(((Uri[]) got[0])[0].getPath());
		// The delivered file decodes 650 wide from a 2600-wide capture, so the page scales the
		// photo down to a quarter before handing it over.
		assertEquals(650, photo.getWidth());

		shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
				server.baseUrl() + "api/seckill/img/1"));
		// A long press on an image hit with the server's image URL is consumed and opens a confirm
		// dialog; OK downloads the image into Pictures/lifepass, where one file decoding 48 wide
		// appears.
		assertTrue(shadowOf(web).getOnLongClickListener().onLongClick(web));
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("保存图片", ((TextView) ask.findViewById(R.id.dialog_title)).getText().toString());
		ask.findViewById(R.id.dialog_ok).performClick();
		File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "lifepass");
		TestServer.await(() -> saved.list() != null && saved.list().length == 1);
		assertEquals(48, BitmapFactory.decodeFile(saved.listFiles()[0].getPath()).getWidth());

		int[] deliveries = {0};
		chrome.onShowFileChooser(web, v -> { got[0] = v; deliveries[0]++; }, params("video/*"));
		Intent video = shadowOf(page).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, video.getAction());
		shadowOf(page).receiveResult(video, Activity.RESULT_CANCELED, null);
		assertEquals("a cancelled video answers once, with null", 1, deliveries[0]);
		assertNull(got[0]);
	}

	/**
	 * Minimal params in which only the accept type varies; capture is off and createIntent returns
	 * null, so any intent the page starts comes from its own code.
	 */
	static WebChromeClient.FileChooserParams params(String type) {
		return new WebChromeClient.FileChooserParams() {
			public int getMode() { return MODE_OPEN; }
			public String[] getAcceptTypes() { return new String[]{type}; }
			public boolean isCaptureEnabled() { return false; }
			public CharSequence getTitle() { return null; }
			public String getFilenameHint() { return null; }
			public Intent createIntent() { return null; }
		};
	}
}
