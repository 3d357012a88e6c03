package app.core;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public final class ExecutorHolder {

    @NonNull
    private final ExecutorDispatcher delegate;

    public ExecutorHolder(ExecutorDispatcher delegate) {
        this.delegate = delegate;
    }

    public final ExecutorDispatcher getDelegate() {
        return this.delegate;
    }

    /**
     * Builds the dispatcher on DefaultScheduler.INSTANCE with the given settings.
     */
    public ExecutorHolder(int priority, long keepAliveTime, TimeUnit unit) {
        this(new ExecutorDispatcher(DefaultScheduler.INSTANCE, priority, keepAliveTime, unit));
    }

    /**
     * Defaults are priority 5 and a keep-alive of five minutes.
     */
    public ExecutorHolder() {
        this(5, 5L, TimeUnit.MINUTES);
    }
}
