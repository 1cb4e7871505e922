package com.galdatec.lifepass.model;

/** The server's answer to a coordinate conversion (envelope errorCode / errorMsg / result). */
public class LocateChangeContentModel {
	private int errorCode;
	private String errorMsg;
	private LocateChangeResultModel result;

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public LocateChangeResultModel getResult() {
		return result;
	}
}
