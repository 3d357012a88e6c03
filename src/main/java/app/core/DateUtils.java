package app.core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date and time texts sent to the server and shown on screens. */
public final class DateUtils {

    private DateUtils() {
    }

    /** The device's current date and time, as sent in every request's DeviceTime. */
    public static String getCurrentDateTime() {
        return new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).format(new Date());
    }
}
