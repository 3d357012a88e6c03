/*
 * Runs a sticky, started foreground service. On a repeating Handler timer it checks whether the
 * journey action for the user id stored in preferences is StartJourney and, if it is, records one
 * tracking sample. Each sample combines the last known location, the label that
 * DetectedActivitiesIntentService writes into AppConstants.STR_ACTIVITY, a speed derived from the
 * previous sample kept in the "mService" preferences, and device details, and it is handed to
 * QueueSaver under the "Tracking" type. Callers control the service through static helpers that
 * send start intents carrying a frequency or a stop flag, and the interval, handler and context
 * live in static fields. onCreate must run before any sample, because it sets up the wake lock and
 * the preferences that calculateSpeed reads.
 */
package mivaren.com.hdfc.services;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.widget.Toast;

import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.SleepSegmentRequest;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MServiceDashboardActivity;
import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.models.server_requests.DataObject;
import mivaren.com.hdfc.uat.R;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import app.core.LocationHelper;
import app.core.AppConstants;
import app.core.JourneyDbHandler;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import app.core.DeviceInfo;
import app.core.QueueSaver;
import app.core.AppUtils;

public class LoopingServiceSnipped extends Service {
    // Tracking

    public double lastTime=0,lastLatitude=0,lastLongitude=0;

    /**
     * Both extra keys are prefixed with this class's simple name, so they do not clash with the
     * upload service's keys, which use the same suffixes.
     */
    private static final String INTENT_EXTRA_STOP_SERVICE = LoopingServiceSnipped.class.getSimpleName() + "_INTENT_EXTRA_STOP_SERVICE";
    private static final String INTENT_EXTRA_FREQUENCY = LoopingServiceSnipped.class.getSimpleName() + "_INTENT_EXTRA_FREQUENCY";
    /**
     * Milliseconds between tracking runs. It is static, so the running loop picks up the latest
     * value through getInterval each time it reschedules.
     */
    public static long interval = 60000L;
    /**
     * Only the static helpers set this. The notification builders read strings and the vibrator
     * through the service itself, so a sticky restart without those helpers still works.
     */
    private static Context context;
    private Runnable loop;
    /**
     * Static and shared by every instance; isLoopActive treats a non-null value as a scheduled
     * loop.
     */
    public static Handler serviceHandler;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;


    public static void runTracking(LoopingServiceSnipped loopingService) {

        loopingService.sendLocationData();
    }

    public static long getInterval() {
        return interval;
    }

    /**
     * This also stores the given context in the static field.
     */
    public static boolean isServiceRunning(Context context) {
        LoopingServiceSnipped.context = context;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running-service list (Integer.MAX_VALUE asks for all entries) and matches on
        // the fully qualified class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (LoopingServiceSnipped.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The frequency reaches onStartCommand, which restarts the loop with it. For example,
     * startTracking(ctx, 30000) on a running service sets interval to 30000 and drops the pending
     * run, so the next run comes 30 s later.
     */
    public synchronized static void startTracking(Context context, long frequency) {
        LoopingServiceSnipped.context = context;
        Intent intent = new Intent(context, LoopingServiceSnipped.class);
        intent.putExtra(INTENT_EXTRA_FREQUENCY, frequency);
        context.startService(intent);
    }

    /**
     * Stopping is also delivered through startService, so onStartCommand sees the stop extra and
     * calls shutdown. If the service was not running, this creates it, which runs onCreate, and
     * then stops it at once.
     */
    public static void stopTrackingService(Context context) {
        LoopingServiceSnipped.context = context;
        Intent intent = new Intent(context, LoopingServiceSnipped.class);
        intent.putExtra(INTENT_EXTRA_STOP_SERVICE, true);
        context.startService(intent);
    }

    ActivityRecognitionClient mActivityRecognitionClient;
    private PendingIntent mPendingIntent;
    String action = "tracking", actiondata = "", strACTIVITY;
    /**
     * These preference keys hold the last position taken while moving, as decimal strings.
     * sendLocationData falls back to them when the device is still or has no fix.
     */
    public static final String PRE_LATTITUDE = "preLattitude";
    public static final String PRE_LONGTIUTUDE = "preLongtitude";

    String versionName = null;
    public SharedPreferences prefrences;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Google Activity Recognition
        mActivityRecognitionClient = new ActivityRecognitionClient() {
            @Override
            public ApiKey getApiKey() {
                return null;
            }

            @Override
            public Task removeActivityTransitionUpdates(PendingIntent pendingIntent) {
                return null;
            }

            @Override
            public Task removeActivityUpdates(PendingIntent pendingIntent) {
                return null;
            }

            @Override
            public Task removeSleepSegmentUpdates(PendingIntent pendingIntent) {
                return null;
            }

            @Override
            public Task requestActivityTransitionUpdates(ActivityTransitionRequest activityTransitionRequest, PendingIntent pendingIntent) {
                return null;
            }

            @Override
            public Task requestActivityUpdates(long l, PendingIntent pendingIntent) {
                return null;
            }

            @Override
            public Task requestSleepSegmentUpdates(PendingIntent pendingIntent, SleepSegmentRequest sleepSegmentRequest) {
                return null;
            }
        };
        // Recognition results are delivered to DetectedActivitiesIntentService through this
        // PendingIntent.
        Intent intent = new Intent(LoopingServiceSnipped.this,
                DetectedActivitiesIntentService.class);

        // FLAG_UPDATE_CURRENT keeps a single PendingIntent for request code 1 and refreshes its
        // extras. From Android 12 on, a mutability flag is mandatory, and the intent must be
        // mutable so the recognition system can attach its result.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_MUTABLE;
        }

        mPendingIntent = PendingIntent.getService(
                LoopingServiceSnipped.this, 1, intent, flags);
        //Request
        requestActivityUpdates();


        // This call also initializes prefrences, so calculateSpeed depends on onCreate having run
        // first.
        acquireWakeLock();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending loop run. The wake lock taken in onCreate is released only here, so
        // it is held for the service's whole life.
        stopLoop();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            // The frequency is read before the stop check and falls back to the current interval,
            // so a start without the extra leaves the interval unchanged. handleStartCommand reads
            // the same extra again to decide whether to restart the loop.
            interval = intent.getExtras().getLong(INTENT_EXTRA_FREQUENCY, interval);
        }
        // A stop returns START_NOT_STICKY, so the system does not recreate the service after
        // shutdown. Every other start returns START_STICKY from handleStartCommand, and a later
        // system restart then arrives with a null intent.
        if (hasStopExtra(intent)) {
            shutdown();
            return START_NOT_STICKY;
        } else {
            // Both notification paths run on every non-stop start, so each start re-posts the
            // notification, vibrates and plays the tone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Oreo API 26
                showNotification();
            } else {
                showLegacyNotification();
            }
            return handleStartCommand(intent);
        }
    }

    /**
     * Takes a partial wake lock with no timeout, which keeps the CPU running until onDestroy
     * releases it. The null checks make repeated calls reuse one lock and acquire it only once.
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
        // These preferences hold the previous sample that calculateSpeed reads and overwrites.
        prefrences = getSharedPreferences("mService", Context.MODE_PRIVATE);
    }

    public final boolean isLoopActive() {
        return serviceHandler != null;
    }

    public final boolean hasFrequencyExtra(Intent intent) {
        return intent != null && intent.getExtras() != null && intent.hasExtra(INTENT_EXTRA_FREQUENCY);
    }

    public final void updateInterval(Intent intent) {
        if (intent.hasExtra(INTENT_EXTRA_FREQUENCY)) {
            // The 60000 ms default applies only when the extra is present but is not a long.
            interval = intent.getLongExtra(INTENT_EXTRA_FREQUENCY, 60000L);
        }
    }

    public final boolean hasStopExtra(Intent intent) {
        // The extra must exist and be true, so an intent carrying false counts as a normal start.
        return intent != null && intent.getExtras() != null && intent.hasExtra(INTENT_EXTRA_STOP_SERVICE) && intent.getBooleanExtra(INTENT_EXTRA_STOP_SERVICE, false);
    }

    /**
     * A new frequency tears down the current loop first, so the restarted loop's first run waits
     * the full new interval. Without a frequency, an active loop is left alone and no second loop
     * is scheduled.
     */
    public final int handleStartCommand(Intent intent) {
        if (hasFrequencyExtra(intent)) {
            updateInterval(intent);
            stopLoop();
        }
        if (!isLoopActive()) {
            createLoop();
            onLoopCreated();
        }
        return START_STICKY;
    }

    /**
     * The first run is posted on serviceHandler (where stopLoop removes it) after interval ms. Every
     * later run is rescheduled through serviceHandler using the interval current at that moment.
     */
    public Runnable createLoop() {

        if (serviceHandler == null) {
            // Handler() binds to the calling thread's Looper; onStartCommand runs on the main
            // thread, so each run executes there.
            serviceHandler = new Handler();
        }

        serviceHandler.postDelayed(loop = new Runnable() {
            @Override
            public void run() {
                // This local shadows the action field. The journey action is read fresh on each
                // run, so ending a journey stops samples without stopping the loop.
                String action = null;
                try {
                    MyApplication.initializeApp(getApplicationContext());
                    action = JourneyDbHandler.getAction(getApplicationContext(), MyApplication.sharedPreference.getInt("user_id"));
                    // Only StartJourney, compared ignoring case and surrounding spaces, triggers
                    // location updates and a sample; sendLocationData then checks the same action
                    // again.
                    if (action.trim().equalsIgnoreCase("StartJourney")) {
                        MyApplication.fusedLocation.startLocationUpdates();
                        MyApplication.locationGPSTracker.updateLocation();
                        runTracking(LoopingServiceSnipped.this);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                // Rescheduling sits after the try, so an exception in this run does not end the loop.
                serviceHandler.postDelayed(this, getInterval());
            }
        }, interval);
        return loop;
    }

    // Called once a new tracking loop has been scheduled; currently does nothing.
    public void onLoopCreated() {
    }

    public final void stopLoop() {
        if (serviceHandler != null) {
            // Removes only this instance's loop runnable. Clearing the shared handler is what
            // makes isLoopActive false and lets createLoop build a new handler.
            serviceHandler.removeCallbacks(loop);
            serviceHandler = null;
        }
    }

    //Notification
    public final void showNotification() {
        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // The same resource string serves as the channel's id, name and description.
            String channelId = getString(R.string.channel_id_name);


            NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(channelId);

            Intent notificationIntent = new Intent(this, MServiceDashboardActivity.class);


            // The immutable PendingIntent opens MServiceDashboardActivity when the notification is
            // tapped.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

            Bitmap icon = BitmapFactory.decodeResource(this.getResources(),
                    R.mipmap.hdfc_launcher_icon);
            notificationManager.createNotificationChannel(channel);
            channel.setImportance(NotificationManager.IMPORTANCE_HIGH);

            AppUtils.doNothing();
            Notification notification = new Notification.Builder(this, channelId)
                    .setContentTitle(getString(R.string.notification_title))

                    .setTicker(getString(R.string.notification_sticker))

                    .setContentText(getString(R.string.notification_content))

                    .setSmallIcon(R.mipmap.hdfc_launcher_icon)
                    .setLargeIcon(Bitmap.createScaledBitmap(icon, 128, 128, false))
                    .setContentIntent(pendingIntent)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setOngoing(true)
                    .build();

            // Promotes the service to the foreground under notification id 101; the legacy path
            // uses the same id.
            startForeground(101, notification);
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(1000);
            playTone();
        } catch (Exception e) {
            // A failure while building or showing the notification is swallowed, so onStartCommand
            // still goes on to handleStartCommand.
            e.getMessage();
        }
    }

    public final void showLegacyNotification() {
        Intent intent = new Intent(this, MServiceDashboardActivity.class);
        intent.setAction("com.mf.vts.ui.action.main");
        // The action and the NEW_TASK|CLEAR_TASK flags make a tap start the dashboard in a fresh
        // task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        Bitmap icon = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.hdfc_launcher_icon);

        // This path builds without a channel, since it runs only below Android 8.0.
        Notification notification = new NotificationCompat.Builder(this)
                .setContentTitle(getString(R.string.notification_title))
                .setTicker(getString(R.string.notification_sticker))
                .setContentText(getString(R.string.notification_content))
                .setSmallIcon(R.mipmap.hdfc_launcher_icon)
                .setLargeIcon(Bitmap.createScaledBitmap(icon, 128, 128, false))
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build();
        startForeground(101, notification);
        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(1000);
        playTone();
    }

    private void playTone() {
        // Volume 100 is the top of ToneGenerator's 0 to 100 range, and the tone plays on the
        // voice-call stream.
        final ToneGenerator toneGen = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, 100);
        toneGen.startTone(93, 1000);
        // The generator is released after the same 1000 ms the tone lasts, which frees its native
        // resources; this Handler posts to the calling thread's Looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toneGen.release();
            }
        }, 1000);
    }

    public final void shutdown() {
        stopLoop();
        stopSelf();
        // stopForeground(true) also removes the ongoing notification.
        stopForeground(true);
    }

    public void requestActivityUpdates() {
        // Without the ACTIVITY_RECOGNITION permission this returns before requesting, so this
        // service's request does not update STR_ACTIVITY.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACTIVITY_RECOGNITION)
                !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Asks for detections about every 1000 ms through mPendingIntent; a null Task ends the
        // method before any listener is attached.
        Task<Void> task = mActivityRecognitionClient.requestActivityUpdates(
                1000,
                mPendingIntent);
        if (task == null) {
            return;
        }
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void result) {

            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

            }
        });
    }


    public final void sendLocationData() {
        // initializeApp runs before MyApplication.sharedPreference is read, here as in the loop.
        MyApplication.initializeApp(this);
        String action = JourneyDbHandler.getAction(LoopingServiceSnipped.this, MyApplication.sharedPreference.getInt("user_id"));
        if (action.trim().equalsIgnoreCase("StartJourney")) {

            // A copy of the label DetectedActivitiesIntentService last stored; the branches below
            // may overwrite this copy with a status text.
            strACTIVITY = AppConstants.STR_ACTIVITY;

            Location location = LocationHelper.getLastLocation();

            // With no fix and GPS off, the user sees a toast and the settings prompt. With no fix
            // and GPS on, nothing is shown here.
            if (location == null) {
                if (!MyApplication.locationGPSTracker.isGpsEnabled(context)) {
                    Toast.makeText(getApplicationContext(), "GPS is not enabled!", Toast.LENGTH_SHORT).show();
                    MyApplication.locationGPSTracker.showSettingsAlert();
                }
            }

            // A fresh fix while not still is saved as the previous position and reported as is.
            // Otherwise the sample reports the saved position; for example, a device that goes
            // still keeps reporting the coordinates stored while it last moved, with ActivityType
            // set to the still label.
            if (location != null && !strACTIVITY.trim().equalsIgnoreCase(getResources().getString(R.string.still))) {
                MyApplication.sharedPreference.putString(PRE_LATTITUDE, "" + location.getLatitude());
                MyApplication.sharedPreference.putString(PRE_LONGTIUTUDE, "" + location.getLongitude());
            } else {
                // With no fix, ActivityType carries a status text instead of an activity label,
                // chosen by whether GPS is enabled.
                if (location == null) {
                    if (!MyApplication.locationGPSTracker.isGpsEnabled(context)) {
                        strACTIVITY = "GPS not enable!";
                    } else {
                        strACTIVITY = "Location not found!";
                    }
                } else {
                    strACTIVITY = getResources().getString(R.string.still);
                }
                // A saved coordinate of "0.0" counts as never set. If a fix exists, it seeds both
                // saved values, so the location rebuilt below is the current fix in that case.
                if (MyApplication.sharedPreference.getString(PRE_LATTITUDE).trim().equalsIgnoreCase("0.0") ||
                        MyApplication.sharedPreference.getString(PRE_LONGTIUTUDE).trim().equalsIgnoreCase("0.0")) {
                    if (location != null) {
                        MyApplication.sharedPreference.putString(PRE_LATTITUDE, "" + location.getLatitude());
                        MyApplication.sharedPreference.putString(PRE_LONGTIUTUDE, "" + location.getLongitude());
                    }
                }
                // The sample's location is rebuilt from the saved strings, so in this branch the
                // speed and address are computed for the saved position.
                Location l = new Location("");
                l.setLatitude(Double.parseDouble(MyApplication.sharedPreference.getString(PRE_LATTITUDE)));
                l.setLongitude(Double.parseDouble(MyApplication.sharedPreference.getString(PRE_LONGTIUTUDE)));
                location = l;
            }

            // calculateSpeed also stores this location as the previous sample for the next run.
            double speed = calculateSpeed(location);
            readOfflineData();

            try {
                DataObject obj = new DataObject();
                // Every property is gathered inside the try, so any failure drops the whole sample
                // and the exception is discarded.
                String address2 = LocationHelper.getAddress(getApplicationContext(), location.getLatitude(), location.getLongitude());
                obj.setProperty("CaseId", "" + MyApplication.sharedPreference.getInt("case_id"));
                obj.setProperty("Address", address2);
                obj.setProperty("Battery", DeviceInfo.getBatteryLevel(this));
                obj.setProperty("AndroidVersion", Build.VERSION.RELEASE);
                obj.setProperty("GPSStatus", "" + DeviceInfo.isGpsEnabled(getApplicationContext()));
                obj.setProperty("UpTime", "" + DeviceInfo.getUptime());
                obj.setProperty("NetworkProvider", "" + DeviceInfo.getSimOperatorName(getApplicationContext()));
                obj.setProperty("NetworkConnectionType", DeviceInfo.getNetworkType(getApplicationContext()));
                obj.setProperty("IMEI", DeviceInfo.getImei(getApplicationContext()));
                obj.setProperty("AppVersion", "5.2.8");
                obj.setProperty("PhoneBrand", Build.BRAND);
                obj.setProperty("PhoneModel", Build.MODEL);
                obj.setProperty("DeviceId", DeviceInfo.getAndroidId(getApplicationContext()));
                obj.setProperty("ActivityType", strACTIVITY);
                obj.setProperty("Speed", speed);
                // The sample is queued under the "Tracking" type rather than sent here.
                QueueSaver.saveActionData(this, obj, "Tracking");
            } catch (Exception ex) {
                String message = ex.getMessage();
            }
        } } public double calculateSpeed(Location location) {

        // Computes the speed between this location and the previous sample, which is stored as
        // strings under "lastTime", "lastlattitude" and "lastlogitude". For example, 500 m covered
        // in 60000 ms gives 0.5 km over 0.01667 h, about 30 km/h.
        double currentTime1 = System.currentTimeMillis();
        double currentLatitude1 = location.getLatitude();
        double currentLongitude1 = location.getLongitude();

        // The stored values override the fields only when all three are present. Otherwise the
        // fields keep the values from this instance's previous call, or 0 on the first call.
        if (!prefrences.getString("lastTime", "").trim().equalsIgnoreCase("") &&
                !prefrences.getString("lastlattitude", "").trim().equalsIgnoreCase("") &&
                !prefrences.getString("lastlogitude", "").trim().equalsIgnoreCase("")) {
            lastTime = Double.parseDouble(prefrences.getString("lastTime", ""));
            lastLatitude = Double.parseDouble(prefrences.getString("lastlattitude", ""));
            lastLongitude = Double.parseDouble(prefrences.getString("lastlogitude", ""));
        }
        // calculateDistance returns meters, and dividing by 1000 gives kilometers; the duration is
        // in hours, so the speed is in km/h.
        double distance = calculateDistance(currentLatitude1, currentLongitude1, lastLatitude, lastLongitude) / 1000;
        double timeDuration = (currentTime1 - lastTime) / (60 * 60 * 1000);
        double speed = (distance / timeDuration);
        // commit writes synchronously, so the next run reads this sample as the previous one, even
        // in a new service instance; the fields are then updated to match.
        SharedPreferences.Editor editor = prefrences.edit();
        editor.putString("lastTime", "" + currentTime1);
        editor.putString("lastlattitude", "" + currentLatitude1);
        editor.putString("lastlogitude", "" + currentLongitude1);
        editor.commit();
        lastTime = currentTime1;
        lastLatitude = currentLatitude1;
        lastLongitude = currentLongitude1;
        return speed;

    }
     /**
      * Haversine great-circle distance on a sphere of radius 6371000 m, rounded to whole meters.
      * For example, two points 0.01 degree of latitude apart on the same meridian give about 1112
      * m.
      */
     public double calculateDistance(double lat1, double lon1, double lat2, double lon2) {

        double dlon = Math.toRadians(lon2 - lon1);
        double dlat = Math.toRadians(lat2 - lat1);
        double a = Math.sin(dlat / 2) * Math.sin(dlat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dlon / 2) * Math.sin(dlon / 2);
        double c = 2 * Math.asin(Math.sqrt(a));

        double R = 6371000; // meters

        return Math.round(R * c);

    }


    /**
     * Reads the app-private file line by line and joins the lines without separators. It returns
     * an empty string when the file is missing or reading fails.
     */
    public String readOfflineData() {
        String filename = "idealoffile.txt";
        String body = "";

        try {
            InputStream inputStream = openFileInput(filename);

            if (inputStream != null) {
                InputStreamReader isr = new InputStreamReader(inputStream);
                BufferedReader reader = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                inputStream.close();
                body = sb.toString();
            }
        } catch (FileNotFoundException e) {

        } catch (IOException e) {

        }
        return body;
    }
}
