package app.core;

import java.util.Calendar;

/** Texts of the week view's day headers and hour labels. */
public interface DateTimeLabelProvider {
    String formatDate(Calendar date);

    String formatHour(int hour);
}
