package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's CoordinateConverter (com.baidu.mapapi.utils), which is not
 * served here. Converts a COMMON (gcj02) point to Baidu's bd09ll with the published formula.
 */
public class CoordinateConverter {

	public enum CoordType {
		COMMON
	}

	private static final double X_PI = Math.PI * 3000.0 / 180.0;

	private LatLng source;
	private CoordType from;

	public CoordinateConverter coord(LatLng latLng) {
		this.source = latLng;
		return this;
	}

	public CoordinateConverter from(CoordType type) {
		this.from = type;
		return this;
	}

	/** Null without a point or a source type, as the SDK answers. */
	public LatLng convert() {
		if (source == null || from == null) {
			return null;
		}
		double x = source.longitude, y = source.latitude;
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
		return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
	}
}
