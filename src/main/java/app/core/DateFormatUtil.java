/*
 * Builds an ICU SimpleDateFormat for the given pattern, using the default locale.
 */
package app.core;

import android.icu.text.SimpleDateFormat;

public abstract class DateFormatUtil {

    public static SimpleDateFormat createDateFormat(String pattern) {
        return new SimpleDateFormat(pattern);
    }

}
