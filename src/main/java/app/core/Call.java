/*
 * Declares a cloneable HTTP call that either runs synchronously into a Retrofit Response or runs
 * asynchronously through a callback.
 */
package app.core;

import java.io.IOException;

public interface Call<T> extends Cloneable {
    retrofit2.Response<T> execute() throws IOException;

    void enqueue(ResponseCallback2<T> callback);

    boolean isExecuted();

    void cancel();

    boolean isCanceled();

    Call<T> clone();

    okhttp3.Request request();

    okio.Timeout timeout();
}
