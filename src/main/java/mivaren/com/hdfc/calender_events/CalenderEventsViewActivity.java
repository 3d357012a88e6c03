/*
 * Shows the current user's case appointments as events in a WeekView calendar, inside the
 * navigation drawer's content area. onCreate inflates the layout, wires the back button and the
 * WeekView listeners, and installs the label formatter. WeekView then calls onMonthChange for each
 * month it needs, which reloads cases from CaseListDb and builds one 15-minute event per label
 * returned by ListEquality.distinctStrings. A tapped event's name is parsed back into its
 * appointment text to fetch and list the matching cases. The fields data, events and
 * stringToDisplayList are shared state that onMonthChange overwrites on every call.
 */
package mivaren.com.hdfc.calender_events;

import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.AlertDialogs;
import app.core.CalendarEvent;
import app.core.CalendarEventBuilder;
import app.core.CaseListDb;
import app.core.DateTimeLabelProvider;
import app.core.DateUtils;
import app.core.ListEquality;
import mivaren.com.hdfc.CustomCalender.MonthLoader;
import mivaren.com.hdfc.CustomCalender.WeekView;
import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.uat.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalenderEventsViewActivity extends NavigationDrawerActivity implements MonthLoader.MonthChangeListener, WeekView.EventClickListener, WeekView.EventLongPressListener, View.OnClickListener, WeekView.EmptyViewLongPressListener {
    public int numberOfDays = 2;
    /**
     * Cases loaded for the current user; replaced on each onMonthChange call.
     */
    List<CaseListResponse.CaseList> data;

    private TextView tvHeader;
    private WeekView mWeekView;
    /**
     * Refilled from scratch on every onMonthChange and then filtered into a new list for the
     * caller.
     */
    private List<CalendarEvent> events = new ArrayList();
    /**
     * Labels of the form "Tap to open(<appointment>)"; the text inside the parentheses is parsed
     * back out later, so the label shape must stay as it is.
     */
    List<String> stringToDisplayList = new ArrayList();
    private ImageView imgBack;

    /**
     * Rebuilds every event from the case database on each call, then returns only those in the
     * given year and 1-based month. The returned list is new, so clearing events on the next call
     * leaves earlier results intact.
     */
    @Override
    public List onMonthChange(int year, int month) {
        // The stored integer user id is turned into a string by concatenating it with "".
        this.data = CaseListDb.getCasesForUser(this, "" + MyApplication.sharedPreference.getInt("user_id"));
        if (this.events != null) {
            this.events.clear();
        }
        if (this.stringToDisplayList != null) {
            this.stringToDisplayList.clear();
        }
        if (this.data != null) {
            for (int i = 0; i < this.data.size(); i++) {
                // The appointment text sits between "(" and the closing ")"; both onMonthChange
                // and onEventClick rely on this to recover it.
                this.stringToDisplayList.add("Tap to open(" + DateUtils.formatAppointmentDate(this.data.get(i).getAppintmentDate()) + ")");
            }
        }
        // The loop below reads distinctStrings, the same list now held in the field.
        List<String> distinctStrings = ListEquality.distinctStrings(this.stringToDisplayList);
        this.stringToDisplayList = distinctStrings;
        for (int i = 0; i < this.stringToDisplayList.size(); i++) {
            CalendarEventBuilder eventBuilder = new CalendarEventBuilder();
            eventBuilder.setName(distinctStrings.get(i));
            eventBuilder.setColor("#005da5");
            // Splitting on "(" and taking element 1 keeps the text after the first parenthesis, so
            // "Tap to open(X)" gives "X)", and the next line drops the trailing ")" to leave "X".
            String substring = distinctStrings.get(i).split("\\(")[1];
            String substring2 = substring.substring(0, substring.length() - 1);
            // Defaults to the current moment, which is kept as the event time when parsing fails.
            Date date = new Date();
            // Day, abbreviated month, year and 12-hour time with AM/PM; Locale.US makes month
            // names and AM/PM parse in English whatever the device locale is.
            DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US);
            try {
                date = dateFormat.parse(substring2);
            } catch (Exception e) {
                e.getMessage();
            }
            Calendar calendar = Calendar.getInstance();
            // Start and end are passed to the builder as strings in this same pattern.
            eventBuilder.setStartTime(dateFormat.format(date));
            calendar.setTime(date);
            // each event lasts 15 minutes
            calendar.add(Calendar.MINUTE, 15);
            eventBuilder.setEndTime(dateFormat.format(calendar.getTime()));
            this.events.add(eventBuilder.build());
        }
        ArrayList arrayList = new ArrayList();
        for (CalendarEvent calendarEvent : this.events) {
            if (isEventInMonth(calendarEvent, year, month)) {
                arrayList.add(calendarEvent);
            }
        }
        return arrayList;
    }

    /**
     * True when the start or end falls in the given year and 1-based month.
     * Calendar.MONTH is 0-based, hence month - 1: month 3 matches MONTH value 2.
     */
    public final boolean isEventInMonth(CalendarEvent calendarEvent, int year, int month) {
        // An event whose start and end fall in different months matches both months, so it is
        // returned for each of them.
        return (calendarEvent.getStartTime().get(Calendar.YEAR) == year && calendarEvent.getStartTime().get(Calendar.MONTH) == month - 1) || (calendarEvent.getEndTime().get(Calendar.YEAR) == year && calendarEvent.getEndTime().get(Calendar.MONTH) == month - 1);
    }

    /**
     * When shortDate is true the weekday shrinks to its first letter, so "MON 3/5" becomes "M 3/5".
     */
    public final void setupDateTimeInterpreter(final boolean shortDate) {
        // WeekView uses formatDate for the day headers and formatHour for the hour labels on the
        // time axis.
        this.mWeekView.setDateTimeInterpreter(new DateTimeLabelProvider() {
            @Override
            public String formatDate(Calendar calendar) {
                String weekday;
                // "EEE" gives the abbreviated weekday in the device's locale.
                String format = new SimpleDateFormat("EEE", Locale.getDefault()).format(calendar.getTime());
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(" M/d", Locale.getDefault());
                if (shortDate) {
                    weekday = format.substring(0, 1);
                } else {
                    weekday = format;
                }
                // Only the weekday is upper-cased; the leading space in " M/d" separates it from
                // the date.
                return weekday.toUpperCase() + simpleDateFormat2.format(calendar.getTime());
            }

            @Override
            public String formatHour(int hour) {
                // Hours 0 to 23 map to a 12-hour clock: 0 gives "12 AM", 11 gives "11 AM", 12
                // gives "12 PM", 13 gives "1 PM".
                if (hour > 11) {
                    return (hour == 12 ? 12 : hour - 12) + " PM";
                }
                if (hour == 0) {
                    return "12 AM";
                }
                return hour + " AM";
            }
        });
    }

    @Override
    public void onEmptyViewLongPress(Calendar calendar) {
    }

    @Override
    public void onEventClick(CalendarEvent calendarEvent, RectF rectF) {
        // Recovers the appointment text from the label the same way onMonthChange does and looks
        // up the cases stored under that text.
        String str = calendarEvent.getName().split("\\(")[1];
        String substring = str.substring(0, str.length() - 1);
        AlertDialogs.showEventsDialog(this, CaseListDb.getCasesByAppointmentDate(this, substring));
    }

    @Override
    public void onEventLongPress(CalendarEvent calendarEvent, RectF rectF) {
    }

    @Override
    public void onClick(View view) {
        // Only the back image is handled; it closes the screen with a slide animation.
        if (view.getId() == R.id.img_back) {
            finish();
            // Called after finish so the slide animation replaces the default exit transition.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The screen's layout goes into the drawer activity's frameContainer, so the drawer wraps
        // it.
        getLayoutInflater().inflate(R.layout.activity_calender_events_view, this.frameContainer);
        this.tvHeader = findViewById(R.id.tv_header);
        this.imgBack = findViewById(R.id.img_back);
        this.tvHeader.setText(getResources().getString(R.string.calender));
        this.imgBack.setOnClickListener(this);
        WeekView weekView = findViewById(R.id.weekView);
        this.mWeekView = weekView;
        weekView.setOnEventClickListener(this);
        // Once this listener is registered, WeekView calls onMonthChange to fetch events for each
        // month it displays.
        this.mWeekView.setMonthChangeListener(this);
        this.mWeekView.setEventLongPressListener(this);
        // false keeps full weekday abbreviations in the day headers.
        setupDateTimeInterpreter(false);
    }
}
