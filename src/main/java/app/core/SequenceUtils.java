/*
 * Turns a one-shot Iterator into an IterableSequence wrapped in ConstrainedSequence; an existing
 * ConstrainedSequence is returned unwrapped.
 */
package app.core;

import java.util.Iterator;

public abstract class SequenceUtils extends SequenceBase {
    // Wraps the sequence in a ConstrainedSequence unless it already is one
    public static IterableSequence wrapSequence(IterableSequence sequence) {
        return ((sequence instanceof ConstrainedSequence) ? sequence : new ConstrainedSequence(sequence));
    }

    public static IterableSequence asSequence(final Iterator it) {
        return wrapSequence(new IterableSequence() {
            @Override
            public Iterator iterator() {
                // Every call returns the same iterator, so the sequence yields its elements only
                // once.
                return it;
            }
        });
    }
}
