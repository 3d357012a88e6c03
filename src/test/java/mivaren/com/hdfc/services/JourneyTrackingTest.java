/*
 * Follows one journey through the tracking service. A StartJourney is saved for case 5001,
 * tracking starts with a 120000 ms interval, and the service is built from the start request the
 * app sent. Each two-minute advance must then queue one more Tracking action. A simulated GPS fix
 * between ticks must give the next action a speed, and after the stop request further time queues
 * nothing. Actions are counted from the value read before the test, so rows queued earlier don't
 * affect the checks.
 */
package mivaren.com.hdfc.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.ActionDbHandler;
import app.core.JourneyDbHandler;
import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.activities.MyApplication;

/** During a journey the tracking service queues a "Tracking" action with the device data and speed each interval, until it is stopped. */
@RunWith(RobolectricTestRunner.class)
public class JourneyTrackingTest {

    @Before
    public void setUp() {
        AppDriver.prepare();
        AppDriver.logIn("engineer", "Engineer@123");
        MyApplication.sharedPreference.putInt("case_id", 5001);
    }

    @Test
    public void eachIntervalOfAJourneyQueuesATrackingActionWithItsSpeedUntilTrackingStops() throws Exception {
        JourneyDbHandler.saveJourney(AppDriver.app(), "5001", "StartJourney", "12/15/2026 09:00:00", "1");
        int before = ActionDbHandler.countPendingActions(AppDriver.app());

        LoopingServiceSnipped.startTracking(AppDriver.app(), 120000L);
        // The app's own start request is handed to the built service, as the system would deliver
        // it.
        ServiceController<LoopingServiceSnipped> service = Robolectric.buildService(LoopingServiceSnipped.class, nextStart(false)).create().startCommand(0, 1);
        // tickStart and tickEnd bracket the first tick, whose fix is the earlier point in the
        // speed.
        long tickStart = System.currentTimeMillis();
        AppDriver.advance(Duration.ofMinutes(2));
        long tickEnd = System.currentTimeMillis();

        assertEquals(before + 1, ActionDbHandler.countPendingActions(AppDriver.app()));
        // Row before + 1 is the action just queued, and its text holds the quoted JSON fields
        // checked next.
        String queued = ActionDbHandler.getActionData(AppDriver.app(), before + 1).getQueryString();
        assertTrue(queued.contains("\"ActionType\":\"Tracking\""));
        assertTrue(queued.contains("\"CaseId\":\"5001\""));

        // The engineer moves 0.0001 degree north (11 m by the app's haversine); the next point carries the speed in km/h.
        Location moved = new Location(LocationManager.GPS_PROVIDER);
        moved.setLatitude(AppDriver.LAT + 0.0001);
        moved.setLongitude(AppDriver.LNG);
        moved.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) AppDriver.app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(moved);
        Thread.sleep(1000);
        long nextStart = System.currentTimeMillis();
        AppDriver.advance(Duration.ofMinutes(2));
        long nextEnd = System.currentTimeMillis();
        // Accepts a signed decimal with an optional exponent, the way Java prints doubles such as
        // 1.2E-4.
        Matcher speed = Pattern.compile("\"Speed\":([-0-9.E]+)").matcher(ActionDbHandler.getActionData(AppDriver.app(), before + 2).getQueryString());
        assertTrue(speed.find());
        double km = 0.011;
        // Speed is 0.011 km divided by the time between the two fixes, which is only known within
        // bounds. The longest possible gap (nextEnd - tickStart) gives the lowest speed, and the
        // shortest (nextStart - tickEnd) gives the highest. For a gap of 120 s, 0.011 / (120 /
        // 3600) = 0.33 km/h.
        assertTrue(speed.group(1), Double.parseDouble(speed.group(1)) >= km / ((nextEnd - tickStart) / 3600000.0)
                && Double.parseDouble(speed.group(1)) <= km / ((nextStart - tickEnd) / 3600000.0));

        LoopingServiceSnipped.stopTrackingService(AppDriver.app());
        // The stop request goes to the same running service. Four more minutes must then add no
        // action, leaving the count at before + 2.
        service.withIntent(nextStart(true)).startCommand(0, 2);
        AppDriver.advance(Duration.ofMinutes(4));
        assertEquals(before + 2, ActionDbHandler.countPendingActions(AppDriver.app()));
    }

    /** The next start or stop request of the tracking service that the app sent. */
    private static Intent nextStart(boolean stop) {
        // Intents skipped on the way, whether for other services or for the other kind of request,
        // are consumed. A matching request must already be queued.
        Intent start = shadowOf(AppDriver.app()).getNextStartedService();
        while (!LoopingServiceSnipped.class.getName().equals(start.getComponent().getClassName())
                || stop != start.getBooleanExtra("LoopingServiceSnipped_INTENT_EXTRA_STOP_SERVICE", false)) {
            start = shadowOf(AppDriver.app()).getNextStartedService();
        }
        return start;
    }
}
