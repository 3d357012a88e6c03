package mivaren.com.hdfc.services;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.AppConstants;
import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.uat.R;

/** The activity that Play services detects becomes the label that the tracking action reports. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTypeTest {

    @Test
    public void detectedActivityBecomesItsLabel() {
        AppDriver.prepare();
        // Delivered as Play services fills the tracking service's pending intent: the result parcelled into bytes.
        Intent intent = new Intent(AppDriver.app(), DetectedActivitiesIntentService.class);
        intent.putExtra("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT", SafeParcelableSerializer.serializeToBytes(new ActivityRecognitionResult(
                new DetectedActivity(DetectedActivity.IN_VEHICLE, 90), System.currentTimeMillis(), SystemClock.elapsedRealtime())));
        // The work that the IntentService's worker thread does with the delivered intent.
        Robolectric.buildService(DetectedActivitiesIntentService.class, intent).create().get().onHandleIntent(intent);
        assertEquals(AppDriver.app().getString(R.string.in_vehicle), AppConstants.STR_ACTIVITY);
    }
}
