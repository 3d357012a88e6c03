/*
 * Tracks the device location through the GPS provider, with the network provider as a second
 * source, and caches the latest fix. initialize must run first, because startTracking,
 * updateLocation and getLastKnownLocation all use the LocationManager it fetches. Listener
 * callbacks overwrite the cached fix outright, whereas updateLocation only moves it to a newer
 * one. Either fine or coarse location permission is enough. showSettingsAlert prompts on the top
 * activity of the app's stack.
 */
package app.core;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import mivaren.com.hdfc.activities.MyApplication;

/** Follows the GPS provider (network as fallback) and keeps the latest location. */
public class GpsLocationTracker implements LocationListener {
    /**
     * Updates come at most once a minute and only after the device has moved 10 metres.
     */
    private static final long MIN_TIME_MS = 60000;
    private static final float MIN_DISTANCE_M = 10;

    private final Context context;
    private LocationManager locationManager;
    private Location location;

    public GpsLocationTracker(Context context) {
        // The application context is kept, so the tracker does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public void initialize() {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Seeds the cache at once, so getLastLocation can return a fix before any update arrives.
        updateLocation();
    }

    public void startTracking() {
        if (hasPermission()) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                // getAllProviders also lists disabled providers, so updates are requested even for
                // a provider the user has switched off.
                if (locationManager.getAllProviders().contains(provider)) {
                    locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
                }
            }
        }
    }

    /** Takes the newest last-known location of the providers. */
    public void updateLocation() {
        Location last = getLastKnownLocation();
        // The cached fix moves only to a fix that is as new or newer, so a stale last-known fix
        // cannot replace a newer one.
        if (last != null && (location == null || last.getTime() >= location.getTime())) {
            location = last;
        }
    }

    public Location getLocation() {
        // getLocation refreshes from the last-known fixes first, while getLastLocation returns the
        // cache as it stands.
        updateLocation();
        return location;
    }

    public Location getLastLocation() {
        return location;
    }

    public Location getLastKnownLocation() {
        if (!hasPermission()) {
            return null;
        }
        Location gps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // A cached GPS fix is preferred whenever it exists, even if the network provider holds a
        // newer one.
        return gps != null ? gps : locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    public boolean isGpsEnabled(Context ctx) {
        // Uses the passed context rather than the tracker's manager, so this works even before
        // initialize.
        return ((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public boolean isLocationEnabled(Context ctx) {
        LocationManager manager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** Asks the user on the top screen to turn GPS on in the system settings. */
    public void showSettingsAlert() {
        // With no activity on the stack there is nothing to show the dialog on, so no prompt is
        // shown.
        if (MyApplication.activityStack.isEmpty()) {
            return;
        }
        Activity activity = MyApplication.activityStack.peek();
        new AlertDialog.Builder(activity)
                .setTitle("GPS settings")
                .setMessage("GPS is not enabled. Do you want to go to settings menu?")
                .setPositiveButton("Settings", (dialog, which) ->
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
                .show();
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        // Replaces the cache unconditionally, without the timestamp check that updateLocation
        // applies.
        location = newLocation;
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
