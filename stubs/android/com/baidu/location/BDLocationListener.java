// Stand-in for Baidu's location SDK (com.baidu.location), which no public registry serves: see LocationClient.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
