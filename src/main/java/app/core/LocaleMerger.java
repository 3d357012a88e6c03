/*
 * Combines two locale lists into one, keeping inner's locales before outer's and dropping nulls
 * and repeats. For example, inner [en, fr] and outer [fr, de] give [en, fr, de].
 */
package app.core;

import androidx.core.os.LocaleListCompat;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public abstract class LocaleMerger {
    public static LocaleListCompat merge(LocaleListCompat inner, LocaleListCompat outer) {
        Set<Locale> uniqueLocales = new LinkedHashSet<>();
        // One index walks inner, then outer. The LinkedHashSet keeps first-seen order, so a locale
        // in both lists stays at its inner position.
        for (int i = 0; i < inner.size() + outer.size(); i++) {
            Locale locale = i < inner.size() ? inner.get(i) : outer.get(i - inner.size());
            if (locale != null) {
                uniqueLocales.add(locale);
            }
        }
        return LocaleListCompat.create((Locale[]) uniqueLocales.toArray(new Locale[uniqueLocales.size()]));
    }

    public static LocaleListCompat mergeIfPresent(LocaleListCompat inner, LocaleListCompat outer) {
        // An absent or empty inner list gives an empty list whatever outer holds.
        return (inner == null || inner.isEmpty()) ? LocaleListCompat.getEmptyLocaleList() : merge(inner, outer);
    }
}
