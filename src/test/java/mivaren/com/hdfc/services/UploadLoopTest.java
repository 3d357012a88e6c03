/*
 * Checks the loop service that keeps uploads going. With an action queued, initializing the app
 * asks for the loop service, and once running, the loop asks for the upload service after a
 * two-minute advance. When the queues drain, the loop's next start makes it stop itself, and no
 * service starts follow. Services are built by Robolectric from the intents the app sent, so each
 * test picks those intents out of the shadow application's started-service queue.
 */
package mivaren.com.hdfc.services;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.List;

import app.core.ActionDbHandler;
import app.core.QueueSaver;
import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.models.server_requests.DataObject;

/** While a queue holds rows the app runs the upload loop, which starts the upload service every interval; it stops once all are empty. */
@RunWith(RobolectricTestRunner.class)
public class UploadLoopTest {

    @Before
    public void setUp() {
        AppDriver.prepare();
        AppDriver.logIn("engineer", "Engineer@123");
    }

    /** The next start of the given service that the app asked for, waiting for the app's background task. */
    private static Intent nextStart(Class<?> service) {
        final Intent[] found = {null};
        AppDriver.waitUntil(() -> {
            Intent next;
            // found[0] is checked first, so polling stops consuming as soon as a match is found
            // and later starts stay queued for the next call.
            while (found[0] == null && (next = shadowOf(AppDriver.app()).getNextStartedService()) != null) {
                if (service.getName().equals(next.getComponent().getClassName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void forgetStartsSoFar() {
        while (shadowOf(AppDriver.app()).getNextStartedService() != null) {
            // dropped
        }
    }

    @Test
    public void pendingRowsStartTheLoopWhichStartsTheUploadServiceEachInterval() {
        MyApplication.sharedPreference.putInt("case_id", 5001);
        QueueSaver.saveActionData(AppDriver.app(), new DataObject(), "ReachedMerchant");

        MyApplication.initializeApp(AppDriver.app());
        Intent loop = nextStart(LoopingServiceUploadSnipped.class);
        Robolectric.buildService(LoopingServiceUploadSnipped.class, loop).create().startCommand(0, 1);
        // Drops the starts made during setup, so the interval check sees only starts that come
        // after it.
        forgetStartsSoFar();

        AppDriver.advance(Duration.ofMinutes(2));
        assertTrue(nextStart(UploadContentIntentService.class) != null);
    }

    @Test
    public void loopStopsOnceEveryQueueIsEmptyAndStartsNoMoreUploads() {
        MyApplication.sharedPreference.putInt("case_id", 5001);
        QueueSaver.saveActionData(AppDriver.app(), new DataObject(), "ReachedMerchant");
        MyApplication.initializeApp(AppDriver.app());
        // The upload service runs here so that it empties the action queue, with the loop running
        // beside it.
        Robolectric.buildService(UploadContentIntentService.class, nextStart(UploadContentIntentService.class)).create().startCommand(0, 1);
        ServiceController<LoopingServiceUploadSnipped> loop = Robolectric.buildService(LoopingServiceUploadSnipped.class,
                nextStart(LoopingServiceUploadSnipped.class)).create().startCommand(0, 1);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(AppDriver.app(), LoopingServiceUploadSnipped.class);
        // The shadow ActivityManager will now report the loop service as running to any code that
        // lists running services.
        shadowOf((ActivityManager) AppDriver.app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(running));
        AppDriver.waitUntil(() -> ActionDbHandler.countPendingActions(AppDriver.app()) == 0);

        forgetStartsSoFar();
        AppDriver.advance(Duration.ofMinutes(2));
        // The loop's next start after the interval goes to the same service, which must stop
        // itself now that no queue holds rows.
        loop.withIntent(nextStart(LoopingServiceUploadSnipped.class)).startCommand(0, 2);
        assertTrue(shadowOf(loop.get()).isStoppedBySelf());
        forgetStartsSoFar();
        AppDriver.advance(Duration.ofMinutes(4));
        // Four more minutes, two intervals, must start no service at all.
        assertNull(shadowOf(AppDriver.app()).getNextStartedService());
    }
}
