// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk): a message.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
	private final String title;
	private final String content;

	MiPushMessage(String title, String content) {
		this.title = title;
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
