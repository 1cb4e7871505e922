// Stand-in for Baidu's location SDK (com.baidu.location), which no public registry serves: see LocationClient.
package com.baidu.location;

/** One location fix: coordinates, city and a description ("在...附近"). */
public class BDLocation {
	double latitude, longitude;
	String city, locationDescribe;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	public String getLocationDescribe() {
		return locationDescribe;
	}
}
