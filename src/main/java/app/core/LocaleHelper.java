/*
 * Returns the app's per-app locale list. On API 33 and higher it asks the platform LocaleManager,
 * obtained as the "locale" system service. On older releases it builds the list from locales read
 * by LocaleStorageHelper. LocaleManagerApi casts the untyped service object to LocaleManager, so
 * it must only receive what getLocaleService returns.
 */
package app.core;

import android.app.LocaleManager;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

public abstract class LocaleHelper {

    public static LocaleListCompat getAppLocales(Context context) {
        if (Build.VERSION.SDK_INT >= 33) {
            Object obj = getLocaleService(context);
            if (obj != null) {
                return LocaleListCompat.wrap(LocaleManagerApi.getApplicationLocales(obj));
            }
            // When the system service is null, the result is an empty list and the stored locales
            // are not consulted.
            return LocaleListCompat.getEmptyLocaleList();
        }
        // Below API 33 the app locales come from the app's own storage
        return LocaleListCompat.create(LocaleStorageHelper.readStoredLocales(context));
    }

    public static Object getLocaleService(Context context) {
        return context.getSystemService("locale");
    }

    public static abstract class LocaleManagerApi {

        @DoNotInline
        public static LocaleList getSystemLocales(Object obj) {
            return ((LocaleManager) obj).getSystemLocales();
        }

        @DoNotInline
        public static LocaleList getApplicationLocales(Object service) {
            return ((LocaleManager) service).getApplicationLocales();
        }
    }
}
