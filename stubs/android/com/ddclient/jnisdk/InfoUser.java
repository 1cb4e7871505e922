// Stand-in for the DD (Dongdong) intercom SDK (com.ddclient): the signed-in intercom user.
package com.ddclient.jnisdk;

public class InfoUser {
	public int userID;
	public String userName;

	public InfoUser(int userID, String userName) {
		this.userID = userID;
		this.userName = userName;
	}

	@Override
	public String toString() {
		return "InfoUser{userID=" + userID + ", userName='" + userName + "'}";
	}
}
