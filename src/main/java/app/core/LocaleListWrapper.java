/*
 * Adapts an android.os.LocaleList to LocaleListCompat2 by forwarding every call, including
 * equality, hashing and toString, to the wrapped list.
 */
package app.core;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListWrapper implements LocaleListCompat2 {
    private final LocaleList mLocaleList;

    public LocaleListWrapper(Object obj) {
        // The argument must be a LocaleList; any other type throws ClassCastException here.
        this.mLocaleList = (LocaleList) obj;
    }

    @Override
    public String getLanguageTags() {
        return this.mLocaleList.toLanguageTags();
    }

    @Override
    public Object getLocaleList() {
        return this.mLocaleList;
    }

    public boolean equals(Object obj) {
        // Equality unwraps the other side through getLocaleList, so two wrappers around equal
        // lists compare equal.
        return this.mLocaleList.equals(((LocaleListCompat2) obj).getLocaleList());
    }

    @Override
    public Locale get(int i) {
        return this.mLocaleList.get(i);
    }

    public int hashCode() {
        return this.mLocaleList.hashCode();
    }

    public boolean isEmpty() {
        return this.mLocaleList.isEmpty();
    }

    public int size() {
        return this.mLocaleList.size();
    }

    public String toString() {
        return this.mLocaleList.toString();
    }
}
