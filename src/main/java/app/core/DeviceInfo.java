/*
 * Static helpers that read device facts from Android system services: the Android id, which also
 * stands in for the IMEI, plus battery percentage, network kind, SIM operator, uptime and whether
 * GPS is on. Each call queries its service afresh and keeps no state.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/** Facts about the device sent with requests and tracking data. */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Apps may not read the IMEI since Android 10, so the Android id stands for the device. */
    public static String getImei(Context context) {
        return getAndroidId(context);
    }

    public static int getBatteryLevel(Context context) {
        // A null receiver returns the last sticky battery broadcast without registering anything,
        // so nothing has to be unregistered afterwards.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Scale turns the raw level into a percentage: level 45 of scale 50 gives 90. A missing
        // extra or a zero scale gives -1, the same as no broadcast at all.
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    /** "WIFI", "MOBILE", "OTHER" or "NONE". */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = manager.getNetworkCapabilities(manager.getActiveNetwork());
        // With no active network there are no capabilities, so this reports "NONE".
        if (caps == null) {
            return "NONE";
        }
        // Wi-Fi is checked first, so a network that has both Wi-Fi and cellular transports reports
        // "WIFI".
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "WIFI";
        }
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? "MOBILE" : "OTHER";
    }

    public static String getSimOperatorName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service the result is an empty string rather than null.
        return manager == null ? "" : manager.getSimOperatorName();
    }

    /** Time since boot, as h:mm:ss. */
    public static String getUptime() {
        long seconds = SystemClock.elapsedRealtime() / 1000;
        // Hours neither wrap nor get padded: 3725 seconds gives "1:02:05" and 90000 seconds gives
        // "25:00:00".
        return String.format(java.util.Locale.US, "%d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    public static boolean isGpsEnabled(Context context) {
        // Only the GPS provider counts here, so network location being on still returns false.
        return ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
