/*
 * Registers the app with the WeChat open SDK each time this receiver gets any broadcast, using the
 * id in SHTApp.WEIXINAPPID; registration is skipped when that id is null or empty.
 */
package com.galdatec.lifepass.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galdatec.lifepass.SHTApp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 将该app注册到微信
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		if (SHTApp.WEIXINAPPID != null && !SHTApp.WEIXINAPPID.equals("")) {
            api.registerApp(SHTApp.WEIXINAPPID);
        }
	}

}
