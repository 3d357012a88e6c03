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

    // A stored DeviceTime shown on the unsent-data rows as "dd MMM yyyy hh:mm a"; unparseable text is shown as it is.
    public static String formatDateTime(String deviceTime) {
        try {
            Date date = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).parse(deviceTime);
            return new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US).format(date);
        } catch (Exception e) {
            return deviceTime;
        }
    }
}
