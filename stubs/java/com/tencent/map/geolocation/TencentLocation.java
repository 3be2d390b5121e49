// Stand-in for the location SDK's location fix (com.tencent.map.geolocation).
package com.tencent.map.geolocation;

public interface TencentLocation {

	double getLatitude();

	double getLongitude();
}
