// Stand-in for the vivo push SDK (com.vivo.push): a clicked notification.
package com.vivo.push.model;

public class UPSNotificationMessage {
	private final String skipContent;

	public UPSNotificationMessage(String skipContent) {
		this.skipContent = skipContent;
	}

	public String getSkipContent() {
		return skipContent;
	}
}
