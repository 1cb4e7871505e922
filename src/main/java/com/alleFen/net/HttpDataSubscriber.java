package com.alleFen.net;

/** Receives one answer of the backend; its result may be null. */
public abstract class HttpDataSubscriber<T> {

	public abstract void onSuccess(T t);

	public abstract void _onError(int status, String msg);
}
