package app.core;

import java.io.Closeable;
import java.io.Flushable;

public interface OutputSink extends Closeable, Flushable {
    void write(Buffer2 source, long byteCount);
    Request timeout();
    @Override // java.io.Closeable, java.lang.AutoCloseable
    void close();
    @Override // java.io.Flushable
    void flush();
}
