package app.core;

import androidx.annotation.Nullable;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.security2.StartupCheck;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Security gate for outgoing API calls.
 *
 * Runs {@link StartupCheck#isSecure} and caches the verdict. {@link #install(Application)}
 * wires the gate to the activity lifecycle so the check re-runs in the background every time
 * the app comes to the foreground, and starts a first check right away.
 * {@link ProxyInterceptor} blocks requests whose verdict is not SECURE or when a system
 * proxy is configured.
 *
 * Cache semantics:
 *   - SECURE and INSECURE verdicts stay cached until the next foreground event
 *     resets the cache.
 *   - A failed check returns null and is NOT cached; the next call re-attempts.
 *
 * Threading model:
 *   - {@link #checkSecurity} serializes the blocking check under a lock, so only
 *     one check runs at a time and concurrent callers see the same cached verdict.
 *   - Background checks run on a single low-priority executor thread.
 */
public final class SecurityGate {

    @NonNull
    private static final String MODULE = "DeviceSecurityGate";

    /**
     * Maximum cause-chain depth walked looking for DeadSystemException.
     */
    static final int DEAD_SYSTEM_CAUSE_DEPTH = 10;

    /**
     * Cached verdict. Null means "not evaluated since the last reset" or
     * "last evaluation failed".
     */
    @Nullable
    private static volatile Verdict cached = null;

    @NonNull
    public static final SecurityGate INSTANCE = new SecurityGate();

    @NonNull
    private static final Object lock = new Object();

    /**
     * Single low-priority thread that runs the background security checks.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(
            runnable -> {
                Thread thread = new Thread(runnable, "hdfc-security-gate");
                // Minimum priority keeps background checks from competing with other threads. A
                // request that arrives meanwhile still waits on the lock rather than on this
                // thread.
                thread.setPriority(Thread.MIN_PRIORITY);
                return thread;
            });

    /* ────────────────────────────────  lifecycle install  ──────────────────────────────── */

    /**
     * Registers the foreground tracker and schedules a first security check
     * in the background.
     *
     * On foreground: reset the cache and schedule a fresh verdict on a
     * background thread.
     */
    public static void install(Application app) {
        Context ctx = app.getApplicationContext();

        // The first onActivityStarted also resets the cache and schedules a check, so the check
        // scheduled below may run twice at startup.
        app.registerActivityLifecycleCallbacks(new ActivityTracker(ctx));
        // Run the first security check asynchronously.
        INSTANCE.scheduleCheck(ctx);
    }
    
    /* ────────────────────────────────  public API  ──────────────────────────────── */

    /**
     * Returns the cached security verdict (runs the check if not yet cached).
     *
     * <ul>
     * <li>SECURE  - check passed; safe to proceed.</li>
     * <li>INSECURE - breach detected; reject the request.</li>
     * <li>null    - check failed; nothing is cached.</li>
     * </ul>
     */
    public final Verdict checkSecurity(Context context) {
        // Fast path: a volatile read returns a cached verdict without contending for the lock.
        Verdict current = cached;
        if (current != null) {
            return current;
        }

        // Serialize the slow, blocking check so only one ever runs.
        synchronized (lock) {
            // Re-read under the lock, so a thread that waited while another ran the check returns
            // that verdict instead of running a second check.
            current = cached;
            if (current != null) {
                return current;
            }

            Verdict verdict;
            try {
                boolean secure = StartupCheck.isSecure(context);
                verdict = secure ? Verdict.SECURE : Verdict.INSECURE;
                cached = verdict;
                AppLogger.logWithLevel(LogLevel.DEBUG, "SECURITY_GATE_CHECKED", "verdict=" + verdict, null, null,
                        null, null, MODULE, "verdict", null, null, null, 3704, null);

            } catch (Throwable th) {
                // The check itself failed; report the cause and leave the cache empty.
                verdict = null;
                // DeadSystemException gets a fixed label. Other failures are reported by their
                // simple class name.
                String reason = causedByDeadSystem(th) ? "DEAD_SYSTEM" : th.getClass().getSimpleName();
                AppLogger.warn$default("SECURITY_GATE_UNAVAILABLE", "reason=" + reason + " note=REQUEST_BLOCKED_NOT_CACHED",
                        null, null, null, null, MODULE, "verdict", null, null, null, 1852, null);
            }

            return verdict;
        }
    }

    /**
     * Reset cache to allow another security check (e.g., on app foreground).
     */
    public final void resetCache() {
        // This does not cancel a check already running; a check that finishes after this call
        // still stores its verdict.
        cached = null;
    }

    /**
     * Returns true if a {@code DeadSystemException} appears in the cause chain (up to
     * {@link #DEAD_SYSTEM_CAUSE_DEPTH} deep). Matched by class name, since the class is
     * not in the public SDK.
     */
    public final boolean causedByDeadSystem(Throwable throwable) {
        Throwable cur = throwable;
        // The depth cap also ends the walk if a cause chain loops back on itself.
        for (int depth = 0; cur != null && depth < DEAD_SYSTEM_CAUSE_DEPTH; depth++) {
            if ("android.os.DeadSystemException".equals(cur.getClass().getName())) {
                return true;
            }
            cur = cur.getCause();
        }
        return false;
    }

    /**
     * @return true when an HTTP proxy host or port is set via system properties.
     */
    public final boolean isProxyConfigured() {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        // Either property alone counts as a proxy, and an empty string is treated as unset.
        return (host != null && !host.isEmpty()) || (port != null && !port.isEmpty());
    }

    /**
     * Schedules an asynchronous security check on the gate executor.
     * Submission failures are ignored.
     */
    public final void scheduleCheck(Context ctx) {
        try {
            // If submission fails, the cache stays null and the next request runs the check itself
            // on its own thread.
            executor.execute(() -> runCheck(ctx));
        } catch (Throwable ignore) {
        }
    }

    /**
     * Runs the security check; the verdict is cached by {@link #checkSecurity}.
     */
    private static void runCheck(Context ctx) {
        SecurityGate.INSTANCE.checkSecurity(ctx);
    }
    
    /* ────────────────────────────────  inner classes  ──────────────────────────────── */

    /**
     * Security check verdict.
     *
     * SECURE - check passed, request proceeds.
     *
     * INSECURE - breach detected, request blocked.
     */
    public enum Verdict {
        SECURE, INSECURE
    }

    /**
     * Counts started activities. Only the first started activity (the app coming
     * to the foreground) resets the cache and schedules a re-check.
     */
    public static final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

        @NonNull
        private final Context appContext;

        /**
         * Changed only from lifecycle callbacks, which the platform delivers on the main thread,
         * so it is not synchronized.
         */
        public int startedCount = 0;

        public ActivityTracker(Context appContext) {
            this.appContext = appContext;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            // The count moves from 0 to 1 only when no activity was started, which is the return
            // to the foreground. Moving between activities normally keeps it above zero, because
            // the next one starts before the previous one stops.
            if (startedCount == 1) {
                // Reset comes before scheduling so the new check does not just return the old
                // verdict.
                INSTANCE.resetCache();
                INSTANCE.scheduleCheck(appContext);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The guard keeps the count from going negative when a stop arrives without a matching
            // start, such as for an activity started before install.
            if (startedCount > 0) {
                startedCount--;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /**
     * Interceptor enforcing the security gate on every outbound request.
     * <p>
     * Behavior:
     * NULL → the check failed; the request is blocked.
     * <p>
     * INSECURE → reports the breach to {@link MyApplication} and rejects the request.
     * <p>
     * proxy configured → logs and blocks the request.
     * <p>
     * SECURE → the request proceeds.
     */
    public static final class ProxyInterceptor implements Interceptor {

        @NonNull
        private final Context appContext;

        public ProxyInterceptor(Context context) {
            // Keep only the application context.
            appContext = context.getApplicationContext();
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // The network thread blocks inside checkSecurity() until a verdict exists.
            Verdict verdict = INSTANCE.checkSecurity(appContext);

            // NULL result: the check failed — block the request.
            if (verdict == null) {
                // Failures are not cached, so retrying the request re-runs the check.
                throw new IOException("Phone is busy, please try again in a moment.");
            }

            // INSECURE stays cached until the next foreground event, so every request until then
            // is rejected without re-running the check.
            if (verdict == Verdict.INSECURE) {
                // Breach detected: report it and reject.
                MyApplication.Companion.reportSecurityBreach();
                throw new IOException("Device security check failed");
            }

            // SECURE verdict — the proxy is checked on every request, since one
            // may have been set after the verdict was cached.
            if (INSTANCE.isProxyConfigured()) {
                AppLogger.warn$default("SECURITY_GATE_PROXY_BLOCKED", "path=" + chain.request().url().encodedPath(),
                        null, null, null, null, MODULE, "intercept", null, null, null, 1852, null);
                throw new IOException("Proxy configuration detected");
            }

            return chain.proceed(chain.request());
        }
    }
}
