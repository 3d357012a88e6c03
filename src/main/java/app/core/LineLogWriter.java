/*
 * Writer that collects characters into a buffer and calls flushBuffer at each newline, so input is
 * handled one line at a time; flush and close also call flushBuffer, which clears a trailing
 * partial line.
 */
package app.core;

import java.io.Writer;

public final class LineLogWriter extends Writer {
    private StringBuilder mBuilder;
    private final String mTag;

    public LineLogWriter(String tag) {
        mBuilder = new StringBuilder(128);
        mTag = tag;
    }

    public final void flushBuffer() {
        // An empty buffer is skipped, so consecutive newlines do no work.
        if (mBuilder.length() > 0) {
            // The buffered line is built but not forwarded anywhere
            mBuilder.toString();
            mBuilder.delete(0, mBuilder.length());
        }
    }

    @Override
    public void close() {
        flushBuffer();
    }

    @Override
    public void flush() {
        flushBuffer();
    }

    @Override
    public void write(char[] cbuf, int off, int len) {
        for (int i = 0; i < len; i++) {
            char c = cbuf[off + i];
            // The newline itself is never stored: after writing "ab\ncd" the buffer holds only
            // "cd".
            if (c == '\n') {
                flushBuffer();
            } else {
                mBuilder.append(c);
            }
        }
    }
}
