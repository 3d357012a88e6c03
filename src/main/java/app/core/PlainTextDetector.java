/*
 * Guesses whether an okio buffer holds text by decoding up to 16 UTF-8 code points from its first
 * 64 bytes and rejecting any control character that isn't whitespace.
 */
package app.core;

import kotlin.ranges.RangesKt;
import okio.Buffer;

import java.io.EOFException;

public abstract class PlainTextDetector {

    public static final boolean isPlainText(Buffer buffer) {
        try {
            Buffer buffer2 = new Buffer();
            // Copying leaves the caller's buffer unread. An empty buffer counts as text.
            buffer.copyTo(buffer2, 0L, RangesKt.coerceAtMost(buffer.size(), 64L));
            for (int i = 0; i < 16; i++) {
                if (buffer2.exhausted()) {
                    break;
                }
                int codePoint = buffer2.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            // A code point cut off at the end of the copied bytes ends up here and is reported as
            // not text.
            return false;
        }
    }
}
