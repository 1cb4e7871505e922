package com.galdatec.lifepass;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.provider.Settings;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.blankj.utilcode.util.Utils;
import com.galdatec.lifepass.model.KDGoodsModel;
import com.dd121.louyu.util.SPUtil;
import com.galdatec.lifepass.push.DongPushMsgManager;
import com.galdatec.lifepass.store.UserStore;
import com.galdatec.lifepass.util.DongSDKManager;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The application: holds the statics that the screens, receivers and presenters read, and sets going in
 * onCreate what nothing else starts.
 */
public class SHTApp extends Application {

	private static SHTApp instance;
	public static Context applicationContext;
	public static Gson gson = new Gson();
	public static String WEIXINAPPID;
	public static UserStore userStore;
	public static String ticket = "";
	public static String phone = "";
	public static String deviceUuid;
	public static String registrationId;
	/** the located place: latitude, longitude, city and place name */
	public static double Lat;
	public static double Lng;
	public static String CityName = "";
	public static String LocateName = "";
	public static String currency_symbol = "¥";
	public static int screenWidth;
	public static int screenHeight;
	public static int mobile_head_color;
	public static boolean is_village_system;
	public static DisplayImageOptions options_cacheOnDiscWithRound;
	/** the intercom: its login, device list and call screen */
	public static DongSDKManager manager;
	private static RequestQueue httpQueue;
	/** each store's cart: store_id -> (goods_spec_attr key -> goods with its count) */
	private static final Map<String, Map<String, KDGoodsModel>> carts = new HashMap<>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		applicationContext = getApplicationContext();
		Utils.init(this);
		WEIXINAPPID = getString(R.string.weixin_app_id);
		mobile_head_color = Color.parseColor(getString(R.string.mobile_head_color));
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		deviceUuid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		userStore = new UserStore(this);
		ticket = userStore.getString("ticket", "");
		phone = userStore.getString("phone", "");
		options_cacheOnDiscWithRound = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// push channels and the intercom login (their tokens are kept through SPUtil)
		SPUtil.init(this);
		DongPushMsgManager.initPush();
		manager = DongSDKManager.getInstance();
		manager.login();
	}

	public static SHTApp getInstance() {
		return instance;
	}

	/** the text in the language the user reads; the app ships its Chinese texts only */
	public static String getForeign(String text) {
		return text;
	}

	public static RequestQueue getHttpQueue() {
		if (httpQueue == null) {
			httpQueue = Volley.newRequestQueue(applicationContext);
		}
		return httpQueue;
	}

	public static boolean isInstallByread(String packageName) {
		try {
			applicationContext.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static Map<String, KDGoodsModel> getCart(String store_id) {
		Map<String, KDGoodsModel> cart = carts.get(store_id);
		if (cart == null) {
			cart = new LinkedHashMap<>();
			carts.put(store_id, cart);
		}
		return cart;
	}

	/** the store's cart as a JSON array of its goods (ids, names, counts, chosen specs and attributes, prices) */
	public static String getPayParamaString(String store_id) {
		return gson.toJson(new ArrayList<>(getCart(store_id).values()));
	}
}
