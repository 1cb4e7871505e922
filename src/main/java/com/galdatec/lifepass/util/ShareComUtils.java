/*
 * Builds a bottom dialog that previews a ShareModel's title, content, link and optional image, and
 * routes each of its four buttons. Two buttons send the page to WeChat, one hands off to the
 * callback, and one only closes the dialog; each dismisses the dialog before acting. The WeChat
 * path registers the app id, chooses a mini program or a web page message, and returns whether the
 * request was sent, a result that showShareDialog ignores. Callers chain getInstance,
 * setShareCallBack and showShareDialog. Without a callback, the third button just closes the
 * dialog.
 */
package com.galdatec.lifepass.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdatec.lifepass.R;
import com.galdatec.lifepass.SHTApp;
import com.galdatec.lifepass.model.ShareModel;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** The share dialog of a page: WeChat friend, WeChat moments, or the app's own share (the callback). */
public class ShareComUtils {

	public interface ShareCallBack {
		void onShare();
	}

	private final Context context;
	private final ShareModel model;
	/**
	 * May stay null; the third button checks it before calling.
	 */
	private ShareCallBack callBack;

	private ShareComUtils(Context context, ShareModel model) {
		this.context = context;
		this.model = model;
	}

	/**
	 * Each call builds a new instance, so a callback set for one share does not carry over to the
	 * next.
	 */
	public static ShareComUtils getInstance(Context context, ShareModel model) {
		return new ShareComUtils(context, model);
	}

	public ShareComUtils setShareCallBack(ShareCallBack callBack) {
		this.callBack = callBack;
		return this;
	}

	public void showShareDialog() {
		final Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.dialog_share);
		// Places the dialog window at the bottom of the screen.
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		((TextView) dialog.findViewById(R.id.share_title)).setText(model.title);
		((TextView) dialog.findViewById(R.id.share_content)).setText(model.content);
		((TextView) dialog.findViewById(R.id.share_link)).setText(model.hitUrl);
		// When imgUrl is empty, the image view is left as the layout defines it.
		if (!TextUtils.isEmpty(model.imgUrl)) {
			Glide.with(context).load(model.imgUrl).into((ImageView) dialog.findViewById(R.id.share_image));
		}
		TextView friend = dialog.findViewById(R.id.share_friend);
		TextView moments = dialog.findViewById(R.id.share_moments);
		TextView found = dialog.findViewById(R.id.share_found);
		TextView cancel = dialog.findViewById(R.id.share_cancel);
		// Button labels come from SHTApp.getForeign rather than from string resources.
		friend.setText(SHTApp.getForeign("微信好友"));
		moments.setText(SHTApp.getForeign("朋友圈"));
		found.setText(SHTApp.getForeign("分享到发现"));
		cancel.setText(SHTApp.getForeign("取消"));
		friend.setOnClickListener(v -> {
			dialog.dismiss();
			shareToWeChat(SendMessageToWX.Req.WXSceneSession);
		});
		moments.setOnClickListener(v -> {
			dialog.dismiss();
			shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
		});
		found.setOnClickListener(v -> {
			dialog.dismiss();
			if (callBack != null) callBack.onShare();
		});
		cancel.setOnClickListener(v -> dialog.dismiss());
		dialog.show();
	}

	/** A friend gets the mini program when the page names one, else the link; moments always get the link. */
	private boolean shareToWeChat(int scene) {
		// The API object is created and registered on every share, not kept between calls.
		IWXAPI api = WXAPIFactory.createWXAPI(context, SHTApp.WEIXINAPPID);
		api.registerApp(SHTApp.WEIXINAPPID);
		WXMediaMessage message;
		if (scene == SendMessageToWX.Req.WXSceneSession && !TextUtils.isEmpty(model.userNameWX)) {
			WXMiniProgramObject mini = new WXMiniProgramObject();
			mini.webpageUrl = model.hitUrl;
			mini.userName = model.userNameWX;
			mini.path = model.pathWX;
			message = new WXMediaMessage(mini);
			// titleWX overrides the title only for the mini program message; an empty titleWX
			// falls back to the page title.
			message.title = TextUtils.isEmpty(model.titleWX) ? model.title : model.titleWX;
		} else {
			WXWebpageObject page = new WXWebpageObject();
			page.webpageUrl = model.hitUrl;
			message = new WXMediaMessage(page);
			message.title = model.title;
		}
		message.description = model.content;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Appending the current time gives each request its own transaction tag.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = message;
		req.scene = scene;
		return api.sendReq(req);
	}
}
