/*
 * Exposes a BufferedReader as a Kotlin Sequence of its lines. Each iterator calls readLine only
 * when hasNext or next needs a line, holds that line in nextValue until next hands it out, and
 * stops for good once readLine returns null. Every iterator reads from the one shared reader, so a
 * line consumed by one iterator is gone for the others.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

import java.io.BufferedReader;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Sequence of the lines of a reader, read lazily.
 */
public final class BufferedReaderLines implements Sequence<String> {

    @NonNull
    private final BufferedReader reader;

    public BufferedReaderLines(BufferedReader reader) {
        this.reader = reader;
    }

    @Override
    public Iterator<String> iterator() {
        return new LineIterator(reader);
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The cast to T is erased, so the original throwable, including a checked IOException from
        // readLine, propagates unchanged. The RuntimeException return type lets callers write
        // throw sneakyThrow(th).
        throw (T) t;
    }

    private static final class LineIterator implements Iterator<String>, KMappedMarker {

        @NonNull
        private final BufferedReader reader;

        @Nullable
        private String nextValue;

        public boolean exhausted;

        public LineIterator(BufferedReader reader) {
            this.reader = reader;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }

        @Override
        public String next() {
            if (!hasNext()) throw new NoSuchElementException();
            String answer2 = nextValue;
            // Clearing the cached line makes the next hasNext call read a fresh line instead of
            // returning this one again.
            this.nextValue = null;
            return answer2;
        }

        @Override
        public boolean hasNext() {
            try {
                if (this.nextValue == null && !this.exhausted) {
                    String line = reader.readLine();
                    this.nextValue = line;
                    if (line == null) {
                        this.exhausted = true;
                    }
                }
                return this.nextValue != null;
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

    }

}
