/*
 * Test helper that sets up the Robolectric device. It grants every permission the manifest
 * requests and feeds a GPS fix to the location manager. When installed as a shadow, it answers
 * every Geocoder lookup with the Address that giveAddress stored. That address is static and never
 * cleared here, so it carries over to later tests run in the same JVM.
 */
package com.ixberel.getmylocation;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric's stand-ins for the device: the granted permissions, the GPS fix, and (as a shadow
 * of Geocoder, given with @Config(shadows = Device.class)) the geocoding service's answer.
 */
@Implements(Geocoder.class)
public class Device {
    /**
     * Static so giveAddress can set it before any shadow instance exists.
     */
    static Address address;

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // Coordinates and maxResults are ignored. Every lookup gets the same answer, which is
        // empty until giveAddress runs.
        return address == null ? new ArrayList<Address>() : Collections.singletonList(address);
    }

    static void grantManifestPermissions() throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // requestedPermissions lists exactly what the manifest declares, so those, and only those,
        // are granted.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    static void giveFix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // A current timestamp makes the fix count as fresh.
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // simulateLocation records the fix as the last known location for GPS and passes it to any
        // listeners already registered.
        shadowOf(lm).simulateLocation(fix);
    }

    static void giveAddress(String line, String city, String pin, String state, String country) {
        address = new Address(Locale.getDefault());
        // Index 0 holds the first address line, which the home screen shows as the street text.
        address.setAddressLine(0, line);
        address.setLocality(city);
        address.setPostalCode(pin);
        address.setAdminArea(state);
        address.setCountryName(country);
    }
}
