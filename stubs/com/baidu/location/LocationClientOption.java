package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location), which is not
 * served here. Holds the options the app sets; LocationClient reads them.
 */
public class LocationClientOption {

	String coorType = "gcj02";
	String addrType;
	int scanSpan;
	boolean isNeedAddress;

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/** "all" asks for the address, as setIsNeedAddress(true) does. */
	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	/** Accepted; the fix comes from the setting, not from GPS. */
	public void setOpenGps(boolean openGps) {
	}

	/** Accepted; the fix comes from the setting whatever the movement. */
	public void setLocationNotify(boolean locationNotify) {
	}

	/** Interval between fixes in ms; below 1000 the client gives one fix per start. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}
}
