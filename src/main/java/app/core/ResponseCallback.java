/*
 * Pair of handlers for an OkHttp call: one for an I/O failure and one for a received response.
 */
package app.core;

import java.io.IOException;

public interface ResponseCallback {
    void onFailure(okhttp3.Call call, IOException e);

    void onResponse(okhttp3.Call call, okhttp3.Response response);
}
