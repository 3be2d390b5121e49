/*
 * Started service that takes one location fix, sends its coordinates to a lookup URL through
 * Volley, hands the answer to CityLocationListener, then stops itself. onCreate gets the
 * LocationManager, onStart asks for updates, and the first non-null fix in onLocationChanged ends
 * the listening.
 */
package com.normelor.colourmedia.lbs;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.normelor.colourmedia.lbs.bean.LocationBean;
import com.normelor.colourmedia.request.GsonRequest;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.LinkedHashSet;
import java.util.Set;

public class LocationService extends Service implements LocationListener {

	private String locationUrl = "https://www.location.example/usersystem/location/getlocation.php?pos=";
	private LocationManager locationManager;
	Set<String> seenCities;
	private static RequestQueue sQueue;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		seenCities = new LinkedHashSet<String>();
	}

	@Override
	public void onStart(Intent intent, int startId) {

		// Prefers the network provider and falls back to GPS; with neither present, no updates are
		// requested. Zero time and distance ask for updates as often as possible, though only the
		// first is used.
		if (locationManager.getProvider(LocationManager.NETWORK_PROVIDER) != null) {
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
		} else if (locationManager.getProvider(LocationManager.GPS_PROVIDER) != null) {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
		}

	}

	@Override
	public boolean stopService(Intent name) {
		return super.stopService(name);
	}

	public static void startLocationService(Context context) {
		context.startService(new Intent(context, LocationService.class));
	}

	@Override
	public void onLocationChanged(Location location) {
		if (location != null) {
			try {
				// Coordinates are appended as latitude,longitude, e.g. 32.05 and 118.78 give
				// pos=32.05,118.78.
				String url = locationUrl + location.getLatitude() + "," + location.getLongitude();
				// The queue is static and built on the application context, so it is created once
				// and reused by later service instances.
				if (sQueue == null) {
					sQueue = Volley.newRequestQueue(getApplicationContext());
				}
				sQueue.add(new GsonRequest<LocationBean>(Request.Method.GET, url, LocationBean.class, new CityLocationListener(this),
						new LocationErrorListener(this)));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A single fix is enough; stop listening and shut the service down.
			locationManager.removeUpdates(this);
			stopSelf();
		}
	}

	@Override
	public void onProviderDisabled(String provider) {}

	@Override
	public void onProviderEnabled(String provider) {}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {}

}
