/*
 * Drives the leave menu, leave request form and leave report under Robolectric against a stub
 * backend, after a login done in setUp. It checks what the screens start, send to the backend,
 * show and refuse. The helpers pick dates through the real date-picker dialog, submit the form and
 * read its alert, and collect the texts of a list's rows. Dates are built relative to today with
 * inDays, so the expected values follow the day the test runs. settle advances the clock after a
 * screen starts or a spinner changes, so the spinner's selection is reported before the next step
 * reads it.
 */
package mivaren.com.hdfc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.uat.R;
import stubs.backend.StubBackend;

/** Leave jobs from the login: the leave menu, applying for leave with its checks, the new leave in the report. */
@RunWith(RobolectricTestRunner.class)
public class LeaveTest {
    /**
     * A fresh stub backend from AppDriver.prepare for each test; the tests read what the app
     * posted to it through received(path).
     */
    private StubBackend backend;

    @Before
    public void setUp() {
        // prepare runs before logIn, so the login already talks to this test's backend.
        backend = AppDriver.prepare();
        AppDriver.logIn("engineer", "Engineer@123");
        // Drains the queue of started screens until takeNext returns null, so the takeNext and
        // followNext calls in the tests see only what the leave screens start.
        while (AppDriver.takeNext() != null) {
            // the login's next screen is not part of these jobs
        }
    }

    /**
     * Today shifted by a number of days, keeping the current time of day; for example, inDays(0)
     * is now and inDays(3) is three days ahead, with month and year changes handled by
     * Calendar.add.
     */
    private static Calendar inDays(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return day;
    }

    /** Opens the field's date picker, picks the day and confirms; returns the picker. */
    private static DatePickerDialog pick(LeaveRequestActivity form, int field, Calendar day) {
        AppDriver.click(form, field);
        // Tapping the field must have shown a DatePickerDialog; if the latest dialog is some other
        // kind, the cast fails.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, as Calendar stores it, so the three Calendar fields
        // pass through unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date-set callback update the field before the caller reads it.
        AppDriver.idle();
        return picker;
    }

    /** Submits and returns the alert's message (and closes the alert). */
    private static String submit(LeaveRequestActivity form) {
        AppDriver.click(form, R.id.btn_submit);
        // This is null when the form raised no alert, as happens when it flags the remarks field
        // in place; then nothing is dismissed and null is returned.
        String message = AppDriver.dialogText();
        if (message != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        return message;
    }

    /**
     * Builds a view for every adapter position in order and gathers its texts; the adapter must
     * already be set, so callers wait for it first.
     */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.addAll(AppDriver.texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    @Test
    public void leaveMenuOpensTheRequestAndTheReportOnlyOnline() {
        LeaveActivity menu = AppDriver.start(LeaveActivity.class);
        // Each tap must queue exactly the named screen; takeNext consumes it, so the next check
        // starts from an empty queue.
        AppDriver.click(menu, R.id.btnapplyleave);
        assertEquals(LeaveRequestActivity.class.getName(), AppDriver.takeNext());
        AppDriver.click(menu, R.id.btnleavereport);
        assertEquals(LeaveReportActivity.class.getName(), AppDriver.takeNext());

        // Clearing the active network makes the app see no connection; the report button must then
        // start nothing and show the no-internet toast instead.
        shadowOf((android.net.ConnectivityManager) AppDriver.app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        AppDriver.click(menu, R.id.btnleavereport);
        assertNull(AppDriver.takeNext());
        assertEquals(menu.getString(R.string.internet_not_available_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applyingForLeaveSendsItAndTheReportShowsIt() {
        LeaveActivity menu = AppDriver.start(LeaveActivity.class);
        AppDriver.click(menu, R.id.btnapplyleave);
        LeaveRequestActivity form = (LeaveRequestActivity) AppDriver.followNext();
        // The form is laid out before the spinner is touched, so the selection below is reported
        // to the screen.
        settle();
        ((Spinner) form.findViewById(R.id.spn_leave_type)).setSelection(2);
        settle();
        pick(form, R.id.et_from_date, inDays(2));
        pick(form, R.id.et_to_date, inDays(3));
        AppDriver.type(form, R.id.et_remark, "Sister's wedding");
        AppDriver.click(form, R.id.btn_submit);
        // The form finishing is the sign that the request was sent and answered.
        AppDriver.waitUntil(form::isFinishing);

        // The first Account/Action post whose ActionType is ApplyLeave; get() throws if the form
        // sent none.
        JsonObject sent = backend.received("Account/Action").stream()
                .filter(o -> "ApplyLeave".equals(o.get("ActionType").getAsString())).findFirst().get().getAsJsonObject("Data");
        // The request carries dates as month/day/year, while the form's field shows day/month/year
        // (see leaveRequestChecksEachFieldInTurn).
        SimpleDateFormat sentFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        assertEquals(sentFormat.format(inDays(2).getTime()), sent.get("FromDate").getAsString());
        assertEquals(sentFormat.format(inDays(3).getTime()), sent.get("ToDate").getAsString());
        assertEquals("120", sent.get("LeaveType").getAsString());
        assertEquals("Sister's wedding", sent.get("Remarks").getAsString());

        // The menu screen is still open behind the finished form, so it can start the report.
        AppDriver.click(menu, R.id.btnleavereport);
        LeaveReportActivity report = (LeaveReportActivity) AppDriver.followNext();
        ListView list = report.findViewById(R.id.list_view);
        // The report loads in the background; the wait ends once its adapter holds exactly two
        // rows, one of which must be the new leave.
        AppDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        List<String> shown = rows(list);
        // shown.toString() is the failure message, so a failing run prints every row text.
        assertTrue(shown.toString(), shown.contains("Sister's wedding") && shown.contains("Casual Leave"));
    }

    @Test
    public void reportReloadsOnPullAndItsMenuOpensANewRequest() {
        LeaveReportActivity report = AppDriver.start(LeaveReportActivity.class);
        // Waiting for the first load's request before the pull means a count of 2 can only come
        // from the refresh.
        AppDriver.waitUntil(() -> backend.received("Account/GetLeaveData").size() == 1);
        // The pull gesture's end: the layout hands it to the listener the screen registered.
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(report.findViewById(R.id.swiperefresh), "mListener")).onRefresh();
        AppDriver.waitUntil(() -> backend.received("Account/GetLeaveData").size() == 2);
        // The floating menu entry is chosen by its label resource.
        AppDriver.tapFloatingMenu(report, R.string.leave_request);
        assertEquals(LeaveRequestActivity.class.getName(), AppDriver.takeNext());
    }

    @Test
    public void leaveRequestChecksEachFieldInTurn() {
        LeaveRequestActivity form = AppDriver.start(LeaveRequestActivity.class);
        settle();
        // With nothing chosen, the leave type is the first check to fail.
        assertEquals(form.getString(R.string.alert_select_leave_type), submit(form));
        ((Spinner) form.findViewById(R.id.spn_leave_type)).setSelection(1);
        settle();
        // Once a type is chosen, the missing from date is the next check.
        assertEquals(form.getString(R.string.alert_select_starting_date), submit(form));

        // From: no day before today; to: no day before the from date.
        DatePickerDialog fromPicker = pick(form, R.id.et_from_date, inDays(4));
        // Both dates are reduced to year, month and day, so the minimum date matches today
        // whatever its time of day.
        assertEquals(ymd(inDays(0).getTimeInMillis()), ymd(fromPicker.getDatePicker().getMinDate()));
        // The field shows the picked day as day/month/year.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(inDays(4).getTime()),
                ((TextView) form.findViewById(R.id.et_from_date)).getText().toString());
        // A from date alone fails on the missing end date.
        assertEquals(form.getString(R.string.alert_select_end_date), submit(form));
        DatePickerDialog toPicker = pick(form, R.id.et_to_date, inDays(5));
        // The to picker's minimum is the picked from date, four days ahead.
        assertEquals(ymd(inDays(4).getTimeInMillis()), ymd(toPicker.getDatePicker().getMinDate()));

        // Missing remarks produce no alert: the form puts the error on the remarks layout, and
        // submit returns null.
        assertNull(submit(form));
        assertEquals(form.getString(R.string.enter_remarks), ((TextInputLayout) form.findViewById(R.id.til_remark)).getError().toString());
        AppDriver.type(form, R.id.et_remark, "Fever");
        // A from date picked again after the to date can pass it.
        pick(form, R.id.et_from_date, inDays(6));
        // With the to date now before the from date, the form refuses with the ordering alert.
        // None of these refused attempts posted an ApplyLeave action.
        assertEquals(form.getString(R.string.sould_not_be_less_than), submit(form));
        assertTrue(backend.received("Account/Action").stream().noneMatch(o -> "ApplyLeave".equals(o.get("ActionType").getAsString())));

        // A new form starts without the dates picked on an earlier one.
        LeaveRequestActivity again = AppDriver.start(LeaveRequestActivity.class);
        settle();
        ((Spinner) again.findViewById(R.id.spn_leave_type)).setSelection(1);
        settle();
        // Type and remarks are filled, so the only thing missing is the date check under test.
        AppDriver.type(again, R.id.et_remark, "Fever");
        assertEquals(again.getString(R.string.alert_select_starting_date), submit(again));
    }

    /**
     * Reduces a timestamp to year, month and day, so values from the same day compare equal.
     */
    private static String ymd(long millis) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(millis);
    }

    /** Lets the screen lay out (the spinner reports its selection then). */
    private static void settle() {
        // 200 ms of emulated time, enough for the screen's layout pass in these tests.
        AppDriver.advance(Duration.ofMillis(200));
    }
}
