// Stand-in for the DD (Dongdong) intercom SDK (com.ddclient): the account calls of the app, against an
// in-process intercom cloud (accounts with their password and devices, and the push channels each account set).
package com.ddclient.dongsdk;

import android.os.Handler;
import android.os.Looper;

import com.ddclient.jnisdk.InfoUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DongSDKProxy {

	/** onUserError code: unknown account or wrong password */
	public static final int ERROR_AUTH = 1;

	private static final Map<String, String> PASSWORDS = new HashMap<>();
	private static final Map<String, ArrayList<DeviceInfo>> DEVICES = new HashMap<>();
	private static final Map<String, List<?>> PUSH_INFO = new HashMap<>();
	private static AbstractDongCallbackProxy.DongAccountCallbackImp callback;
	private static String session;

	/** The cloud side: an account with its devices. */
	public static synchronized void addAccount(String user, String password, DeviceInfo... devices) {
		PASSWORDS.put(user, password);
		DEVICES.put(user, new ArrayList<>(Arrays.asList(devices)));
	}

	/** The cloud side: the push channels the account set last. */
	public static synchronized List<?> pushInfoOf(String user) {
		return PUSH_INFO.get(user);
	}

	public static void registerAccountCallback(AbstractDongCallbackProxy.DongAccountCallbackImp cb) {
		callback = cb;
	}

	public static void initDongAccount(AbstractDongCallbackProxy.DongAccountCallbackImp cb) {
		callback = cb;
	}

	/** Answers on the main thread, as the SDK's callbacks arrive off the caller's stack. */
	public static void login(final String user, final String password) {
		final AbstractDongCallbackProxy.DongAccountCallbackImp cb = callback;
		new Handler(Looper.getMainLooper()).post(() -> {
			synchronized (DongSDKProxy.class) {
				if (password == null || !password.equals(PASSWORDS.get(user))) {
					session = null;
				} else {
					session = user;
				}
			}
			if (cb == null) {
				return;
			}
			if (session == null) {
				cb.onUserError(ERROR_AUTH);
				return;
			}
			cb.onAuthenticate(new InfoUser(user.hashCode() & 0x7fffffff, user));
			cb.onNewListInfo();
		});
	}

	public static synchronized void loginOut() {
		session = null;
	}

	public static synchronized void requestSetPushInfo(int action, List<?> list) {
		if (session != null) {
			PUSH_INFO.put(session, new ArrayList<>(list));
		}
	}

	public static synchronized ArrayList<DeviceInfo> requestGetDeviceListFromCache() {
		return session == null ? new ArrayList<>() : new ArrayList<>(DEVICES.get(session));
	}
}
