/*
 * Creates the single loader during class initialization, then fills the static dispatcher once. It
 * scans the rx0 service implementations, picks the one whose c() is highest, and passes it with
 * the full list to tx0.e. A null pick, a null result or any Throwable falls back to tx0.b.
 */
package app.core;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

public final class MainDispatcherLoader {

    @NonNull
    public static final MainDispatcherLoader INSTANCE;

    @NonNull
    @uq0
    public static final qx0 dispatcher;

    static {
        MainDispatcherLoader dispatcherLoader = new MainDispatcherLoader();
        INSTANCE = dispatcherLoader;
        // The static block makes this call before loadDispatcher runs.
        a42.f("kotlinx.coroutines.fast.service.loader", true);
        dispatcher = dispatcherLoader.loadDispatcher();
    }

    public final qx0 loadDispatcher() {
        try {
            // The list is loaded with rx0's own class loader and is used both for the scan and for
            // the later tx0.e call.
            List factories = tv1.l(rv1.c(ServiceLoader.load(rx0.class, rx0.class.getClassLoader()).iterator()));
            Iterator iterator = factories.iterator();
            Object best = null;
            if (!iterator.hasNext()) {
                best = null;
            } else {
                // Pick the factory with the highest load priority.
                Object candidate = iterator.next();
                if (iterator.hasNext()) {
                    int priority = ((rx0) candidate).c();
                    do {
                        Object next = iterator.next();
                        int nextPriority = ((rx0) next).c();
                        Object chosen = candidate;
                        int chosenPriority = priority;
                        // Strict less-than keeps the earlier entry on a tie, so priorities 2, 5, 5
                        // select the first 5.
                        if (priority < nextPriority) {
                            chosen = next;
                            chosenPriority = nextPriority;
                        }
                        candidate = chosen;
                        priority = chosenPriority;
                    } while (iterator.hasNext());
                }
                best = candidate;
            }
            rx0 factory = (rx0) best;
            qx0 result;
            if (factory != null && (result = tx0.e(factory, factories)) != null) {
                return result;
            }
            // No usable factory: fall back to the missing-dispatcher implementation.
            return tx0.b(null, null, 3, null);
        } catch (Throwable e) {
            // The Throwable goes to the fallback instead of propagating out of the static
            // initializer.
            return tx0.b(e, null, 2, null);
        }
    }
}
