// Stand-in for the DD (Dongdong) intercom SDK (com.ddclient): the account callbacks the app overrides.
package com.ddclient.dongsdk;

import com.ddclient.jnisdk.InfoUser;

public abstract class AbstractDongCallbackProxy {

	public static class DongAccountCallbackImp {
		public int onAuthenticate(InfoUser tInfo) {
			return 0;
		}

		public int onUserError(int nErrNo) {
			return 0;
		}

		public int onLoginOtherPlace(String szTime) {
			return 0;
		}

		public int onNewListInfo() {
			return 0;
		}
	}
}
