package app.core;

import android.app.Activity;

import core.UiStateHelper;
import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.models.server_requests.DataObject;

/**
 * Records a case's journey steps: queues the step as an Account/Action for the server and starts or
 * ends the journey tracking. Start travel is status 44/58, reached merchant 45/59.
 */
public final class JourneyStatusUpdater {

    private JourneyStatusUpdater() {
    }

    /** Queues StartJourney for the open case; unless statusOnly, tracking starts. False when nothing was queued. */
    public static boolean updateStartTravel(Activity activity, boolean statusOnly) {
        return update(activity, AppConstants.START_JOURNEY, 44, 58, true, statusOnly);
    }

    /** Queues EndJourney for the open case; unless statusOnly, tracking ends. False when nothing was queued. */
    public static boolean updateReached(Activity activity, boolean statusOnly) {
        return update(activity, AppConstants.END_JOURNEY, 45, 59, false, statusOnly);
    }

    private static boolean update(Activity activity, String actionType, int statusId, int subStatusId, boolean tracking, boolean statusOnly) {
        DataObject data = new DataObject();
        data.setProperty("CaseId", MyApplication.sharedPreference.getInt("case_id"));
        data.setProperty("StatusId", statusId);
        data.setProperty("SubStatusId", subStatusId);
        data.setProperty("ActionDate", DateUtils.getCurrentDateTime());
        if (!QueueSaver.saveActionData(activity, data, actionType)) {
            return false;
        }
        if (!statusOnly) {
            UiStateHelper.setState(activity, tracking);
        }
        return true;
    }
}
