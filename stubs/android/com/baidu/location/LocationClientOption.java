// Stand-in for Baidu's location SDK (com.baidu.location), which no public registry serves: see LocationClient.
package com.baidu.location;

/** The options a caller sets; the stand-in reads isNeedAddress and isNeedLocationDescribe, the rest are kept as given. */
public class LocationClientOption {

	public enum LocationMode {Hight_Accuracy, Battery_Saving, Device_Sensors}

	boolean isNeedAddress, isNeedLocationDescribe;

	public void setLocationMode(LocationMode mode) {
	}

	public void setOpenGps(boolean open) {
	}

	public void setAddrType(String type) {
		isNeedAddress = "all".equals(type);
	}

	public void disableCache(boolean disable) {
	}

	public void setCoorType(String type) {
	}

	public void setIsNeedAddress(boolean need) {
		isNeedAddress = need;
	}

	public void setScanSpan(int span) {
	}

	public void setLocationNotify(boolean notify) {
	}

	public void setIsNeedLocationDescribe(boolean need) {
		isNeedLocationDescribe = need;
	}

	public void setIsNeedLocationPoiList(boolean need) {
	}

	public void setIgnoreKillProcess(boolean ignore) {
	}

	public void SetIgnoreCacheException(boolean ignore) {
	}

	public void setEnableSimulateGps(boolean enable) {
	}
}
