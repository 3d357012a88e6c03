package app.core;

import androidx.annotation.NonNull;
import kotlin.collections.CharIterator;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.ranges.CharProgressionIterator;

/**
 * A progression of values of type {@code Char}.
 */
public abstract class CharProgression implements Iterable, KMappedMarker {
    
    @NonNull
    public static final Companion Companion = new Companion();
    
    public final char first;
    public final char last;
    public final int step;
    
    /**
     * Creates a character progression from the specified [first], [last] and [step] values.
     *
     * @param first first value of the progression
     * @param last  last value of the progression
     * @param step  step value of the progression, must be non-zero
     */
    public CharProgression(final char first, final char last, final int step) {
        // A zero step would never advance.
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        // The minimum int cannot be negated without overflow, so it is rejected.
        if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        }
        this.first = first;
        // Stores the last element actually reached. For example, first 'a', last 'e' and step 3
        // stores 'd'.
        this.last = (char) ProgressionUtils.getProgressionLastElement((int) first, (int) last, step);
        this.step = step;
    }
    
    public final char getFirst() {
        return first;
    }
    
    public final char getLast() {
        return last;
    }
    
    /**
     * Returns an iterator over character values of this progression.
     */
    @Override
    public CharIterator iterator() {
        // Returns a fresh iterator each call, so the progression can be iterated many times.
        return new CharProgressionIterator(first, last, step);
    }
    
    public static final class Companion {
        public Companion() {
        }
    }
}
