// Stand-in for the JPush SDK (cn.jpush.android): a notification as it arrives or is opened.
package cn.jpush.android.api;

public class NotificationMessage {
	public String notificationTitle;
	public String notificationContent;
	public String notificationExtras;

	@Override
	public String toString() {
		return "NotificationMessage{title='" + notificationTitle + "', content='" + notificationContent
				+ "', extras='" + notificationExtras + "'}";
	}
}
