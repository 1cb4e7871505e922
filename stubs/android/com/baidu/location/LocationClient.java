// Stand-in for Baidu's location SDK (com.baidu.location.LocationClient), which no public registry serves.
// A device stand-in: start() takes the last known location from Android's LocationManager, fills the city and
// a description through android.location.Geocoder, and hands one BDLocation to the registered listeners on
// the main thread; stop() ends it (a fix still under way is then dropped).
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<>();
	private final Handler main = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private volatile boolean started;

	public LocationClient(Context context) {
		this.context = context.getApplicationContext();
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		new Thread(() -> {
			Location last = lastKnownLocation();
			if (last == null) return;
			BDLocation location = new BDLocation();
			location.latitude = last.getLatitude();
			location.longitude = last.getLongitude();
			if (option.isNeedAddress || option.isNeedLocationDescribe) {
				try {
					List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(location.latitude, location.longitude, 1);
					if (found != null && !found.isEmpty()) {
						Address address = found.get(0);
						if (option.isNeedAddress) location.city = address.getLocality();
						String place = address.getFeatureName() != null ? address.getFeatureName() : address.getAddressLine(0);
						if (option.isNeedLocationDescribe && place != null) location.locationDescribe = "在" + place + "附近";
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			main.post(() -> {
				if (!started) return;
				for (BDLocationListener listener : new ArrayList<>(listeners)) listener.onReceiveLocation(location);
			});
		}).start();
	}

	public void stop() {
		started = false;
	}

	private Location lastKnownLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		try {
			for (String provider : manager.getAllProviders()) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null && (best == null || location.getAccuracy() < best.getAccuracy())) best = location;
			}
		} catch (SecurityException e) {
			return null;
		}
		return best;
	}
}
