package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation (com.baidu.location), which is not served
 * here. A fix as LocationClient delivers it; only the members the app reads.
 */
public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeCriteriaException = 62;
	public static final int TypeNetWorkException = 63;
	public static final int TypeOffLineLocation = 66;
	public static final int TypeNetWorkLocation = 161;
	public static final int TypeServerError = 167;

	double latitude;
	double longitude;
	float radius;
	String addrStr;
	String time;
	int locType;
	String coorType;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getTime() {
		return time;
	}

	public int getLocType() {
		return locType;
	}

	public String getCoorType() {
		return coorType;
	}

	/** Only a GPS fix has a speed; a fix from the setting has none. */
	public float getSpeed() {
		return 0f;
	}

	public int getSatelliteNumber() {
		return 0;
	}

	public double getAltitude() {
		return 0d;
	}

	@Override
	public String toString() {
		return "BDLocation[" + latitude + "," + longitude + " " + coorType + " " + addrStr + "]";
	}
}
