/*
 * Runs a sticky started service that, every uploadInterval ms on a Handler loop, initializes the
 * application and calls MyApplication.syncPendingData. Its control flow matches the tracking
 * service: startUpload and stopUpload send intents carrying a frequency or a stop flag,
 * onStartCommand restarts the loop when a frequency arrives, and a partial wake lock is held from
 * onCreate to onDestroy. Unlike the tracking service, it posts no notification. Its interval and
 * handler are static fields separate from the tracking service's, so the two loops run
 * independently.
 */
package mivaren.com.hdfc.services;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import mivaren.com.hdfc.activities.MyApplication;

public class LoopingServiceUploadSnipped extends Service {
    // Upload
    private static final String INTENT_EXTRA_STOP_SERVICE = LoopingServiceUploadSnipped.class.getSimpleName() + "_INTENT_EXTRA_STOP_SERVICE";
    private static final String INTENT_EXTRA_FREQUENCY = LoopingServiceUploadSnipped.class.getSimpleName() + "_INTENT_EXTRA_FREQUENCY";
    /**
     * Milliseconds between sync runs, 5 s by default; getUploadInterval reads it at every
     * reschedule.
     */
    public static long uploadInterval = 5000L;
    /**
     * A non-null value means a loop is scheduled; stopLoop clears it.
     */
    public static Handler serviceHandler;
    private Runnable loop;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;

    public static long getUploadInterval() {
        return uploadInterval;
    }

    public static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (LoopingServiceUploadSnipped.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * For example, startUpload(ctx, 10000) on a running service sets uploadInterval to 10000,
     * drops the pending run and schedules the next sync 10 s later.
     */
    public synchronized static void startUpload(Context context, long frequency) {
        Intent intent = new Intent(context, LoopingServiceUploadSnipped.class);
        intent.putExtra(INTENT_EXTRA_FREQUENCY, frequency);
        context.startService(intent);
    }

    /**
     * The stop request travels through onStartCommand, which calls shutdown and returns
     * START_NOT_STICKY.
     */
    public static void stopUpload(Context context) {
        Intent intent = new Intent(context, LoopingServiceUploadSnipped.class);
        intent.putExtra(INTENT_EXTRA_STOP_SERVICE, true);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        acquireWakeLock();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLoop();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            // The frequency is read before the stop check and defaults to the current value, so
            // intents without it leave the interval unchanged.
            uploadInterval = intent.getExtras().getLong(INTENT_EXTRA_FREQUENCY, uploadInterval);
        }
        if (hasStopExtra(intent)) {
            shutdown();
            return START_NOT_STICKY;
        } else {
            return handleStartCommand(intent);
        }
    }

    /**
     * Takes a partial wake lock with no timeout, reused across calls and released in onDestroy.
     * Its tag matches the tracking service's, but the two lock objects are separate.
     */
    public final void acquireWakeLock() {
        if (powerManager == null) {
            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        }
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "GpsTrackerWakelock");
        }
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    public final boolean isLoopActive() {
        return serviceHandler != null;
    }

    public final boolean hasFrequencyExtra(Intent intent) {
        return intent != null && intent.getExtras() != null && intent.hasExtra(INTENT_EXTRA_FREQUENCY);
    }

    public final void updateInterval(Intent intent) {
        if (intent.hasExtra(INTENT_EXTRA_FREQUENCY)) {
            // The 5000 ms default applies only when the extra is present but is not a long.
            uploadInterval = intent.getLongExtra(INTENT_EXTRA_FREQUENCY, 5000L);
        }
    }

    public final boolean hasStopExtra(Intent intent) {
        return intent != null && intent.getExtras() != null && intent.hasExtra(INTENT_EXTRA_STOP_SERVICE) && intent.getBooleanExtra(INTENT_EXTRA_STOP_SERVICE, false);
    }

    /**
     * A frequency extra restarts the loop, so the new interval takes effect at once. A null intent
     * from a sticky restart recreates the loop only if none is active.
     */
    public final int handleStartCommand(Intent intent) {
        if (hasFrequencyExtra(intent)) {
            updateInterval(intent);
            stopLoop();
        }
        if (!isLoopActive()) {
            createLoop();
        }
        return START_STICKY;
    }

    public Runnable createLoop() {

        if (serviceHandler == null) {
            // Handler() binds to the calling thread's Looper, which is the main thread when called
            // from onStartCommand.
            serviceHandler = new Handler();
        }

        // The first sync runs after uploadInterval ms. Rescheduling follows the try, so an
        // exception skips only that iteration.
        serviceHandler.postDelayed(loop = new Runnable() {
            @Override
            public void run() {
                try {
                    MyApplication.initializeApp(getApplicationContext());
                    MyApplication.syncPendingData(getApplicationContext());
                } catch (Exception e) {
                    String message = e.getMessage();
                }
                serviceHandler.postDelayed(this, getUploadInterval());
            }
        }, uploadInterval);
        return loop;
    }

    public final void stopLoop() {
        if (serviceHandler != null) {
            // Removes only this instance's runnable, then clears the handler so the next start
            // builds a fresh one.
            serviceHandler.removeCallbacks(loop);
            serviceHandler = null;
        }
    }

    public final void shutdown() {
        stopLoop();
        stopSelf();
        stopForeground(true);
    }
}
