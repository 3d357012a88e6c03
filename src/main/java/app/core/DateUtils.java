package app.core;

import java.text.SimpleDateFormat;
import java.util.Calendar;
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

    /** Server date-time texts the app reads, first match wins. */
    private static final String[] SERVER_FORMATS = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "MM/dd/yyyy HH:mm:ss", "MM/dd/yyyy"};

    /** A server date-time as shown on screens: "dd-MMM-yyyy", with " hh:mm a" unless it is midnight; unreadable text as given. */
    public static String formatDate(String serverDate) {
        Date date = parseServerDate(serverDate);
        if (date == null) return serverDate;
        Calendar time = Calendar.getInstance();
        time.setTime(date);
        boolean midnight = time.get(Calendar.HOUR_OF_DAY) == 0 && time.get(Calendar.MINUTE) == 0;
        return new SimpleDateFormat(midnight ? "dd-MMM-yyyy" : "dd-MMM-yyyy hh:mm a", Locale.US).format(date);
    }

    /** A case's appointment as the calendar labels it: "dd-MMM-yyyy hh:mm a"; "" when unreadable. */
    public static String formatAppointmentDate(String appointmentDate) {
        Date date = parseServerDate(appointmentDate);
        return date == null ? "" : new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US).format(date);
    }

    /** The appointment as stored in tbl_case_list.appointment_date: the calendar's label text. */
    public static String toDbDate(String appointmentDate) {
        return formatAppointmentDate(appointmentDate);
    }

    /** A server date as "dd-MM-yyyy" (the stored visit date); "" when unreadable. */
    public static String convertDate(String serverDate) {
        Date date = parseServerDate(serverDate);
        return date == null ? "" : new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(date);
    }

    /** Today as "dd-MM-yyyy". */
    public static String getCurrentDate() {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
    }

    /** Start of the case list's date range: 30 days back, "MM/dd/yyyy". */
    public static String getFromDate() {
        return shiftedDate(-30);
    }

    /** End of the case list's date range: 30 days ahead, "MM/dd/yyyy". */
    public static String getToDate() {
        return shiftedDate(30);
    }

    /** A value as screen text; null as "". */
    public static String toText(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static String shiftedDate(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(day.getTime());
    }

    private static Date parseServerDate(String text) {
        if (text == null || text.trim().isEmpty()) return null;
        for (String format : SERVER_FORMATS) {
            try {
                SimpleDateFormat parser = new SimpleDateFormat(format, Locale.US);
                parser.setLenient(false);
                return parser.parse(text.trim());
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return null;
    }

    /** A picker date ("MM/dd/yyyy") or a server date-time as a Date; null when unreadable. */
    public static Date parseDate(String text) {
        return parseServerDate(text);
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
