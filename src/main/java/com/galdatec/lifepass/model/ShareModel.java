package com.galdatec.lifepass.model;

/** What a page shares: its link, title, text and image, and the WeChat mini program it may name. */
public class ShareModel {
	public String hitUrl, title, content, imgUrl;
	public String userNameWX, pathWX, imageWX, titleWX;

	public ShareModel(String hitUrl, String title, String content, String imgUrl, String userNameWX, String pathWX,
			String imageWX, String titleWX) {
		this.hitUrl = hitUrl;
		this.title = title;
		this.content = content;
		this.imgUrl = imgUrl;
		this.userNameWX = userNameWX;
		this.pathWX = pathWX;
		this.imageWX = imageWX;
		this.titleWX = titleWX;
	}
}
