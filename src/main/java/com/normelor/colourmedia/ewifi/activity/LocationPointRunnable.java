/*
 * Centres the location screen's map on a received location, then posts a LocationUpdateRunnable to
 * the activity's handler.
 */
package com.normelor.colourmedia.ewifi.activity;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.map.GeoPoint;

class LocationPointRunnable implements Runnable {
    final LocationActivity activity;
    private final TencentLocation location;

    LocationPointRunnable(LocationActivity activity, TencentLocation location)
    {
        this.activity = activity;
        this.location = location;
    }

    /**
     * Degrees are multiplied by 1E6 and truncated to int for GeoPoint, e.g. latitude 32.0612345
     * becomes 32061234.
     */
    public void run() {
        // 我的位置经纬度
        GeoPoint centerGeoPoint = new GeoPoint(
                (int) (location.getLatitude() * 1E6),
                (int) (location.getLongitude() * 1E6));

        // 中心点
        activity.mapView.getController().setCenter(centerGeoPoint);

        // Posted rather than run here, so the update step runs later on the handler's thread,
        // after centring.
        activity.handler.post(activity.new LocationUpdateRunnable());

    }
}
