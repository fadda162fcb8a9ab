package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's MyLocationData (com.baidu.mapapi.map), which is not served
 * here: the user's own position on the map.
 */
public class MyLocationData {

	final double latitude;
	final double longitude;
	final float accuracy;

	MyLocationData(Builder b) {
		latitude = b.latitude;
		longitude = b.longitude;
		accuracy = b.accuracy;
	}

	public static class Builder {
		private double latitude;
		private double longitude;
		private float accuracy;

		public Builder accuracy(float accuracy) {
			this.accuracy = accuracy;
			return this;
		}

		public Builder latitude(double latitude) {
			this.latitude = latitude;
			return this;
		}

		public Builder longitude(double longitude) {
			this.longitude = longitude;
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData(this);
		}
	}
}
