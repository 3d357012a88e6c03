/*
 * Wraps another Executor so every submitted task runs inside a SafeRunnable. SafeRunnable catches
 * any Exception the task throws and logs it at debug level through datatransport Logging. The
 * exception therefore never reaches the delegate's worker thread.
 */
package app.core;

import com.google.android.datatransport.runtime.logging.Logging;

import java.util.concurrent.Executor;

public class SafeExecutor implements Executor {
    private final Executor delegate;

    public SafeExecutor(Executor delegate) {
        this.delegate = delegate;

    }

    @Override
    public void execute(Runnable task) {
        delegate.execute(new SafeRunnable(task));
    }

    public static class SafeRunnable implements Runnable {
        private final Runnable delegate;

        public SafeRunnable(Runnable delegate) {
            this.delegate = delegate;
        }

        @Override
        public void run() {
            // Only Exception and its subclasses are caught. Errors still propagate to the thread
            // running the task.
            try {
                delegate.run();
            } catch (Exception t) {
                Logging.d("Executor", "Background execution failure.", t);
            }
        }
    }
}
