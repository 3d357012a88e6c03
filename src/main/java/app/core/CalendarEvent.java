/*
 * Holds one week-view event's name, colour int and start and end times in final fields. The
 * Calendar objects are stored as given and returned as the same instances, so changing one through
 * a getter changes the event itself.
 */
package app.core;

import java.util.Calendar;

/** One entry of the week view: a named, coloured time span. */
public class CalendarEvent {
    private final String name;
    private final int color;
    private final Calendar startTime;
    private final Calendar endTime;

    public CalendarEvent(String name, int color, Calendar startTime, Calendar endTime) {
        this.name = name;
        this.color = color;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getName() {
        return name;
    }

    public int getColor() {
        return color;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }
}
