package mivaren.com.hdfc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.AlertDialogs;
import app.core.CaseListDb;
import app.core.QueueSaver;
import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MServiceDashboardActivity;
import mivaren.com.hdfc.broadcast_reciever.SessionTimeOutReciever;
import mivaren.com.hdfc.models.server_requests.DataObject;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.uat.R;
import stubs.backend.StubBackend;

/** What keeps a session open: a case in travel (status 44/45, sub-status 58/59) or data not yet sent. */
@RunWith(RobolectricTestRunner.class)
public class SessionGuardsTest {
    private StubBackend backend;

    @Before
    public void setUp() {
        backend = AppDriver.prepare();
        // The app's AsyncTasks share one serial executor that outlives a test: run them on the test's thread.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        assertEquals(MasterDataSyncActivity.class.getName(), AppDriver.logIn("engineer", "Engineer@123"));
    }

    /** The inactivity alarm of a remembered session fires and only arms the next one: no logout, no screen. */
    private static void inactivityOnlyReArmsTheTimeout() {
        MyApplication.sharedPreference.putBoolean("remember_me", true);
        while (AppDriver.takeNext() != null) {
            // screens opened before the alarm
        }
        new SessionTimeOutReciever().onReceive(AppDriver.app(), new Intent());
        assertNull(AppDriver.nextStarted());
        AlarmManager alarms = (AlarmManager) AppDriver.app().getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
    }

    @Test
    public void caseInTravelRefusesLogoutAndPasswordResetAndOutlastsInactivity() throws Exception {
        AppDriver.followNext();
        AppDriver.waitUntil(() -> NavigationDrawerActivity.class.getName().equals(AppDriver.nextStarted()));
        AppDriver.followNext();
        MServiceDashboardActivity dashboard = (MServiceDashboardActivity) AppDriver.followNext();
        AppDriver.click(dashboard, R.id.ll_cases);
        Activity list = AppDriver.followNext();
        AppDriver.screenshot(list, "session-guards-cases"); // lays the screen out: the spinner reports its first selection
        AppDriver.waitUntil(() -> CaseListDb.getCase(list, "5001", "101") != null);
        // Start travel on CAS-5001, stored as the status screen stores it.
        CaseListResponse.CaseList travelling = CaseListDb.getCase(list, "5001", "101");
        travelling.setStatusId(44);
        travelling.setSubStatusId(58);
        CaseListDb.updateCaseStatus(list, travelling);

        AlertDialogs.performLogout(list);
        String inTravel = "due to case no 'CAS-5001' " + list.getString(R.string.logout_stop_jouney);
        assertEquals("You can't logout " + inTravel, AppDriver.dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        ResetPasswordActivity reset = AppDriver.start(ResetPasswordActivity.class);
        AppDriver.type(reset, R.id.et_old_passsword, "Engineer@123");
        AppDriver.type(reset, R.id.et_new_password, "Renewed@123");
        AppDriver.type(reset, R.id.et_confirm_password, "Renewed@123");
        AppDriver.click(reset, R.id.btn_submit);
        assertEquals("You can't Reset Password " + inTravel, AppDriver.dialogText());

        inactivityOnlyReArmsTheTimeout();
    }

    @Test
    public void pendingDataOutlastsInactivity() {
        QueueSaver.saveActionData(AppDriver.app(), new DataObject(), "Tracking");
        inactivityOnlyReArmsTheTimeout();
    }
}
