package com.alleFen.mvp.presenter;

/** A presenter talks to its view while the view is attached (from its creation to its end). */
public class BasePresenter<V> {

	protected V mMvpView;

	public void attachView(V view) {
		mMvpView = view;
	}

	public void detachView() {
		mMvpView = null;
	}
}
