package app.core;

import androidx.annotation.NonNull;

public final class VersionProvider {
    @NonNull
    public static final VersionProvider INSTANCE;

    static {
        VersionProvider instance = new VersionProvider();
        INSTANCE = instance;
    }

    /**
     * Returns a new Version 1.9.20 on each call.
     */
    public static final Version getVersion() {
        return new Version(1, 9, 20);
    }
}
