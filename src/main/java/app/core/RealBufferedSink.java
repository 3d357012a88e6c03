/*
 * Buffers writes in memory ahead of an underlying sink. Each write method rejects calls after
 * close, appends to the buffer, then calls emitBuffer, which forwards the bytes
 * completeSegmentByteCount reports and keeps the rest buffered. flush sends everything left and
 * flushes the sink; close sends the rest, closes the sink and marks the object closed even if
 * either step fails.
 */
package app.core;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;

public final class RealBufferedSink implements BufferedSink {
    /**
     * Set only by close; the write methods, emitBuffer and flush then throw IllegalStateException,
     * with writeAll reaching that check only through emitBuffer after a successful read.
     */
    public boolean closed;
    @NonNull
    @FieldMarker2
    public final Sink sink;
    @NonNull
    @FieldMarker2
    public final Buffer2 bufferField = new Buffer2();

    public RealBufferedSink(Sink sink) {
        this.sink = sink;
    }

    @Override
    public Buffer2 buffer() {
        return bufferField;
    }

    @Override
    public BufferedSink write(Base642 byteString) {
        if (closed) throw new IllegalStateException("closed");
        bufferField.write(byteString);
        return emitBuffer();
    }

    @Override
    public BufferedSink write(byte[] source) {
        if (closed) throw new IllegalStateException("closed");
        bufferField.write(source);
        return emitBuffer();
    }

    @Override
    public BufferedSink write(byte[] source, int offset, int byteCount) {
        if (closed) throw new IllegalStateException("closed");
        bufferField.write(source, offset, byteCount);
        return emitBuffer();
    }

    @Override
    public void write(Buffer2 source, long byteCount) {
        if (closed) throw new IllegalStateException("closed");
        bufferField.write(source, byteCount);
        emitBuffer();
    }

    @Override
    public int write(ByteBuffer byteBuffer) {
        if (closed) throw new IllegalStateException("closed");
        int write = bufferField.write(byteBuffer);
        emitBuffer();
        return write;
    }

    @Override
    public BufferedSink writeUtf8(String str) {
        if (closed) throw new IllegalStateException("closed");
        bufferField.writeUtf8(str);
        return emitBuffer();
    }

    @Override
    public long writeAll(Source source) {
        long total = 0;
        while (true) {
            // Reads up to 8192 bytes per pass straight into the buffer and emits after each pass;
            // a return of -1 from the source ends the loop and returns the running total.
            long read = source.read(bufferField, 8192);
            if (read == -1) return total;
            total += read;
            emitBuffer();
        }
    }

    @Override
    public BufferedSink writeDecimalLong(long value) {
        if (closed) throw new IllegalStateException("closed");
        bufferField.writeDecimalLong(value);
        return emitBuffer();
    }

    @Override
    public BufferedSink writeInt(int value) {
        if (closed) throw new IllegalStateException("closed");
        bufferField.writeInt(value);
        return emitBuffer();
    }

    @Override
    public BufferedSink writeLong(long value) {
        if (closed) throw new IllegalStateException("closed");
        bufferField.writeLong(value);
        return emitBuffer();
    }

    @Override
    public BufferedSink writeShort(int value) {
        if (closed) throw new IllegalStateException("closed");
        bufferField.writeShort(value);
        return emitBuffer();
    }

    @Override
    public BufferedSink writeByte(int value) {
        if (closed) throw new IllegalStateException("closed");
        bufferField.writeByte(value);
        return emitBuffer();
    }

    @Override
    public BufferedSink emitBuffer() {
        if (closed) throw new IllegalStateException("closed");
        // Forwards only what completeSegmentByteCount reports and skips the sink call when that is
        // zero; the remainder stays buffered until a later emit, flush or close.
        long readyBytes = bufferField.completeSegmentByteCount();
        if (readyBytes > 0) sink.write(bufferField, readyBytes);
        return this;
    }

    @Override
    public void flush() {
        if (closed) throw new IllegalStateException("closed");
        // Drains the whole buffer, including any remainder emitBuffer held back, before asking the
        // sink to flush.
        if (bufferField.size() > 0) {
            sink.write(bufferField, bufferField.size());
        }
        sink.flush();
    }

    @Override
    public Request timeout() {
        return sink.timeout();
    }

    @Override
    public boolean isOpen() {
        return !closed;
    }

    @Override
    public void close() {
        Throwable th;
        // A second close returns at once, so closing twice is allowed.
        if (closed) return;
        try {
            if (bufferField.size() > 0) {
                sink.write(bufferField, bufferField.size());
            }
            th = null;
        } catch (Throwable e) {
            th = e;
        }
        try {
            sink.close();
        } catch (Throwable e) {
            if (th == null) {
                th = e;
            }
        }
        // Marked closed before rethrowing, so a failed close still leaves the object closed and
        // later writes throw.
        closed = true;
        if (th != null) throw sneakyRethrow(th);
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable th) throws T {
        // The cast to T is erased, so whatever throwable came in is thrown unchanged; the
        // RuntimeException return type only lets callers write throw before the call.
        throw (T) th;
    }

    @Override
    public String toString() {
        return "buffer(" + this.sink + ")";
    }
}
