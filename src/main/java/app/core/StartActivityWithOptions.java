/*
 * Contract that launches the caller's Intent unchanged and wraps the returned code and data in an
 * ActivityResult. createIntent casts its Object input to Intent, so any other input type throws
 * ClassCastException.
 */
package app.core;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.content.Intent;

/**
 * An {@link ActivityResultContract} that launches the given {@link Intent} as is and wraps the
 * returned result code and data.
 */
public final class StartActivityWithOptions extends ActivityResultContract {
    @NonNull
    public static final StartActivityWithOptions.Companion Companion = new StartActivityWithOptions.Companion((DefaultConstructorMarker) null);
    @NonNull
    public static final String EXTRA_ACTIVITY_OPTIONS_BUNDLE = "androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE";

    /**
     * Returns the same Intent object, so any extras the caller set travel with the launch.
     */
    public Intent buildIntent(Context context, Intent input) {
        return input;
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        return buildIntent(context, (Intent) input);
    }

    /**
     * The covariant return type lets callers read ActivityResult without a cast, and both the code
     * and the intent, null included, pass through untouched.
     */
    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }

    public StartActivityWithOptions() {
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
