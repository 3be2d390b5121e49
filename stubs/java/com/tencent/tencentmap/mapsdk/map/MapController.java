// Stand-in for the map SDK's map controller (com.tencent.tencentmap.mapsdk.map): keeps the centre it is given.
package com.tencent.tencentmap.mapsdk.map;

public class MapController {

	private GeoPoint center;

	public void setCenter(GeoPoint center) {
		this.center = center;
	}
}
