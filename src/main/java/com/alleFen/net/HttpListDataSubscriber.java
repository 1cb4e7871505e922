package com.alleFen.net;

import java.util.List;

/** Receives a list answer of the backend: never null, possibly empty. */
public abstract class HttpListDataSubscriber<T> {

	public abstract void onSuccess(List<T> list, String msg);

	public abstract void _onError(int status, String msg);
}
