package com.galdatec.lifepass.store;

import android.content.Context;

/** Stores the signed-in user (ticket, uid, phone, nickname, avatar). */
public class UserStore extends PrefStore {

	public UserStore(Context context) {
		super(context, "user");
	}
}
