// Stand-in for the DD (Dongdong) intercom SDK (com.ddclient, not served by a public registry): one push channel's token.
package com.ddclient.jnisdk;

public class InfoPush {
	public int action;
	public int type;
	public int language;
	public String token;

	public InfoPush(int action, int type, int language, String token) {
		this.action = action;
		this.type = type;
		this.language = language;
		this.token = token;
	}

	@Override
	public String toString() {
		return "InfoPush{type=" + type + ", language=" + language + ", token='" + token + "'}";
	}
}
