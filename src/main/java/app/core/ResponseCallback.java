package app.core;

import java.io.IOException;

/**
 * Receives the outcome of one HTTP call: an I/O failure or a response.
 */
public interface ResponseCallback {
    void onFailure(HttpCall call, IOException e);

    void onResponse(HttpCall call, HttpResponse response);
}
