package mivaren.com.hdfc.CustomCalender;

import java.util.List;

/** Where the week view gets its events, one month at a time. */
public final class MonthLoader {

    private MonthLoader() {
    }

    public interface MonthChangeListener {
        /** The CalendarEvents of the month (year, 1-based month). */
        List onMonthChange(int year, int month);
    }
}
