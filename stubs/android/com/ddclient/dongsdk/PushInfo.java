// Stand-in for the DD (Dongdong) intercom SDK (com.ddclient): the language of push texts (1 Chinese, 2 other).
package com.ddclient.dongsdk;

import java.util.Locale;

public class PushInfo {
	public static int getLanguageType() {
		return "zh".equals(Locale.getDefault().getLanguage()) ? 1 : 2;
	}
}
