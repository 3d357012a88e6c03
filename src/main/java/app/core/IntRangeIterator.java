/*
 * Yields ints from start to end inclusive in steps of step, counting down for a negative step.
 * hasMore turns false once the last value has been returned.
 */
package app.core;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

/**
 * Iterates from a start value towards an inclusive end value by a fixed step.
 */
public final class IntRangeIterator extends IntIterator {
    public boolean hasMore;
    public final int end;
    public int nextValue;
    public final int step;

    public IntRangeIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;
        boolean z = true;
        // The range is empty when start already lies past end in the step's direction. For
        // example, start 5, end 1, step 1 gives no values.
        if (step <= 0 ? start < end : start > end) {
            z = false;
        }
        this.hasMore = z;
        this.nextValue = !z ? end : start;
    }

    @Override
    public int nextInt() {
        int value = this.nextValue;
        // Widening to long keeps value plus step from wrapping past the int limits.
        long next = (long) value + this.step;
        // For start 1, end 6, step 2 the values are 1, 3, 5; at 5 the next value 7 exceeds 6, so 5
        // is the last.
        if (value == this.end || (this.step > 0 ? next > this.end : next < this.end)) {
            if (this.hasMore) {
                this.hasMore = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.nextValue = (int) next;
        }
        return value;
    }

    @Override
    public boolean hasNext() {
        return this.hasMore;
    }
}
