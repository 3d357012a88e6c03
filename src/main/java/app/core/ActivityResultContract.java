package app.core;

import android.content.Context;
import android.content.Intent;

/**
 * Builds the {@link Intent} to launch for a given input and parses the returned result code
 * and data into an output value.
 */
public abstract class ActivityResultContract {

    /**
     * Creates the intent to launch for the given input.
     *
     * @param context Context to be used for the creation of the intent.
     * @param input   the input to launch with.
     * @return the {@link Intent} to launch.
     */
    public abstract Intent createIntent(Context context, Object input);

    /**
     * Converts a returned result code and intent into an output value.
     *
     * @param resultCode The integer result code returned by the launched activity.
     * @param intent     The returned intent, may carry result data.
     * @return parsed output value that corresponds to the activity result.
     */
    public abstract Object parseResult(int resultCode, Intent intent);

    /**
     * Provides a result without launching anything.
     *
     * @param context Context to be used for the creation of the intent.
     * @param input   same input as passed to {@link #createIntent}.
     * @return {@code null} by default.
     */
    public ResultWrapper getSynchronousResult(Context context, Object input) {
        // A null return means no ready result is available. Subclasses override this to return a
        // ResultWrapper.
        return null;
    }

    /**
     * Holds a result returned by {@link ActivityResultContract#getSynchronousResult}.
     */
    public static final class ResultWrapper {

        /**
         * Set once in the constructor and never reassigned. It may hold null, which is different
         * from getSynchronousResult returning no wrapper at all.
         */
        private final Object mValue;

        public ResultWrapper(Object value) {
            mValue = value;
        }

        public final Object getValue() {
            return mValue;
        }
    }
}
