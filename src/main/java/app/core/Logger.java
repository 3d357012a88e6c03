package app.core;

import android.util.Log;

import retrofit2.Response;

/** Developer trace of the case list to logcat. */
public final class Logger {

    private Logger() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    /** The HTTP status and message of an answer. */
    public static void logResponse(String tag, Response<?> response) {
        Log.d(tag, response.code() + " " + response.message());
    }
}
