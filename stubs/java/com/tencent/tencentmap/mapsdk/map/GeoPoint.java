// Stand-in for the map SDK's point in microdegrees (com.tencent.tencentmap.mapsdk.map).
package com.tencent.tencentmap.mapsdk.map;

public class GeoPoint {

	private final int latitudeE6;
	private final int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}
}
