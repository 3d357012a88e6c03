/*
 * Sink contract over okio Buffers with a Timeout; close and flush are redeclared without throws
 * clauses, so implementations cannot throw checked exceptions from them.
 */
package app.core;

import okio.Buffer;
import okio.Timeout;

import java.io.Closeable;
import java.io.Flushable;

public interface OutputSink extends Closeable, Flushable {
    void write(Buffer source, long byteCount);
    Timeout timeout();
    @Override // java.io.Closeable, java.lang.AutoCloseable
    void close();
    @Override // java.io.Flushable
    void flush();
}
