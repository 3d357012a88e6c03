package core;

import android.app.Activity;

import app.core.AppConstants;
import app.core.DateUtils;
import app.core.JourneyDbHandler;
import mivaren.com.hdfc.activities.MyApplication;

/** The journey-tracking state that the drawer shows as the tracking symbol. */
public final class UiStateHelper {

    private UiStateHelper() {
    }

    /**
     * Stores the user's journey action (StartJourney while tracking, EndJourney otherwise), which the
     * tracking service and the drawer's symbol (redrawn as each drawer screen opens) read.
     */
    public static void setState(Activity activity, boolean tracking) {
        JourneyDbHandler.deleteAll(activity);
        JourneyDbHandler.saveJourney(activity, String.valueOf(MyApplication.sharedPreference.getInt("case_id")),
                tracking ? AppConstants.START_JOURNEY : AppConstants.END_JOURNEY, DateUtils.getCurrentDateTime(), "");
    }
}
