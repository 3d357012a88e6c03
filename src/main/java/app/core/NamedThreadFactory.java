package app.core;

import java.util.concurrent.ThreadFactory;

/**
 * A {@link ThreadFactory} that creates threads with the given priority and, when set, the given name.
 */
public class NamedThreadFactory implements ThreadFactory {

    private final String name;
    public final int priority;

    public NamedThreadFactory(int priority, String name) {
        this.priority = priority;
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        // The priority must lie between Thread.MIN_PRIORITY and Thread.MAX_PRIORITY, or
        // setPriority throws IllegalArgumentException.
        thread.setPriority(priority);

        String currentName = name;
        // A null name keeps the default name that Thread assigns.
        if (currentName != null) {
            thread.setName(currentName);
        }

        return thread;
    }
}
