/*
 * Base screen behaviour shared by the app's activities: it records the latest created or resumed
 * instance in a static field, requests runtime permissions at creation, and sends the user to the
 * app's system settings page when a code-100 request comes back with a denial. On creation it
 * reads the battery level and, at 15% or less, shows an OK-only alert until it is dismissed and
 * posts one notification per process. The options menu is built from string resources and
 * dispatched by comparing item titles, with each selection also re-initialising the application.
 * Location settings are checked through a lazily built GoogleApiClient, whose resolution dialog
 * reports back through onActivityResult with request code 1000.
 */
package mivaren.com.hdfc.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.CaseListActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.ServiceRequestListActivity;
import mivaren.com.hdfc.uat.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.core.ActionDbHandler;
import app.core.Action;
import app.core.AlertDialogs;
import app.core.AppUtils;
import core.BaseActivity;
import app.core.CaseListDb;
import app.core.CustomAlertDialog;
import app.core.FileDbHandler;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import app.core.UploadDbHandler;
import androidx.core.view.WindowCompat;

/**
 * Serializable and the two GoogleApiClient callback interfaces are implemented here, but the
 * callback bodies are empty, so connection events change no state in this class.
 */
public class HomeActivity extends BaseActivity implements Serializable, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Set in both onCreate and onResume, so it points at the most recently created or resumed
     * instance; onActivityResult reads it rather than this.
     */
    public static HomeActivity baseActivity;
    /**
     * Starts true and is set back to true when a result with request code 2 arrives;
     * setRefreshPending lets other code clear it on a given instance.
     */
    public boolean refreshPending = true;

  /**
   * Static, but it changes the instance field of the activity passed in, so callers must supply
   * the instance.
   */
  public static void setRefreshPending(HomeActivity baseActivity, boolean refreshPending) {
      baseActivity.refreshPending = refreshPending;
  }
    /**
     * Request code used by the grouped permission requests below; onRequestPermissionsResult
     * reacts only to 100, so a denial from these requests opens no settings dialog.
     */
    public  int permissionRequestCode = 1;
    /**
     * Static, so both flags outlive any single activity and last as long as the process; nothing
     * in this class sets them back to false.
     */
    public static boolean batteryAlertDismissed, batteryNotified;
    /**
     * Holds the most recent dialog built by showAlertDialog; the static getter is what the OK
     * click handler and the showing-guard consult.
     */
    private static CustomAlertDialog progressDialog;

    public static CustomAlertDialog getProgressDialog() {
        return progressDialog;
    }

    public static void setBatteryAlertDismissed(boolean batteryAlertDismissed) {
        HomeActivity.batteryAlertDismissed = batteryAlertDismissed;

    }

    /**
     * Shows one OK-only alert at a time. If the shared static dialog is already showing, no second
     * one is built.
     */
    public static void showAlertDialog(Activity activity, String message) {
        // While an earlier alert is still on screen, the new message is silently dropped rather
        // than stacked.
        if (getProgressDialog() != null && getProgressDialog().isShowing()) {
            AppUtils.doNothing();
        } else {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.ok_alert_layout, null);
            TextView tv_content = view.findViewById(R.id.tv_content);
            tv_content.setText(message);
            view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getProgressDialog() != null) {
                        getProgressDialog().dismiss();
                        // Tapping OK on any alert built here, not only the battery one, sets
                        // batteryAlertDismissed, which stops later onCreate calls from showing the
                        // battery alert.
                        setBatteryAlertDismissed(true);
                    }
                }
            });
            progressDialog = new CustomAlertDialog(activity, 3);
            // Not cancelable, so back or outside taps leave it open and only the OK button closes
            // it.
            progressDialog.setCancelable(false);
            progressDialog.setCustomView(view);
            progressDialog.show();

        }
    }

    /**
     * Returns false at the first permission not granted; a null context, a null array or an empty
     * array all fall through to true. For example, CAMERA granted and CALL_PHONE denied gives
     * false.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Asks only for the entries of getRequiredPermissions that are not yet granted, under request
     * code 100, which is the code whose denial leads to the settings dialog; when all are granted
     * no request is made.
     */
    public void requestMissingPermissions() {
        List<String> missingPermissions = new ArrayList<>();

        for (String permission : getRequiredPermissions()) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }

        if (!missingPermissions.isEmpty()) {
            // Runs from onCreate, so the system prompt can appear over the first screen before any
            // content.
            ActivityCompat.requestPermissions(this, missingPermissions.toArray(new String[0]), 100);
        }
    }

    public void requestPhonePermissions() {
        String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE
        };

        // The whole group is requested again if any one of them is missing, including ones already
        // granted.
        if (!hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
        }

    }

    public void requestCameraStoragePermissions() {
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        if (!hasPermissions(this, permissions)) {
            // All three are passed whenever any is missing; the system skips already-granted ones
            // in its prompt.
            ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
        }

    }

    public void requestLocationPermission() {
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION
        };

        if (!hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
        }

    }
    /**
     * Superset of the other grouped requests, using the same request code 1.
     */
    public void requestAllPermissions() {
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE
        };

        if (!hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
        }

    }

    /**
     * Yields three entries below API 33 and four from API 33, where POST_NOTIFICATIONS is added;
     * storage and phone-state permissions are not part of this list.
     */
    public final String[] getRequiredPermissions() {
        List<String> perms = new ArrayList<>();
        perms.add(Manifest.permission.ACCESS_FINE_LOCATION);

        perms.add(Manifest.permission.CAMERA);
        perms.add(Manifest.permission.CALL_PHONE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            perms.add(Manifest.permission.POST_NOTIFICATIONS);
        }

        return perms.toArray(new String[0]);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the batch sent by requestMissingPermissions is handled here.
        if (requestCode == 100) {
            boolean denied = false;

            // A single denied entry is enough to set denied; an empty grantResults array, as when
            // the request is interrupted, leaves it false and no dialog appears.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    denied = true;
                    break;
                }
            }

            if (denied) {
                showSettingsRedirectDialog();
            }
        }
    }

    /**
     * The signature matches DialogInterface.OnClickListener so it can be passed as a method
     * reference to the dialog builder; dialog and which are not used.
     */
    public final void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI naming this app makes the settings screen open on this app's details
        // page.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and shows it blank in the recent-apps
        // view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        baseActivity = this;

        // With this off, the content lays out behind the status and navigation bars, so layouts
        // must handle insets themselves.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        requestMissingPermissions();
        BatteryManager bm = (BatteryManager) getSystemService(BATTERY_SERVICE);
        // BATTERY_PROPERTY_CAPACITY is the remaining charge as a whole percentage; for example 12
        // produces the message text "12%".
        int batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        String level = String.valueOf(batLevel) + "%";
        String message = "You have low battery (" + level + ") , Please charge your phone as soon as possible!";
        // The alert is shown on every onCreate while the level is 15 or less and no alert has been
        // dismissed; at 16 neither the alert nor the notification fires.
        if (!batteryAlertDismissed) {
            if (batLevel <= 15) {
                showAlertDialog(this, message);
            }
        }
        if (!batteryNotified) {
            if (batLevel <= 15) {
                // Set before posting, so even if posting fails the notification is not retried for
                // the rest of the process.
                batteryNotified = true;
                // From API 26 notifications need a channel, so the channel-based builder is used
                // there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    showLowBatteryChannelNotification(message);
                } else {
                    showLowBatteryNotification(message);
                }

            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items are added without IDs, so onOptionsItemSelected can identify them only by their
        // title text.
        menu.add(R.string.unsent_data);
        menu.add(R.string.help);
        menu.add(R.string.settings);
        menu.add(R.string.reset_password);
        menu.add(R.string.notifications);
        menu.add(getString(R.string.send));
        menu.add(R.string.refresh_data);
        menu.add(R.string.logout);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Titles are trimmed and compared case-insensitively against the same string resources
        // used to build the menu.
        if (item.getTitle().toString().trim().equalsIgnoreCase(HomeActivity.this.getResources().getString(R.string.unsent_data))) {
            startActivity(new Intent(HomeActivity.this, UnsendDataActivity.class));
            HomeActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (item.getTitle().toString().trim().equalsIgnoreCase(HomeActivity.this.getResources().getString(R.string.settings))) {
            startActivity(new Intent(HomeActivity.this, SettingsActivity.class));
            HomeActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (item.getTitle().toString().trim().equalsIgnoreCase(HomeActivity.this.getResources().getString(R.string.notifications))) {
            startActivity(new Intent(HomeActivity.this, NotificationActivity.class));
            HomeActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (item.getTitle().toString().trim().equalsIgnoreCase(HomeActivity.this.getResources().getString(R.string.help))) {
            startActivity(new Intent(HomeActivity.this, HelpActivity.class));
            HomeActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (item.getTitle().toString().trim().equalsIgnoreCase(HomeActivity.this.getResources().getString(R.string.reset_password))) {
            startActivity(new Intent(HomeActivity.this, ResetPasswordActivity.class));
            HomeActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (item.getTitle().toString().trim().equalsIgnoreCase(HomeActivity.this.getResources().getString(R.string.logout))) {
            logout(this, HomeActivity.this.getResources().getString(R.string.really_want_to_logout));
        } else if (item.getTitle().toString().trim().equalsIgnoreCase(HomeActivity.this.getResources().getString(R.string.create_ticket))) {
            startActivity(new Intent(HomeActivity.this, ServiceRequestListActivity.class));
            HomeActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (item.getTitle().toString().trim().equalsIgnoreCase(HomeActivity.this.getResources().getString(R.string.refresh_appointments))) {
            // The stored case list and the activity stack are cleared before CaseListActivity
            // starts, and the reverse slide animation is used.
            CaseListDb.clearCases(this);
            MyApplication.clearActivityStack();
            startActivity(new Intent(HomeActivity.this, CaseListActivity.class));
            HomeActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }

        if(item.getTitle().toString().trim().equalsIgnoreCase(HomeActivity.this.getResources().getString(R.string.refresh_data))){
            // The activity stack is cleared and this screen finished before MasterDataSyncActivity
            // starts with CLEAR_TOP and NEW_TASK as the new root.
            MyApplication.clearActivityStack();
            finish();
            Intent intent = new Intent(this, MasterDataSyncActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        // Unlike the branches above, this comparison uses exact equals on the raw title, without
        // trim or case folding.
        if (item.getTitle().equals(getResources().getString(R.string.send))) {
            if (AppUtils.isNetworkConnected(this)) {
                int uploadDbRows = UploadDbHandler.countPendingRows(this);
                int actionDbRows = ActionDbHandler.countPendingActions(this);
                int imageDbRows = FileDbHandler.getNumberOfRows(this);
                // Any pending row in any of the three stores triggers a sync; for example counts
                // of 0, 2 and 0 still reinitialise and show the syncing toast, while 0, 0, 0 shows
                // the already-synced toast.
                if (uploadDbRows > 0 || actionDbRows > 0 || imageDbRows > 0) {
                    MyApplication.reinitialize(this);
                    Toast.makeText(this, getResources().getString(R.string.data_syncing), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.already_synced), Toast.LENGTH_LONG).show();
                }
            } else {
                AlertDialogs.showErrorAlert(this, getResources().getString(R.string.internet_issue));
            }
        }
        // Runs after every selection, whichever branch matched or none.
        MyApplication.reinitialize(this);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-pointing the static reference here keeps it on the visible activity after returning
        // from another screen.
        baseActivity = this;
        MyApplication.handleSessionTimeout();
    }

    @Override
    public void onUserInteraction(){
        super.onUserInteraction();
        // Every touch or key event passes through here, so session-timeout handling runs on each
        // user interaction as well as on resume.
        MyApplication.handleSessionTimeout();

    }

    @Override
    public void onDestroy() {
        // The client may be null if requestLocationSettings never ran or the resolution was
        // cancelled.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * Delegates to AlertDialogs.showLogoutDialog with the given activity; logoutMessage is not
     * passed on.
     */
    public final void logout(final Activity activity, String logoutMessage) {
        AlertDialogs.showLogoutDialog(activity);
    }

    public final void showSettingsRedirectDialog() {
        // Not cancelable, so the user must pick Open Settings, handled by openAppSettings, or
        // Cancel, which just closes it.
        new AlertDialog.Builder(this).setTitle("Permission Required")
                .setMessage("Some permissions are permanently denied. Enable them in Settings.")
                .setCancelable(false)
                .setPositiveButton("Open Settings", this::openAppSettings)
                .setNegativeButton("Cancel", null)
                .show();
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {

    }
    /**
     * Built lazily by requestLocationSettings, dropped when GPS is off or the resolution dialog is
     * cancelled, and disconnected in onDestroy.
     */
    GoogleApiClient googleApiClient;
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Pre-API-26 path; it posts under id 101, the same id as the channel version, so a later post
     * with that id replaces this one.
     */
    public final void showLowBatteryNotification(String message) {
        RemoteViews customView = new RemoteViews(getPackageName(), R.layout.custom_notification);
        customView.setTextViewText(R.id.title, "Low Battery");
        customView.setTextViewText(R.id.text, message);

        // The custom RemoteViews layout supplies the collapsed view, while BigTextStyle carries
        // the full message for the expanded view.
        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.hdfc_launcher_icon)
                .setCustomContentView(customView)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setDefaults(Notification.DEFAULT_SOUND)
                .setWhen(System.currentTimeMillis())
                .setLights(Color.WHITE, 500, 500)
                .setAutoCancel(true)
                .build();

        NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

        int mNotificationId = 101;
        notificationManager.notify(mNotificationId, notification);
    }

    public final void showLowBatteryChannelNotification(String message) {
        try {
            RemoteViews customView = new RemoteViews(getPackageName(), R.layout.custom_notification);
            customView.setTextViewText(R.id.title, "Low Battery");
            customView.setTextViewText(R.id.text, message);
            NotificationManager notificationManager = (NotificationManager)
                    getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel id doubles as its visible name and description, all taken from one
            // string resource.
            String channelId = getString(R.string.channel_id_name);
            NotificationChannel channel = new NotificationChannel(channelId, channelId,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(channelId);
            // The channel is registered with default importance before the notification is posted
            // to it.
            notificationManager.createNotificationChannel(channel);
            channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            // Here the custom layout is used as the expanded view instead of the collapsed one,
            // unlike the pre-API-26 builder.
            notificationManager.notify(101, new Notification.Builder(this, channelId)
                    .setCustomBigContentView(customView)
                    .setSmallIcon(R.mipmap.hdfc_launcher_icon)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setWhen(System.currentTimeMillis())
                    .setLights(Color.WHITE, 500, 500)
                    .setContentText(message)
                    .setStyle(new Notification.BigTextStyle().bigText(message))
                    .build());
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code passed to startResolutionForResult in requestLocationSettings.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK && data != null) {
                String result = data.getStringExtra(getResources().getString(R.string.result));
                try {

                    // If baseActivity does not implement Action, the cast throws and the catch
                    // below swallows it, so nothing runs.
                    Action action = ((Action) baseActivity);
                    action.execute();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            // After a cancelled resolution the client is dropped, so the next
            // requestLocationSettings call builds a fresh one and checks again.
            if (resultCode == RESULT_CANCELED) {
                if (googleApiClient != null) {
                    googleApiClient.disconnect();
                }
                googleApiClient = null;
            }
        }
        // Request code 2 results only mark this instance as needing a refresh; resultCode and data
        // are not examined.
        if (requestCode == 2) {
            refreshPending = true;
        }
    }
    /**
     * With GPS off any existing client is discarded, forcing a new settings check; with GPS on and
     * a client already present the method does nothing.
     */
    public void requestLocationSettings() {

        if (!MyApplication.locationGPSTracker.isGpsEnabled(this)) {
            if (googleApiClient != null) {
                googleApiClient.disconnect();
            }
            googleApiClient = null;
        }
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).build();
            // connect() returns immediately, and the settings check below is queued on the client
            // before the connection finishes.
            googleApiClient.connect();

            LocationRequest locationRequest = LocationRequest.create();
            // High accuracy with a 30-second interval and a 5-second fastest interval is the
            // request the device settings are checked against.
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(30 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);

            // Marks location as required for the request, which affects how the resolution dialog
            // is presented.
            builder.setAlwaysShow(true);

            // The check is asynchronous; its outcome arrives in onResult below, on the thread that
            // set the callback.
            PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    final LocationSettingsStates state = result.getLocationSettingsStates();
                    switch (status.getStatusCode()) {
                        // Settings already allow the request, so no dialog is needed and the
                        // client stays connected.
                        case LocationSettingsStatusCodes.SUCCESS:
                            // All location settings are satisfied.
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied. But could be fixed by showing the user
                            // a dialog.
                            try {
                                // Show the dialog by calling startResolutionForResult(),
                                // and check the result in onActivityResult().
                                status.startResolutionForResult(HomeActivity.this, 1000);
                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                            }
                            break;
                        // No dialog can fix this case, so it ends without any change to the client
                        // or the user interface.
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            // Location settings are not satisfied and cannot be fixed here.
                            break;
                    }
                }
            });
        }
    }
}
