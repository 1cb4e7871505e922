// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk): the receiver base that turns the broadcast
// "com.xiaomi.mipush.RECEIVE_MESSAGE" (extra "type": pass_through, arrived, clicked or command) into callbacks.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;

public abstract class PushMessageReceiver extends BroadcastReceiver {

	/**
	 * This stub reads the extras and calls back at once inside onReceive, while the MiPush SDK
	 * passes the intent to its own message-handling service, which decodes it and makes the
	 * callbacks.
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		String type = intent.getStringExtra("type");
		MiPushMessage message = new MiPushMessage(intent.getStringExtra("title"), intent.getStringExtra("content"));
		if ("pass_through".equals(type)) {
			onReceivePassThroughMessage(context, message);
		} else if ("arrived".equals(type)) {
			onNotificationMessageArrived(context, message);
		} else if ("clicked".equals(type)) {
			onNotificationMessageClicked(context, message);
		} else if ("command".equals(type)) {
			String[] args = intent.getStringArrayExtra("command_args");
			MiPushCommandMessage command = new MiPushCommandMessage(intent.getStringExtra("command"),
					args == null ? null : Arrays.asList(args), intent.getLongExtra("result_code", 0L));
			onCommandResult(context, command);
			if ("register".equals(command.getCommand())) {
				onReceiveRegisterResult(context, command);
			}
		}
	}

	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
	}

	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
	}

	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
	}

	public void onCommandResult(Context context, MiPushCommandMessage message) {
	}

	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
	}
}
