/*
 * Tests the ways a session ends or is held open, each after a login whose sync-screen start setUp
 * consumes. Logout and a password reset from the menu are refused while an unsent action is
 * queued, and go through once the test deletes the queued actions. Further tests cover the
 * inactivity receiver of a remembered session, the server action with type id 174, and an expired
 * stored token that surfaces as a dialog whose OK opens the login screen.
 */
package mivaren.com.hdfc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.core.ActionDbHandler;
import app.core.AlertDialogs;
import app.core.AppUtils;
import app.core.QueueSaver;
import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.broadcast_reciever.SessionTimeOutReciever;
import mivaren.com.hdfc.models.server_requests.DataObject;
import mivaren.com.hdfc.models.server_responses.ActionList;
import mivaren.com.hdfc.uat.R;
import stubs.backend.StubBackend;

/** How a session ends: logout from the menu, inactivity, the server's actions and an expired token. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private StubBackend backend;

    @Before
    public void setUp() {
        backend = AppDriver.prepare();
        assertEquals(MasterDataSyncActivity.class.getName(), AppDriver.logIn("engineer", "Engineer@123"));
        // Consumes the sync screen's start, so later nextStarted checks see only screens the test
        // itself causes.
        AppDriver.takeNext();
    }

    @Test
    public void logoutIsRefusedWhileDataIsPendingThenSentToTheServer() {
        Activity screen = AppDriver.start(SettingsActivity.class);
        // Queuing an unsent Tracking action is enough for logout to be refused with the
        // data-is-syncing message.
        QueueSaver.saveActionData(screen, new DataObject(), "Tracking");
        AlertDialogs.performLogout(screen);
        assertEquals(screen.getString(R.string.logout_data_is_syncing), AppDriver.dialogText());

        // Deleting every action with status 0 empties the pending queue, which lets the second
        // logout go through.
        for (int id : ActionDbHandler.getActionIdsByStatus(screen, 0)) {
            ActionDbHandler.deleteAction(screen, id);
        }
        // The refusal dialog is dismissed so that the next dialogText or dialog lookup cannot find
        // it again.
        ShadowDialog.getLatestDialog().dismiss();
        AlertDialogs.performLogout(screen);
        AppDriver.waitUntil(() -> LoginActivity.class.getName().equals(AppDriver.nextStarted()));
        List<JsonObject> actions = backend.received("Account/Action");
        // The logout itself is reported: the last Account/Action request the stub received has
        // ActionType Logout.
        assertEquals("Logout", actions.get(actions.size() - 1).get("ActionType").getAsString());
    }

    @Test
    public void logoutRefusedWhileDataIsPendingClosesItsProgressIndicator() {
        Activity screen = AppDriver.start(SettingsActivity.class);
        QueueSaver.saveActionData(screen, new DataObject(), "Tracking");
        AlertDialogs.performLogout(screen);
        assertEquals(screen.getString(R.string.logout_data_is_syncing), AppDriver.dialogText());
        // The refusal path must also close the progress dialog that logout may have opened.
        assertFalse(AppUtils.isProgressDialogShowing());
    }

    @Test
    public void menuPasswordResetWaitsForPendingDataThenChangesItAndLogsOut() {
        ResetPasswordActivity reset = AppDriver.start(ResetPasswordActivity.class);
        QueueSaver.saveActionData(reset, new DataObject(), "Tracking");
        AppDriver.type(reset, R.id.et_old_passsword, "Engineer@123");
        AppDriver.type(reset, R.id.et_new_password, "Renewed@123");
        AppDriver.type(reset, R.id.et_confirm_password, "Renewed@123");
        AppDriver.click(reset, R.id.btn_submit);
        assertEquals("Please sync your data with server before Reset Password", AppDriver.dialogText());

        for (int id : ActionDbHandler.getActionIdsByStatus(reset, 0)) {
            ActionDbHandler.deleteAction(reset, id);
        }
        ShadowDialog.getLatestDialog().dismiss();
        // The same filled-in form is submitted again now that nothing is pending.
        AppDriver.click(reset, R.id.btn_submit);
        AppDriver.waitUntil(() -> LoginActivity.class.getName().equals(AppDriver.nextStarted()));
        AppDriver.takeNext();
        // Logging in with the new password proves the change reached the stub backend, not just
        // the local screen.
        assertEquals(MasterDataSyncActivity.class.getName(), AppDriver.logIn("engineer", "Renewed@123"));
    }

    @Test
    public void inactivityLogsOutARememberedSession() {
        MyApplication.sharedPreference.putBoolean("remember_me", true);
        // The receiver is called directly, standing in for the inactivity alarm firing.
        new SessionTimeOutReciever().onReceive(AppDriver.app(), new Intent());
        assertEquals(SessionTimeOutActivity.class.getName(), AppDriver.nextStarted());
        // After the timeout, exactly one action is pending in the queue.
        assertEquals(1, ActionDbHandler.countPendingActions(AppDriver.app()));
        Activity timedOut = AppDriver.followNext();
        AppDriver.click(timedOut, R.id.btn_login_again);
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted());
    }

    @Test
    public void serverLogoutActionOpensTheLoginScreen() {
        // Gson fills the action list from JSON, just as a server answer would, with action type id
        // 174.
        List<ActionList> actions = new Gson().fromJson("[{\"ActionTypeId\":\"174\"}]", new TypeToken<List<ActionList>>() { }.getType());
        AppUtils.handleActions(AppDriver.app(), actions, "Service");
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted());
    }

    @Test
    public void expiredTokenShowsTheSessionExpiredDialogWhoseOkOpensLogin() {
        // The expired token is stored in preferences, and the cached header token is cleared so
        // the app must read it from there.
        MyApplication.sharedPreference.putString("header_tok", "bearer expired");
        MyApplication.headerToken = null;
        AppDriver.start(MasterDataSyncActivity.class);
        // The wait needs a showing dialog with an OK button, so the earlier progress dialog does
        // not match.
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        assertEquals(AppDriver.app().getString(R.string.session_expired), AppDriver.dialogText());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
        AppDriver.idle();
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted());
        assertFalse(MyApplication.sharedPreference.getBoolean("remember_me"));
        // At least one master-data request reached the server, so the dialog follows a real call
        // rather than a check made only on the device.
        assertTrue(backend.received("Account/GetMasterDataAll").size() >= 1);
    }
}
