package app.core;

import android.content.Context;

/** One-time setup at process start: creates the app database and its tables before any queue is read. */
public final class AppSetup {

    private AppSetup() {
    }

    public static void initialize(Context context) {
        DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase());
    }
}
