/*
 * Adapts a blocking InputStream to an okio Source by copying bytes straight into the tail segment
 * of the caller's Buffer. Each read with a positive byteCount checks the timeout, makes at most
 * one InputStream.read, and raises the buffer's size by the bytes written. sneakyThrow passes
 * every caught Throwable on unchanged, so a checked IOException escapes even though read declares
 * none.
 */
package app.core;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

import okio.Buffer;
import okio.Okio;
import okio.Segment;
import okio.Source;
import okio.Timeout;

public class InputStreamSource implements Source {
    @NonNull
    private final InputStream input;
    @NonNull
    private final Timeout timeout;

    @Override
    public long read(Buffer sink, long byteCount) {
        try {

            if (byteCount == 0L) {

                return 0L;

            } else if (byteCount < 0L) {

                String message = ("byteCount < 0: " + byteCount);
                throw new IllegalArgumentException(message.toString());

            } else {

                try {

                    timeout.throwIfReached();

                    Segment tail = sink.writableSegment$okio(1);

                    // The copy is capped at the free space left in the 8192-byte segment: with
                    // tail.limit 8000 and byteCount 1000, maxToCopy is 192, so one call may return
                    // fewer bytes than asked.
                    int maxToCopy = (int) Math.min(byteCount, (long) (8192 - tail.limit));

                    int bytesRead = input.read(tail.data, tail.limit, maxToCopy);

                    if (bytesRead == -1) {

                        // At end of stream, a tail segment holding no bytes is unlinked and
                        // returned to the pool, so the buffer is not left with an empty segment.
                        if (tail.pos == tail.limit) {

                            // pop returns the segment after tail, which in the circular list is
                            // the head, or null when tail was the only segment, so head stays
                            // correct either way.
                            sink.head = tail.pop();
                            BufferPool.recycle(tail);
                        }

                        return -1L;
                    } else {

                        tail.limit += bytesRead;
                        sink.setSize$okio(sink.size() + (long) bytesRead);

                        return (long) bytesRead;
                    }

                } catch (AssertionError e) {

                    // On Android, getsockname can surface as an AssertionError from a socket
                    // stream; that case becomes an IOException, and any other AssertionError is
                    // rethrown as is.
                    if (Okio.isAndroidGetsocknameError(e)) {
                        throw new IOException(e);
                    } else {
                        throw e;
                    }

                }
            }
        } catch (Throwable thrown) {
            // Also rethrows the IllegalArgumentException above in its original type.
            throw sneakyThrow(thrown);
        }
    }

    public InputStreamSource(InputStream input, Timeout timeout) {

        this.input = input;
        this.timeout = timeout;
    }

    @Override
    public Timeout timeout() {
        return timeout;
    }

    @Override
    public void close() throws IOException {
        input.close();
    }

    @Override
    public String toString() {
        return "source(" + input + ")";
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
