// Stand-in for the DD (Dongdong) intercom SDK (com.ddclient): one intercom device of the account.
package com.ddclient.dongsdk;

public class DeviceInfo {
	public int deviceID;
	public String deviceName;
	public String deviceSerialNO;

	public DeviceInfo(int deviceID, String deviceName, String deviceSerialNO) {
		this.deviceID = deviceID;
		this.deviceName = deviceName;
		this.deviceSerialNO = deviceSerialNO;
	}
}
