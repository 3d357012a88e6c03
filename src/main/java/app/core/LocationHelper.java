package app.core;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import mivaren.com.hdfc.activities.MyApplication;

/** The device's latest location and the address at a point. */
public final class LocationHelper {

    private LocationHelper() {
    }

    /** The newest fix of the fused tracker, else of the GPS tracker; null when there is none. */
    public static Location getLastLocation() {
        Location location = MyApplication.fusedLocation == null ? null : MyApplication.fusedLocation.getLastLocation();
        if (location == null && MyApplication.locationGPSTracker != null) {
            location = MyApplication.locationGPSTracker.getLocation();
        }
        return location;
    }

    /** The first address line at the point, or "" when the geocoder finds none. */
    public static String getAddress(Context context, double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            return addresses == null || addresses.isEmpty() ? "" : addresses.get(0).getAddressLine(0);
        } catch (IOException e) {
            return "";
        }
    }

    /** The point of the first place the geocoder finds for the address; null when it finds none. */
    public static LatLng getLatLngFromAddress(Context context, String address) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocationName(address, 1);
            return addresses == null || addresses.isEmpty() ? null : new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
