package com.alleFen.netmodle;

/** Receives one answer of the backend; the type argument decides how its result is read. */
public abstract class HttpResultSubscriber<T> {

	public abstract void onSuccess(T result);

	public abstract void _onError(int code, String message);
}
