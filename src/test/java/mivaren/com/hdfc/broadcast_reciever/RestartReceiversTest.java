/*
 * Sends boot-completed and connectivity-change broadcasts to the app, then waits until the upload
 * service appears among the services the app asked to start. setUp drains the starts made when the
 * application launched, so only starts after the broadcast count.
 */
package mivaren.com.hdfc.broadcast_reciever;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.services.UploadContentIntentService;

/** After a boot or a connectivity change the app's background task runs again and starts the upload service. */
@RunWith(RobolectricTestRunner.class)
public class RestartReceiversTest {

    @Before
    public void setUp() {
        AppDriver.prepare();
        // Forget the services started when the application itself started.
        while (shadowOf(AppDriver.app()).getNextStartedService() != null) {
            // drained
        }
    }

    private static boolean uploadServiceStarted() {
        Intent started;
        // Consumes started-service intents until it reaches the upload service, and returns false
        // when none are left. Intents read here are gone for later calls.
        while ((started = shadowOf(AppDriver.app()).getNextStartedService()) != null) {
            if (UploadContentIntentService.class.getName().equals(started.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void bootCompletedRestartsTheUploadService() {
        AppDriver.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The flag stays true once set, because the matching intent was consumed and a later poll
        // would not find it again.
        final boolean[] started = {false};
        AppDriver.waitUntil(() -> started[0] || (started[0] = uploadServiceStarted()));
        assertTrue(started[0]);
    }

    @Test
    public void connectivityChangeRestartsTheUploadService() {
        AppDriver.app().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        final boolean[] started = {false};
        AppDriver.waitUntil(() -> started[0] || (started[0] = uploadServiceStarted()));
        assertTrue(started[0]);
    }
}
