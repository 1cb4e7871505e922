package com.galdatec.lifepass;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;

/**
 * The application: holds the statics that the screens, receivers and presenters read, and sets going in
 * onCreate what nothing else starts.
 */
public class SHTApp extends Application {

	private static SHTApp instance;
	public static Context applicationContext;
	public static Gson gson = new Gson();
	public static String WEIXINAPPID;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		applicationContext = getApplicationContext();
		Utils.init(this);
		WEIXINAPPID = getString(R.string.weixin_app_id);
	}

	public static SHTApp getInstance() {
		return instance;
	}
}
