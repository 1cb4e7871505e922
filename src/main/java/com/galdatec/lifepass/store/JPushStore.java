package com.galdatec.lifepass.store;

import android.content.Context;

/** Stores the last push notification (url, device_sn, device_id, pigcms_id). */
public class JPushStore extends PrefStore {

	public JPushStore(Context context) {
		super(context, "jpush");
	}
}
