/*
 * Singleton comparator that orders Comparable values by their own compareTo; reversed returns the
 * kq1 singleton instead of wrapping this comparator.
 */
package app.core;

import androidx.annotation.NonNull;

import java.util.Comparator;

import app.core.kq1;

public final class NaturalOrder implements Comparator {
    @NonNull
    public static final NaturalOrder INSTANCE;

    public int compareNatural(Comparable a, Comparable b) {
        return a.compareTo(b);
    }

    @Override
    public int compare(Object x, Object y) {
        // Arguments that are not Comparable fail with ClassCastException, and a null first
        // argument fails inside compareNatural.
        return this.compareNatural((Comparable) x, (Comparable) y);
    }

    @Override
    public final Comparator reversed() {
        return kq1.INSTANCE;
    }

    static {
        NaturalOrder instance = new NaturalOrder();
        INSTANCE = instance;
    }
}
