/*
 * Receives activity recognition results as intents on the IntentService worker thread and stores a
 * readable label for the most likely activity in the shared AppConstants.STR_ACTIVITY value. The
 * tracking service later reads that value and compares it with the same still label to decide
 * whether to report a fresh position. getActivityName is static, so other code can map a
 * DetectedActivity type to a localized string with any Context.
 */
package mivaren.com.hdfc.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import mivaren.com.hdfc.uat.R;

import java.util.ArrayList;

import app.core.AppConstants;

public class DetectedActivitiesIntentService extends IntentService {
    protected static final String TAG = DetectedActivitiesIntentService.class.getSimpleName();
    String strActivity ="";

    public DetectedActivitiesIntentService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // extractResult pulls the ActivityRecognitionResult out of the intent extras; the intent
        // arrives through the PendingIntent the tracking service registers in its onCreate.
        ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
        ArrayList<DetectedActivity> detectedActivities = (ArrayList) result.getProbableActivities();

        // The list is ordered most likely first, so only the label of the first
        // activity in the list is stored in the shared STR_ACTIVITY value.
        for (DetectedActivity activity : detectedActivities) {
            // An empty list skips this assignment, so STR_ACTIVITY keeps whatever label an earlier
            // result stored.
            AppConstants.STR_ACTIVITY = getActivityName(getApplicationContext(), activity.getType());
            break;
        }
    }
    /**
     * Each known type maps to its own string resource, so the labels follow the device locale. The
     * tracking service compares against R.string.still, so that resource and this mapping must
     * stay in step.
     */
    public static String getActivityName(Context context, int detectedActivityType) {
        Resources resources = context.getResources();
        switch (detectedActivityType) {
            case DetectedActivity.ON_BICYCLE:
                return resources.getString(R.string.on_bicycle);

            case DetectedActivity.ON_FOOT:
                return resources.getString(R.string.on_foot);

            case DetectedActivity.RUNNING:
                return resources.getString(R.string.running);

            case DetectedActivity.WALKING:
                return resources.getString(R.string.walking);

            case DetectedActivity.IN_VEHICLE:
                return resources.getString(R.string.in_vehicle);

            case DetectedActivity.STILL:
                return resources.getString(R.string.still);

            case DetectedActivity.TILTING:
                return resources.getString(R.string.tilting);

            case DetectedActivity.UNKNOWN:
                return resources.getString(R.string.unknown);

            default:
                // A type with no case is formatted into the unidentifiable_activity resource, with
                // the raw integer as its argument; for example, type 42 yields that resource's
                // text with 42 filled in.
                return resources.getString(R.string.unidentifiable_activity, detectedActivityType);
        }
    }
}
