/*
 * Collects an event's name, colour and times as text and builds a CalendarEvent from them. The
 * colour defaults to blue and each time defaults to the moment the builder was created.
 */
package app.core;

import android.graphics.Color;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Builds a CalendarEvent from texts: colour "#rrggbb", times "dd-MMM-yyyy hh:mm a". */
public class CalendarEventBuilder {
    private String name;
    private int color = Color.BLUE;
    private final Calendar startTime = Calendar.getInstance();
    private final Calendar endTime = Calendar.getInstance();

    public CalendarEventBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public CalendarEventBuilder setColor(String color) {
        // Color.parseColor throws IllegalArgumentException on text it cannot read, and that
        // exception reaches the caller.
        this.color = Color.parseColor(color);
        return this;
    }

    public CalendarEventBuilder setStartTime(String time) {
        parse(time, startTime);
        return this;
    }

    public CalendarEventBuilder setEndTime(String time) {
        parse(time, endTime);
        return this;
    }

    /**
     * The builder's own Calendar instances are handed over, so a setStartTime or setEndTime call
     * after build also changes the built event.
     */
    public CalendarEvent build() {
        return new CalendarEvent(name, color, startTime, endTime);
    }

    /**
     * A new SimpleDateFormat is made on each call with Locale.US, so month abbreviations such as
     * Jan parse the same under any device locale. Hour 02 with PM gives 14. Any failure, including
     * null text, becomes an IllegalArgumentException that names the rejected text.
     */
    private static void parse(String time, Calendar into) {
        try {
            into.setTime(new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US).parse(time));
        } catch (Exception e) {
            throw new IllegalArgumentException("Not a dd-MMM-yyyy hh:mm a time: " + time, e);
        }
    }
}
