/*
 * Registers the app id with WeChat once for each instance. openMiniPay then launches the release
 * build of the mini program at the given user name and path, and returns sendReq's result.
 */
package com.galdatec.lifepass.zb.util;

import android.content.Context;

import com.galdatec.lifepass.SHTApp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Opens a WeChat mini program (used for its pay pages) through WeChat's opensdk. */
public class ShareUtils {
	private final IWXAPI api;

	public ShareUtils(Context context) {
		api = WXAPIFactory.createWXAPI(context, SHTApp.WEIXINAPPID);
		api.registerApp(SHTApp.WEIXINAPPID);
	}

	public boolean openMiniPay(String userName, String path) {
		WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
		req.userName = userName;
		req.path = path;
		req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
		return api.sendReq(req);
	}
}
