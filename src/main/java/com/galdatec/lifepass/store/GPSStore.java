package com.galdatec.lifepass.store;

import android.content.Context;

/** Stores the last location (cityName, lat, lng, locateName). */
public class GPSStore extends PrefStore {

	public GPSStore(Context context) {
		super(context, "gps");
	}
}
