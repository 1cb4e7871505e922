// Stand-in for the JPush SDK (cn.jpush.android): the receiver base that turns the broadcast
// "cn.jpush.android.intent.RECEIVE_MESSAGE" (extra "type") into the callbacks the app overrides.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.HashSet;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		String type = intent.getStringExtra("type");
		if (type == null) {
			return;
		}
		switch (type) {
			case "message":
				CustomMessage custom = new CustomMessage();
				custom.message = intent.getStringExtra("cn.jpush.android.MESSAGE");
				custom.extra = intent.getStringExtra("cn.jpush.android.EXTRA");
				onMessage(context, custom);
				break;
			case "notification_arrived":
				onNotifyMessageArrived(context, notification(intent));
				break;
			case "notification_opened":
				onNotifyMessageOpened(context, notification(intent));
				break;
			case "notification_dismissed":
				onNotifyMessageDismiss(context, notification(intent));
				break;
			case "multi_action":
				onMultiActionClicked(context, intent);
				break;
			case "register":
				onRegister(context, intent.getStringExtra("cn.jpush.android.REGISTRATION_ID"));
				break;
			case "connected":
				onConnected(context, intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false));
				break;
			case "command":
				CmdMessage cmd = new CmdMessage();
				cmd.cmd = intent.getIntExtra("cmd", 0);
				cmd.errorCode = intent.getIntExtra("errorCode", 0);
				cmd.msg = intent.getStringExtra("msg");
				onCommandResult(context, cmd);
				break;
			default:
				String[] tags = intent.getStringArrayExtra("tags");
				JPushMessage result = new JPushMessage(intent.getIntExtra("sequence", 0), intent.getIntExtra("errorCode", 0),
						intent.getStringExtra("alias"), tags == null ? null : new HashSet<>(Arrays.asList(tags)),
						intent.getStringExtra("mobileNumber"));
				if ("tag".equals(type)) {
					onTagOperatorResult(context, result);
				} else if ("check_tag".equals(type)) {
					onCheckTagOperatorResult(context, result);
				} else if ("alias".equals(type)) {
					onAliasOperatorResult(context, result);
				} else if ("mobile_number".equals(type)) {
					onMobileNumberOperatorResult(context, result);
				}
		}
	}

	private static NotificationMessage notification(Intent intent) {
		NotificationMessage message = new NotificationMessage();
		message.notificationTitle = intent.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
		message.notificationContent = intent.getStringExtra("cn.jpush.android.ALERT");
		message.notificationExtras = intent.getStringExtra("cn.jpush.android.EXTRA");
		return message;
	}

	public void onMessage(Context context, CustomMessage customMessage) {
	}

	public void onNotifyMessageOpened(Context context, NotificationMessage message) {
	}

	public void onNotifyMessageArrived(Context context, NotificationMessage message) {
	}

	public void onMultiActionClicked(Context context, Intent intent) {
	}

	public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
	}

	public void onRegister(Context context, String registrationId) {
	}

	public void onConnected(Context context, boolean connected) {
	}

	public void onCommandResult(Context context, CmdMessage cmdMessage) {
	}

	public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
	}

	public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
	}

	public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
	}

	public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
	}
}
