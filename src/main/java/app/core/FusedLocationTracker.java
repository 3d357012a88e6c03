/*
 * Collects location fixes from every enabled provider and keeps the one with the newest timestamp.
 * connect must run before startTracking or startLocationUpdates, because both use the
 * LocationManager it fetches. Without fine-location permission nothing is requested, and
 * getLastLocation keeps whatever fix it already held, which may be none.
 */
package app.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.content.ContextCompat;

/** Keeps the newest location reported by any enabled provider. */
public class FusedLocationTracker implements LocationListener {
    /**
     * Asks each provider for at most one update per minute, with no minimum distance.
     */
    private static final long INTERVAL_MS = 60000;

    private final Context context;
    private LocationManager locationManager;
    private Location lastLocation;

    public FusedLocationTracker(Context context) {
        this.context = context.getApplicationContext();
    }

    public void connect() {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void startTracking() {
        startLocationUpdates();
    }

    /** Refreshes from the providers' last known fixes and asks the enabled ones for updates. */
    public void startLocationUpdates() {
        // Coarse permission alone is not enough here; the method quietly does nothing.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        for (String provider : locationManager.getProviders(true)) {
            // Seeds the tracker with each provider's cached fix; a null fix is ignored by
            // onLocationChanged.
            onLocationChanged(locationManager.getLastKnownLocation(provider));
            locationManager.requestLocationUpdates(provider, INTERVAL_MS, 0, this, Looper.getMainLooper());
        }
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    @Override
    public void onLocationChanged(Location location) {
        // An older fix never replaces a newer one, while a fix with the same timestamp does.
        if (location != null && (lastLocation == null || location.getTime() >= lastLocation.getTime())) {
            lastLocation = location;
        }
    }
}
