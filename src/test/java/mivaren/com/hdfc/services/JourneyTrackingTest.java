package mivaren.com.hdfc.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.core.ActionDbHandler;
import app.core.JourneyDbHandler;
import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.activities.MyApplication;

/** During a journey the tracking service queues a "Tracking" action with the device data each interval. */
@RunWith(RobolectricTestRunner.class)
public class JourneyTrackingTest {

    @Before
    public void setUp() {
        AppDriver.prepare();
        AppDriver.logIn("engineer", "Engineer@123");
        MyApplication.sharedPreference.putInt("case_id", 5001);
    }

    @Test
    public void eachIntervalOfAJourneyQueuesATrackingAction() {
        JourneyDbHandler.saveJourney(AppDriver.app(), "5001", "StartJourney", "12/15/2026 09:00:00", "1");
        int before = ActionDbHandler.countPendingActions(AppDriver.app());

        LoopingServiceSnipped.startTracking(AppDriver.app(), 120000L);
        Intent start = shadowOf(AppDriver.app()).getNextStartedService();
        while (!LoopingServiceSnipped.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(AppDriver.app()).getNextStartedService();
        }
        Robolectric.buildService(LoopingServiceSnipped.class, start).create().startCommand(0, 1);
        AppDriver.advance(Duration.ofMinutes(2));

        assertEquals(before + 1, ActionDbHandler.countPendingActions(AppDriver.app()));
        String queued = ActionDbHandler.getActionData(AppDriver.app(), before + 1).getQueryString();
        assertTrue(queued.contains("\"ActionType\":\"Tracking\""));
        assertTrue(queued.contains("\"CaseId\":\"5001\""));
    }
}
