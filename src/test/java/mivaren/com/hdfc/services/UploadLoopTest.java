package mivaren.com.hdfc.services;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.core.QueueSaver;
import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.models.server_requests.DataObject;

/** While a queue holds rows the app runs the upload loop, which starts the upload service every interval. */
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
            while (found[0] == null && (next = shadowOf(AppDriver.app()).getNextStartedService()) != null) {
                if (service.getName().equals(next.getComponent().getClassName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void pendingRowsStartTheLoopWhichStartsTheUploadServiceEachInterval() {
        MyApplication.sharedPreference.putInt("case_id", 5001);
        QueueSaver.saveActionData(AppDriver.app(), new DataObject(), "ReachedMerchant");

        MyApplication.initializeApp(AppDriver.app());
        Intent loop = nextStart(LoopingServiceUploadSnipped.class);
        Robolectric.buildService(LoopingServiceUploadSnipped.class, loop).create().startCommand(0, 1);
        while (shadowOf(AppDriver.app()).getNextStartedService() != null) {
            // forget the starts made so far
        }

        AppDriver.advance(Duration.ofMinutes(2));
        assertTrue(nextStart(UploadContentIntentService.class) != null);
    }
}
