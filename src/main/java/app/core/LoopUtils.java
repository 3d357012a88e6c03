package app.core;

import com.google.android.datatransport.runtime.retries.RetryStrategy;
import java.io.IOException;

public abstract class LoopUtils {

    /**
     * Applies the producer repeatedly, at most {@code maxIterations} times, while the step supplies a
     * new input, and returns the last result.
     */
    public static Object iterateWhile(int maxIterations, Object seed, ThrowingFunction producer, RetryStrategy nextStep) throws IOException {
        Object value = seed;
        int remaining = maxIterations;

        if (remaining < 1) {
            return producer.apply(value);
        }

        while (true) {
            Object operationResult = producer.apply(value);
            value = nextStep.shouldRetry(value, operationResult);
            if (value == null) return operationResult;

            remaining--;

            if (remaining < 1) return operationResult;
        }
    }
}
