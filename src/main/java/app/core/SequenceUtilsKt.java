/*
 * Static helpers over IterableSequence: wrapping it as an Iterable, truncating it with take,
 * mapping, reading the first element, joining the elements into text and collecting them into a
 * list. joinToString runs joinTo on a StringBuilder, and joinToStringWithDefaults fills omitted
 * arguments before it calls joinToString. So all text output goes through the one loop in joinTo.
 * Checked exceptions from the Appendable are rethrown unchanged through rethrow.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SequenceUtilsKt extends AbstractFileTask {
    public static Iterable asIterable(final IterableSequence iterableSequence) {
        final class SequenceIterable implements Iterable, CollectionMarker {
            final IterableSequence val$this_asIterable;

            public SequenceIterable(IterableSequence sequence) {
                this.val$this_asIterable = sequence;
            }

            @Override
            public Iterator iterator() {
                // Each call asks the sequence for a fresh iterator, so the Iterable can be
                // traversed as often as the sequence allows.
                return this.val$this_asIterable.iterator();
            }
        }
        return new SequenceIterable(iterableSequence);
    }

    public static IterableSequence take(IterableSequence iterableSequence, int i) {
        if (i < 0) {
            throw new IllegalArgumentException("Requested element count " + i + " is less than zero.");
        }
        // A count of zero builds a TakeSequenceImpl with count 0 without consulting Indexable. For
        // larger counts, sequences that implement Indexable supply their own prefix through
        // getChild, and any other source is wrapped.
        return i == 0 ? new TakeSequenceImpl(iterableSequence, 0) : iterableSequence instanceof Indexable ? ((Indexable) iterableSequence).getChild(i) : new TakeSequenceImpl(iterableSequence, i);
    }

    // Rethrows checked exceptions (e.g. from Appendable) without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    public static Object firstOrNull(IterableSequence iterableSequence) {
        Iterator it = iterableSequence.iterator();
        // A null first element and an empty sequence both give null.
        return !it.hasNext() ? null : it.next();
    }

    public static final Appendable joinTo(IterableSequence iterableSequence, Appendable appendable, CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, int i, CharSequence charSequence4, ResultData resultData) {
        try {
            appendable.append(charSequence2);
            int i2 = 0;
            Iterator it = iterableSequence.iterator();
            while (it.hasNext()) {
                Object obj = it.next();
                i2++;
                // The separator is written before the limit check, so a truncated result has a
                // separator before the truncation text. For example, elements a, b, c with limit
                // 2, separator ", ", prefix "[", postfix "]" and "..." give [a, b, ...].
                if (i2 > 1) {
                    appendable.append(charSequence);
                }
                // A negative limit turns truncation off, so every element is appended.
                if (i >= 0 && i2 > i) {
                    break;
                }
                CollectionsKt.appendElement(appendable, obj, resultData);
            }
            if (i >= 0 && i2 > i) {
                appendable.append(charSequence4);
            }
            appendable.append(charSequence3);
            return appendable;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static final String joinToString(IterableSequence iterableSequence, CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, int i, CharSequence charSequence4, ResultData resultData) {
        return ((StringBuilder) joinTo(iterableSequence, new StringBuilder(), charSequence, charSequence2, charSequence3, i, charSequence4, resultData)).toString();
    }

    public static String joinToStringWithDefaults(IterableSequence iterableSequence, CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, int i, CharSequence charSequence4, ResultData resultData, int i2, Object obj) {
        if ((i2 & 1) != 0) {
            charSequence = ", ";
        }
        if ((i2 & 2) != 0) {
            charSequence2 = "";
        }
        if ((i2 & 4) != 0) {
            charSequence3 = "";
        }
        if ((i2 & 8) != 0) {
            // The value -1 means no limit, so mask 63 with elements 1, 2, 3 yields the text "1, 2,
            // 3".
            i = -1;
        }
        if ((i2 & 16) != 0) {
            charSequence4 = "...";
        }
        if ((i2 & 32) != 0) {
            resultData = null;
        }
        return joinToString(iterableSequence, charSequence, charSequence2, charSequence3, i, charSequence4, resultData);
    }

    public static IterableSequence map(IterableSequence iterableSequence, ResultData resultData) {
        return new MappedSequence(iterableSequence, resultData);
    }

    public static List toList(IterableSequence iterableSequence) {
        Iterator it = iterableSequence.iterator();
        // Only a sequence of two or more elements gets a new ArrayList. Shorter ones return
        // whatever EmptyListsKt.empty or SingletonList.create gives.
        if (!it.hasNext()) {
            return EmptyListsKt.empty();
        }
        Object next = it.next();
        if (!it.hasNext()) {
            return SingletonList.create(next);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList;
    }
}
