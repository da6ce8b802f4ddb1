/*
 * Each fix it receives is written over the previous one, so readers only ever see the latest pair.
 * The seeding in onCreate runs only when both location permissions are already held. onResume, by
 * contrast, goes through checkPermissions and registers this activity with every enabled provider.
 * onPause unregisters it, so fixes are written only between resume and pause.
 */
package com.ixberel.getmylocation.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.ixberel.getmylocation.permission.Permission;
import com.ixberel.getmylocation.permission.PermissionChecker;

/**
 * Keeps the device's location stored as the strings "lat" and "lng" in "myPreference", where the
 * screens, the adapters and the SMS receiver read it. The last known fix is stored on create,
 * before any fragment reads it; updates are taken while the screen is resumed.
 */
public class LocationActivity extends PermissionActivity implements LocationListener {
	private LocationManager locationManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (PermissionChecker.hasPermissions(this, Permission.ACCESS_COARSE_LOCATION,
				Permission.ACCESS_FINE_LOCATION)) {
			// Providers are visited in list order, and each non-null fix overwrites the one
			// before. The stored pair is therefore from the last provider that had a fix, not
			// necessarily the newest fix.
			for (String provider : locationManager.getProviders(true)) {
				Location last = locationManager.getLastKnownLocation(provider);
				if (last != null)
					onLocationChanged(last);
			}
		}
	}

	/**
	 * Without the location permissions this asks for them instead.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (checkPermissions(Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)) {
			// A minimum time of 0 ms and a minimum distance of 0 m ask each provider for every fix
			// it produces.
			for (String provider : locationManager.getProviders(true))
				locationManager.requestLocationUpdates(provider, 0, 0, this);
		}
	}

	@Override
	protected void onPause() {
		// Ends the updates registered in onResume, so nothing is written while the screen is
		// paused.
		locationManager.removeUpdates(this);
		super.onPause();
	}

	@Override
	public void onLocationChanged(Location location) {
		// The values are stored as strings from String.valueOf; for example, latitude 48.5 becomes
		// "48.5". commit writes them before this callback returns.
		SharedPreferences.Editor editor = getSharedPreferences("myPreference", Context.MODE_PRIVATE).edit();
		editor.putString("lat", String.valueOf(location.getLatitude()));
		editor.putString("lng", String.valueOf(location.getLongitude()));
		editor.commit();
	}

	/**
	 * Status changes and providers being switched on or off are ignored; only fixes matter.
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
