// Stand-in for the DD (Dongdong) intercom SDK (com.ddclient): the SDK's global settings.
package com.ddclient.configuration;

import com.ddclient.jnisdk.InfoUser;

public class DongConfiguration {
	public static InfoUser mUserInfo;
}
