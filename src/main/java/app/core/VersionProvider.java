/*
 * Singleton holder whose static getVersion builds a KotlinVersion. The static initializer creates
 * INSTANCE, but getVersion does not use it.
 */
package app.core;

import androidx.annotation.NonNull;
import kotlin.KotlinVersion;

public final class VersionProvider {
    @NonNull
    public static final VersionProvider INSTANCE;

    static {
        VersionProvider instance = new VersionProvider();
        INSTANCE = instance;
    }

    /**
     * Returns a new KotlinVersion 1.9.20 on each call.
     */
    public static final KotlinVersion getVersion() {
        // Because each result is a fresh object, compare results with equals or compareTo rather
        // than ==.
        return new KotlinVersion(1, 9, 20);
    }
}
