// Stand-in for the JPush SDK (cn.jpush.android): the result of a tag, alias or mobile-number operation.
package cn.jpush.android.api;

import java.util.Set;

public class JPushMessage {
	int sequence;
	int errorCode;
	String alias;
	Set<String> tags;
	String mobileNumber;

	public JPushMessage(int sequence, int errorCode, String alias, Set<String> tags, String mobileNumber) {
		this.sequence = sequence;
		this.errorCode = errorCode;
		this.alias = alias;
		this.tags = tags;
		this.mobileNumber = mobileNumber;
	}

	public int getSequence() {
		return sequence;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getAlias() {
		return alias;
	}

	public Set<String> getTags() {
		return tags;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}
}
