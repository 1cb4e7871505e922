// Stand-in for the DD (Dongdong) intercom SDK (com.ddclient): the account calls of the app, against an
// in-process intercom cloud (accounts with their password and devices, the push channels each account set, and
// the proxy each account is signed in on: a sign-in from another proxy tells that one onLoginOtherPlace).
package com.ddclient.dongsdk;

import android.os.Handler;
import android.os.Looper;

import com.ddclient.jnisdk.InfoUser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DongSDKProxy {

	/** onUserError code: unknown account or wrong password */
	public static final int ERROR_AUTH = 1;

	private static final Map<String, String> PASSWORDS = new HashMap<>();
	private static final Map<String, ArrayList<DeviceInfo>> DEVICES = new HashMap<>();
	private static final Map<String, List<?>> PUSH_INFO = new HashMap<>();
	private static final Map<String, AbstractDongCallbackProxy.DongAccountCallbackImp> SIGNED_IN = new HashMap<>();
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
			boolean valid;
			AbstractDongCallbackProxy.DongAccountCallbackImp before;
			synchronized (DongSDKProxy.class) {
				valid = password != null && password.equals(PASSWORDS.get(user));
				before = SIGNED_IN.get(user);
			}
			// the proxy signed in before hears of it first, so that its logging out ends its session, not the new one
			if (valid && before != null && before != cb) {
				before.onLoginOtherPlace(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
			}
			synchronized (DongSDKProxy.class) {
				session = valid ? user : null;
				if (valid) {
					SIGNED_IN.put(user, cb);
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
		SIGNED_IN.remove(session);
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
