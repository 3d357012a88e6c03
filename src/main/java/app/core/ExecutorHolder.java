/*
 * Wraps an OkHttp RealConnectionPool, either one handed in or one built on the shared TaskRunner;
 * the no-argument form passes 5 and 5 minutes.
 */
package app.core;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.connection.RealConnectionPool;

public final class ExecutorHolder {

    @NonNull
    private final RealConnectionPool delegate;

    public ExecutorHolder(RealConnectionPool delegate) {
        this.delegate = delegate;
    }

    public final RealConnectionPool getDelegate() {
        return this.delegate;
    }

    /**
     * Builds the connection pool on TaskRunner.INSTANCE with the given settings.
     */
    public ExecutorHolder(int priority, long keepAliveTime, TimeUnit unit) {
        // OkHttp's RealConnectionPool takes its maximum number of idle connections in this
        // argument slot, so priority fills that role.
        this(new RealConnectionPool(TaskRunner.INSTANCE, priority, keepAliveTime, unit));
    }

    public ExecutorHolder() {
        this(5, 5L, TimeUnit.MINUTES);
    }
}
