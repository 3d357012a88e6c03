package mivaren.com.hdfc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.stream.Collectors;

import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.uat.R;
import stubs.backend.StubBackend;

/** Attendance jobs from the login: today's times, clock in inside the office area, clock out, the history list. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {
    /**
     * A new backend handle for each test; actions() and the request assertions read it.
     */
    private StubBackend backend;

    @Before
    public void setUp() {
        backend = AppDriver.prepare();
    }

    /** The attendance screen once today's attendance has answered (its header is set with the answer). */
    private AttendanceActivity attendance() {
        AttendanceActivity screen = AppDriver.start(AttendanceActivity.class);
        // start runs the looper only once, so waitUntil keeps running it until the header carries
        // the attendance title.
        AppDriver.waitUntil(() -> screen.getString(R.string.attendance).equals(text(screen, R.id.tv_header)));
        return screen;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private List<String> actions() {
        // The ActionType of every recorded Account/Action body, in the order they were sent, for
        // example [todaysattendence, ClockIn].
        return backend.received("Account/Action").stream().map(o -> o.get("ActionType").getAsString()).collect(Collectors.toList());
    }

    /**
     * Logs in as engineer and clocks in at the current fix, which is prepare's office location
     * unless the test moved it first; it returns once the clock-in time is shown.
     */
    private AttendanceActivity clockedIn() {
        AppDriver.logIn("engineer", "Engineer@123");
        AttendanceActivity screen = attendance();
        AppDriver.click(screen, R.id.btnClockIn);
        AppDriver.waitUntil(() -> !text(screen, R.id.tvClockInTime).isEmpty());
        return screen;
    }

    private static void moveTo(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // The fix is dated one second ahead of now, so it is later than the fix that prepare
        // simulated.
        fix.setTime(System.currentTimeMillis() + 1000);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        fix.setAccuracy(5);
        shadowOf((LocationManager) AppDriver.app().getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Runs the looper so that location listeners receive the new fix before the next click.
        AppDriver.idle();
    }

    @Test
    public void openingShowsTodaysClockInFromTheServer() {
        AttendanceActivity first = clockedIn();
        // The stored clock-in time is emptied so that the reopened screen can show the time only
        // from the server's answer.
        MyApplication.sharedPreference.putString("attendence_in_time", "");
        AttendanceActivity reopened = attendance();
        assertEquals(text(first, R.id.tvClockInTime), text(reopened, R.id.tvClockInTime));
        // Index 2 is the todaysattendence sent by the reopened screen, after the first opening (0)
        // and ClockIn (1).
        JsonObject sent = backend.received("Account/Action").get(2);
        assertEquals("todaysattendence", sent.get("ActionType").getAsString());
        assertEquals(101, sent.get("UserId").getAsInt());
    }

    @Test
    public void clockInInsideTheOfficeAreaSendsTheAddressAndShowsTheTime() {
        // 0.001 degrees of latitude is about 111 m north of the office, still inside the area, so
        // the clock in goes through.
        moveTo(AppDriver.LAT + 0.001, AppDriver.LNG);
        AttendanceActivity screen = clockedIn();
        JsonObject sent = backend.received("Account/Action").get(1);
        assertEquals("ClockIn", sent.get("ActionType").getAsString());
        assertEquals("12 MG Road, Mumbai", sent.getAsJsonObject("data").get("Address").getAsString());
        assertEquals(MyApplication.sharedPreference.getString("attendence_in_time"), text(screen, R.id.tvClockInTime));
    }

    @Test
    public void clockInIsRefusedWithoutPermissionOutsideTheOfficeAreaAndOffline() {
        AppDriver.logIn("engineer", "Engineer@123");
        AttendanceActivity screen = attendance();
        // With fine location denied, the click asks for that permission instead of clocking in.
        shadowOf(AppDriver.app()).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        AppDriver.click(screen, R.id.btnClockIn);
        assertEquals(android.Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // Granted again so that the next two refusals come from the position and then the network.
        shadowOf(AppDriver.app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);

        // 0.01 degrees is about 1.1 km north of the office, outside the area.
        moveTo(AppDriver.LAT + 0.01, AppDriver.LNG);
        AppDriver.click(screen, R.id.btnClockIn);
        assertEquals(screen.getString(R.string.not_in_office_area), AppDriver.dialogText());
        // Dismissed so that dialogText, which ignores dialogs that are no longer showing, reads
        // only the next alert.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        moveTo(AppDriver.LAT, AppDriver.LNG);
        // With no active network the device is offline.
        shadowOf((android.net.ConnectivityManager) AppDriver.app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        AppDriver.click(screen, R.id.btnClockIn);
        assertEquals(screen.getString(R.string.internet_issue), AppDriver.dialogText());
        // None of the three refused attempts sent a ClockIn.
        assertFalse(actions().contains("ClockIn"));
    }

    @Test
    public void clockOutAsksForConfirmationThenSends() {
        AttendanceActivity screen = clockedIn();
        AppDriver.click(screen, R.id.btnClockOut);
        // The confirmation is a platform AlertDialog, read through its shadow, and not the app's
        // own alert layout that dialogText reads.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.clock_out_confirm_message), shadowOf(confirm).getMessage().toString());
        // The negative button cancels: no time is shown and no ClockOut is sent.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.idle();
        assertEquals("", text(screen, R.id.tvClockOutTime));
        assertFalse(actions().contains("ClockOut"));

        AppDriver.click(screen, R.id.btnClockOut);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for both the request and the stored out time, because the screen shows the time
        // only after the answer has been saved.
        AppDriver.waitUntil(() -> actions().contains("ClockOut") && !MyApplication.sharedPreference.getString("attendence_out_time").isEmpty());
        assertEquals(MyApplication.sharedPreference.getString("attendence_out_time"), text(screen, R.id.tvClockOutTime));
    }

    @Test
    public void clockOutBeforeClockInAsksToClockInFirst() {
        AppDriver.logIn("engineer", "Engineer@123");
        AttendanceActivity screen = attendance();
        AppDriver.click(screen, R.id.btnClockOut);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals(screen.getString(R.string.clock_in_message), AppDriver.dialogText());
        assertFalse(actions().contains("ClockOut"));
    }

    @Test
    public void historyListsTheDaysOrShowsNoData() {
        AppDriver.logIn("engineer", "Engineer@123");
        AppDriver.click(attendance(), R.id.myAttendance);
        AttendanceListActivity history = (AttendanceListActivity) AppDriver.followNext();
        ListView list = history.findViewById(R.id.attendanceReport);
        AppDriver.waitUntil(() -> list.getAdapter() != null);
        // The engineer's seed history has two days; the first row, built through the adapter,
        // includes the time 09:02:11.
        assertEquals(2, list.getAdapter().getCount());
        List<String> row = AppDriver.texts(list.getAdapter().getView(0, null, list));
        assertTrue(row.toString(), row.contains("09:02:11"));

        // Logging in as another user in the same test; logIn first empties the queue of screens
        // asked for earlier.
        AppDriver.logIn("manager", "Manager@123");
        AttendanceListActivity empty = AppDriver.start(AttendanceListActivity.class);
        AppDriver.waitUntil(() -> empty.findViewById(R.id.txtNoData).getVisibility() == View.VISIBLE);
        // The user id is compared as text, and exactly one request for user 201 proves the empty
        // list came from a single fetch.
        assertEquals(1, backend.received("Account/GetAttendanceData").stream().filter(o -> "201".equals(o.get("UserId").getAsString())).count());
    }
}
