/*
 * Builds structured diagnostic entries from caller-supplied fields, filling gaps from the call
 * stack, the current thread and DeviceIdResolver. Each entry is redacted, serialized with
 * LogEntryJson and handed as one JSON line to a single background thread, which appends it through
 * DiagnosticLogFile. initialize must run first: until it does, executor and writer are null, so
 * log still filters and builds entries but writeAsync drops them. The static config, writer and
 * executor are shared volatile state; initialize swaps them under initLock, and log, writeRaw and
 * writeAsync read them without locking. The logWithLevel, error, fatal, info and warn helpers all
 * funnel into log, and their mask variants pick which arguments become null.
 */
package app.core;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import androidx.annotation.Nullable;

import androidx.annotation.NonNull;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Local diagnostics logger.
 *
 * Entries are serialized and written off the calling thread to files in the
 * app's "diagnostics" directory. Logging failures are swallowed.
 */
public final class AppLogger {

    @NonNull private static final String TAG = "AppLogger";
    /**
     * Prefix that callerLocation skips while walking the stack; frames whose class name starts
     * with it are passed over.
     */
    @NonNull private static final String LOGGER_PACKAGE = "mivaren.com.hdfc.logger";

    /**
     * Set to true once initialize completes, and reset to false if initialize throws.
     */
    @NonNull private final static AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Serializes initialize calls so that config, writer and executor are replaced as one step.
     */
    @NonNull private final static Object initLock = new Object();

    /**
     * Created by the first initialize and replaced only after it has been shut down. writeAsync
     * reads it without locking and drops lines while it is null.
     */
    @Nullable private volatile static ThreadPoolExecutor executor = null;
    /**
     * Replaced on every initialize. writeRaw reads it when a queued task runs, so lines queued
     * before a reinitialize are written by the newest writer.
     */
    @Nullable private volatile static DiagnosticLogFile writer = null;
    /**
     * Starts as a default LogConfig, so level filtering and the redaction limits in log work even
     * before initialize.
     */
    @NonNull private volatile static LogConfig config = new LogConfig();

    @NonNull
    public final static AppLogger INSTANCE = new AppLogger();

    /**
     * Initializes the logger. May be called again to apply a new configuration.
     *
     * Storage behavior:
     * - Writes local diagnostics
     * - Uses bounded rotation
     */
    public static void initialize(
            Context context,
            LogConfig configValue
    ) {

        try {
            synchronized (initLock) {
                // config is assigned before anything that can throw, so after a failed call the
                // new config stays in effect while initialized turns false.
                config = configValue;

                final Context appContext =
                        context.getApplicationContext();

                // Falls back to the passed context's own files directory when it has no
                // application context. getLogDir resolves the same "diagnostics" subdirectory, but
                // only through the application context.
                final File dir =
                        new File(
                                appContext == null
                                        ? context.getFilesDir()
                                        : appContext.getFilesDir(),
                                "diagnostics"
                        );

                // A new writer is built on each call, so a changed maxFileBytes or maxFiles takes
                // effect on reinitialize.
                writer =
                        new DiagnosticLogFile(
                                dir,
                                configValue.getMaxFileBytes(),
                                configValue.getMaxFiles()
                        );

                // A running executor is kept, so a changed maxQueueSize applies only on first
                // creation or after the executor has been shut down.
                if (executor == null) {
                    executor = INSTANCE.createExecutor(configValue.getMaxQueueSize());
                } else {

                    final ThreadPoolExecutor currentExecutor = executor;

                    if (currentExecutor != null && currentExecutor.isShutdown()) {
                        executor = INSTANCE.createExecutor(configValue.getMaxQueueSize());
                    }
                }

                initialized.set(true);
            }
        } catch (Throwable ignored) {
            // Any failure lands here, such as a null context or an exception from the writer
            // constructor. Whatever executor and writer were set earlier stay in place.
            initialized.set(false);
        }
    }

    /**
     * Bit 2 of mask marks configValue as omitted and substitutes a default LogConfig; every other
     * bit and marker are ignored. Example: mask 2 gives initialize(context, new LogConfig()), and
     * mask 0 passes configValue through.
     */
    public static void initialize$default(
            Context context,
            LogConfig configValue,
            int mask,
            Object marker
    ) {
        initialize(
                context,
                (mask & 2) != 0 ? new LogConfig() : configValue
        );
    }

    /**
     * Returns whether log lines are also traced. Always false.
     */
    public static boolean isLoggingEnabled() {
        return false;
    }

    /**
     * Writes a structured diagnostic entry.
     *
     * Safe fallback behavior:
     * - Logging failure never crashes app
     * - Queue overload drops oldest logs
     */
    public static void log(
            LogLevel level,
            String event,
            String message,
            String deviceId,
            String installId,
            String sessionId,
            String userId,
            String callerClass,
            String callerMethod,
            Long durationMs,
            String errorCode,
            Throwable throwable
    ) {
        try {
            // The level check comes first, so filtered entries cost no stack walk, device lookup,
            // redaction or serialization.
            if (!level.isAtLeast(config.getMinLevel())) {
                return;
            }

            // className and methodName are non-null only when both caller fields are non-blank. If
            // either one is missing or blank, the stack is walked for both.
            final String className =
                    callerClass != null &&
                            !StringsKt.isBlank(callerClass)
                            &&
                            callerMethod != null &&
                            !StringsKt.isBlank(callerMethod)
                            ? callerClass
                            : null;

            final String methodName =
                    callerClass != null &&
                            !StringsKt.isBlank(callerClass)
                            &&
                            callerMethod != null &&
                            !StringsKt.isBlank(callerMethod)
                            ? callerMethod
                            : null;

            // caller stays null when both names were supplied, which skips building a Throwable to
            // read the stack.
            final Pair<String, String> caller =
                    (className == null || methodName == null)
                            ? INSTANCE.callerLocation()
                            : null;

            // Identifiers passed as null are filled from this snapshot. If the snapshot is null,
            // those identifiers stay null.
            final DeviceIdResolver.DeviceIdInfo deviceIdInfo =
                    DeviceIdResolver.getCurrent();

            // Read once so that both redaction limits come from the same config, even if
            // initialize swaps it during this call.
            final LogConfig localConfig = config;

            // An explicit caller value wins even when it is blank; stack-derived names fill only
            // fields passed as null. Example: callerClass "Repo" with callerMethod null triggers
            // the stack walk, and the entry gets class "Repo" plus the walked method name. A null
            // installId falls back to the resolver's case id.
            final LogEntry entry = new LogEntry(
                    INSTANCE.currentTimestamp(),
                    level.name(),
                    INSTANCE.normalizeEvent(event),
                    callerClass == null
                            ? (caller == null ? null : caller.getFirst())
                            : callerClass,
                    callerMethod == null
                            ? (caller == null ? null : caller.getSecond())
                            : callerMethod,
                    LogRedactor.INSTANCE.redactSensitive(
                            message,
                            localConfig.getMaxMessageChars()
                    ),
                    deviceId == null
                            ? (deviceIdInfo == null ? null : deviceIdInfo.getDeviceId())
                            : deviceId,
                    installId == null
                            ? (deviceIdInfo == null ? null : deviceIdInfo.getCaseId())
                            : installId,
                    sessionId == null
                            ? (deviceIdInfo == null ? null : deviceIdInfo.getSessionId())
                            : sessionId,
                    userId == null
                            ? (deviceIdInfo == null ? null : deviceIdInfo.getUserId())
                            : userId,
                    INSTANCE.getThreadName(),
                    INSTANCE.getVersion(),
                    durationMs,
                    errorCode,
                    LogRedactor.INSTANCE.getExceptionName(throwable),
                    LogRedactor.INSTANCE.redactStackTrace(
                            throwable,
                            localConfig.getMaxStackChars()
                    )
            );

            /**
             * State tracking failures must not stop the entry from being written.
             */
            try {
                SessionStateTracker.updateFromEvent(entry);
            } catch (Throwable ignored) {
                // ignore
            }

            // Serialization runs on the calling thread; only the file write is deferred to the
            // logger thread.
            final String json = LogEntryJson.INSTANCE.toJson(entry);

            INSTANCE.writeAsync(json);
            INSTANCE.traceEvent(level, entry);

        } catch (Throwable ignored) {
            // Silent safety fallback
        }
    }

    /**
     * Mask bits 4 through 0x800 null out message through throwable, in argument order; level and
     * event always pass through. Example: mask 0x84 nulls message and callerClass, so
     * callerLocation supplies the class name while callerMethod is kept.
     */
    public static void logWithLevel(
            LogLevel level,
            String event,
            String message,
            String deviceId,
            String installId,
            String sessionId,
            String userId,
            String callerClass,
            String callerMethod,
            Long durationMs,
            String errorCode,
            Throwable throwable,
            int mask,
            Object marker
    ) {
        log(
                level,
                event,
                (mask & 4) != 0 ? null : message,
                (mask & 8) != 0 ? null : deviceId,
                (mask & 0x10) != 0 ? null : installId,
                (mask & 0x20) != 0 ? null : sessionId,
                (mask & 0x40) != 0 ? null : userId,
                (mask & 0x80) != 0 ? null : callerClass,
                (mask & 0x100) != 0 ? null : callerMethod,
                (mask & 0x200) != 0 ? null : durationMs,
                (mask & 0x400) != 0 ? null : errorCode,
                (mask & 0x800) == 0 ? throwable : null
        );
    }

    /**
     * Fixes the level at ERROR and passes every other argument to log unchanged.
     */
    public static void error(
            String event,
            String message,
            String deviceId,
            String installId,
            String sessionId,
            String userId,
            String callerClass,
            String callerMethod,
            Long durationMs,
            String errorCode,
            Throwable throwable
    ) {
        log(
                LogLevel.ERROR,
                event,
                message,
                deviceId,
                installId,
                sessionId,
                userId,
                callerClass,
                callerMethod,
                durationMs,
                errorCode,
                throwable
        );
    }

    /**
     * Bit 2 nulls message, and each following bit up to 0x400 nulls the next argument; event has
     * no bit and always passes through. Example: mask 0x402 drops message and throwable.
     */
    public static void error$default(
            String event,
            String message,
            String deviceId,
            String installId,
            String sessionId,
            String userId,
            String callerClass,
            String callerMethod,
            Long durationMs,
            String errorCode,
            Throwable throwable,
            int mask,
            Object marker
    ) {
        error(
                event,
                (mask & 2) != 0 ? null : message,
                (mask & 4) != 0 ? null : deviceId,
                (mask & 8) != 0 ? null : installId,
                (mask & 0x10) != 0 ? null : sessionId,
                (mask & 0x20) != 0 ? null : userId,
                (mask & 0x40) != 0 ? null : callerClass,
                (mask & 0x80) != 0 ? null : callerMethod,
                (mask & 0x100) != 0 ? null : durationMs,
                (mask & 0x200) != 0 ? null : errorCode,
                (mask & 0x400) != 0 ? null : throwable
        );
    }

    /**
     * Same path as error, with the level fixed at FATAL.
     */
    public static void fatal(
            String event,
            String message,
            String deviceId,
            String installId,
            String sessionId,
            String userId,
            String callerClass,
            String callerMethod,
            Long durationMs,
            String errorCode,
            Throwable throwable
    ) {
        log(
                LogLevel.FATAL,
                event,
                message,
                deviceId,
                installId,
                sessionId,
                userId,
                callerClass,
                callerMethod,
                durationMs,
                errorCode,
                throwable
        );
    }

    /**
     * Uses the same mask layout as error$default before calling fatal.
     */
    public static void fatal$default(
            String event,
            String message,
            String deviceId,
            String installId,
            String sessionId,
            String userId,
            String callerClass,
            String callerMethod,
            Long durationMs,
            String errorCode,
            Throwable throwable,
            int mask,
            Object marker
    ) {
        fatal(
                event,
                (mask & 2) != 0 ? null : message,
                (mask & 4) != 0 ? null : deviceId,
                (mask & 8) != 0 ? null : installId,
                (mask & 0x10) != 0 ? null : sessionId,
                (mask & 0x20) != 0 ? null : userId,
                (mask & 0x40) != 0 ? null : callerClass,
                (mask & 0x80) != 0 ? null : callerMethod,
                (mask & 0x100) != 0 ? null : durationMs,
                (mask & 0x200) != 0 ? null : errorCode,
                (mask & 0x400) != 0 ? null : throwable
        );
    }

    /**
     * Same path as error, with the level fixed at INFO.
     */
    public static void info(
            String event,
            String message,
            String deviceId,
            String installId,
            String sessionId,
            String userId,
            String callerClass,
            String callerMethod,
            Long durationMs,
            String errorCode,
            Throwable throwable
    ) {
        log(
                LogLevel.INFO,
                event,
                message,
                deviceId,
                installId,
                sessionId,
                userId,
                callerClass,
                callerMethod,
                durationMs,
                errorCode,
                throwable
        );
    }

    /**
     * Uses the same mask layout as error$default before calling info.
     */
    public static void info$default(
            String event,
            String message,
            String deviceId,
            String installId,
            String sessionId,
            String userId,
            String callerClass,
            String callerMethod,
            Long durationMs,
            String errorCode,
            Throwable throwable,
            int mask,
            Object marker
    ) {
        info(
                event,
                (mask & 2) != 0 ? null : message,
                (mask & 4) != 0 ? null : deviceId,
                (mask & 8) != 0 ? null : installId,
                (mask & 0x10) != 0 ? null : sessionId,
                (mask & 0x20) != 0 ? null : userId,
                (mask & 0x40) != 0 ? null : callerClass,
                (mask & 0x80) != 0 ? null : callerMethod,
                (mask & 0x100) != 0 ? null : durationMs,
                (mask & 0x200) != 0 ? null : errorCode,
                (mask & 0x400) != 0 ? null : throwable
        );
    }

    /**
     * Same path as error, with the level fixed at WARN.
     */
    public static void warn(
            String event,
            String message,
            String deviceId,
            String installId,
            String sessionId,
            String userId,
            String callerClass,
            String callerMethod,
            Long durationMs,
            String errorCode,
            Throwable throwable
    ) {
        log(
                LogLevel.WARN,
                event,
                message,
                deviceId,
                installId,
                sessionId,
                userId,
                callerClass,
                callerMethod,
                durationMs,
                errorCode,
                throwable
        );
    }

    /**
     * Uses the same mask layout as error$default before calling warn.
     */
    public static void warn$default(
            String event,
            String message,
            String deviceId,
            String installId,
            String sessionId,
            String userId,
            String callerClass,
            String callerMethod,
            Long durationMs,
            String errorCode,
            Throwable throwable,
            int mask,
            Object marker
    ) {
        warn(
                event,
                (mask & 2) != 0 ? null : message,
                (mask & 4) != 0 ? null : deviceId,
                (mask & 8) != 0 ? null : installId,
                (mask & 0x10) != 0 ? null : sessionId,
                (mask & 0x20) != 0 ? null : userId,
                (mask & 0x40) != 0 ? null : callerClass,
                (mask & 0x80) != 0 ? null : callerMethod,
                (mask & 0x100) != 0 ? null : durationMs,
                (mask & 0x200) != 0 ? null : errorCode,
                (mask & 0x400) != 0 ? null : throwable
        );
    }

    /**
     * Returns the main log first, then rolled files in index order, then crash reports. It never
     * throws; a missing directory or any failure yields CollectionsKt.emptyList().
     */
    public static List<File> getLogFiles(Context context) {

        try {

            // getLogDir resolves through the application context only; a null result returns the
            // empty list.
            final File dir = getLogDir(context);

            if (dir == null) {
                return CollectionsKt.emptyList();
            }

            // A path that exists as a regular file rather than a directory also yields the empty
            // list.
            if (!dir.exists() || !dir.isDirectory()) {
                return CollectionsKt.emptyList();
            }

            final List<File> files = new ArrayList<>();

            /**
             * Main log file.
             */
            final File main =
                    new File(dir, "app-diagnostics.log");

            if (main.exists() && main.isFile()) {
                files.add(main);
            }

            /**
             * Rolled files: app-diagnostics.log.1, app-diagnostics.log.2, ...
             */
            final int max =
                    RangesKt.coerceAtLeast(
                            config.getMaxFiles(),
                            1
                    );

            // The bound comes from the current config, so rolled files beyond a reduced maxFiles
            // are not listed. Example: maxFiles 3 checks .1 and .2; maxFiles 0 or 1 is coerced to
            // 1, which lists only the main file.
            for (int i = 1; i < max; i++) {

                final File file =
                        new File(
                                dir,
                                "app-diagnostics.log." + i
                        );

                if (file.exists() && file.isFile()) {
                    files.add(file);
                }
            }

            /**
             * Crash reports.
             */
            try {

                final List<File> crashes =
                        CrashDiagnostics.listCrashFiles(context);

                files.addAll(crashes);

            } catch (Throwable ignored) {
                // Crash report lookup failure does not affect the log files.
            }

            return files;

        } catch (Throwable ignored) {
            return CollectionsKt.emptyList();
        }
    }

    /**
     * Any failure, such as a null application context, returns null instead of throwing. Callers
     * must handle that null.
     */
    public static File getLogDir(
            Context context
    ) {

        try {

            return new File(
                    context.getApplicationContext().getFilesDir(),
                    "diagnostics"
            );

        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Called on the logger thread by writeAsync. It reads writer at run time and does nothing
     * before initialize has set one. A direct call writes on the caller's own thread.
     */
    public static void writeRaw(
            String line
    ) {

        try {

            final DiagnosticLogFile localWriter =
                    writer;

            if (localWriter != null) {
                localWriter.writeEntry(line);
            }

        } catch (Throwable ignored) {
            // Silent fallback
        }
    }

    public final void writeAsync(
            String line
    ) {

        final ThreadPoolExecutor localExecutor =
                executor;

        // A null executor means initialize has not succeeded yet, and the line is dropped.
        if (localExecutor == null) {
            return;
        }

        try {

            // When the queue is full, DiscardOldestPolicy evicts the oldest queued line to admit
            // this one. The catch covers anything else execute throws.
            localExecutor.execute(
                    () -> writeRaw(line)
            );

        } catch (Throwable ignored) {
            // Silent drop when overloaded
        }
    }

    /**
     * Creates bounded diagnostics executor.
     *
     * Behavior:
     * - Single background thread
     * - Bounded queue
     * - Oldest logs discarded under load
     */
    public final ThreadPoolExecutor createExecutor(int maxQueueSize) {

        final ThreadFactory threadFactory =
                AppLogger::newThread;

        // Queue capacity is at least 32. Example: maxQueueSize 10 gives 32, and 500 gives 500.
        final int safeQueueSize =
                RangesKt.coerceAtLeast(
                        maxQueueSize,
                        32
                );

        // With one core thread and one maximum thread, queued lines are written one at a time in
        // submission order.
        final ThreadPoolExecutor executor =
                new ThreadPoolExecutor(
                        1,
                        1,
                        60L,
                        TimeUnit.SECONDS,
                        new LinkedBlockingQueue<>(safeQueueSize),
                        threadFactory,
                        new ThreadPoolExecutor.DiscardOldestPolicy()
                );
        // The idle thread exits after 60 seconds, and newThread makes a fresh one for the next
        // task.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static Thread newThread(
            Runnable runnable
    ) {

        // Daemon status keeps the writer thread from holding the process open, and minimum
        // priority lets app work go first.
        final Thread thread =
                new Thread(
                        runnable,
                        "acme-applogger"
                );

        thread.setDaemon(true);
        thread.setPriority(
                Thread.MIN_PRIORITY
        );

        thread.setUncaughtExceptionHandler(
                AppLogger::onUncaughtException
        );

        return thread;
    }

    /**
     * Installed on every logger thread; it discards the throwable without reporting it.
     */
    public static void onUncaughtException(
            Thread thread,
            Throwable ignored
    ) {
        // Silent safety fallback
    }

    /**
     * Holder of one formatter per thread, because SimpleDateFormat keeps mutable state and must
     * not be shared across threads.
     */
    @NonNull
    private static final IsoDateFormat isoFormat =
            new IsoDateFormat();

    /**
     * Thread-safe timestamp generator.
     */
    public final String currentTimestamp() {

        try {

            final SimpleDateFormat format =
                    isoFormat.get();

            final String formatted =
                    format == null
                            ? null
                            : format.format(
                            new Date()
                    );

            // Falls back to Date.toString when no formatter is available, and to epoch
            // milliseconds as text if formatting throws.
            return formatted == null
                    ? new Date().toString()
                    : formatted;

        } catch (Throwable ignored) {
            return String.valueOf(
                    System.currentTimeMillis()
            );
        }
    }

    public final Pair<String, String> callerLocation() {

        try {

            // Returns the simple class name and the method name of the first frame whose class
            // does not start with LOGGER_PACKAGE. It returns a pair of nulls if every frame
            // matches or the walk fails.
            final StackTraceElement[] elements =
                    new Throwable().getStackTrace();

            // Reports the first stack frame outside the logger package.
            for (final StackTraceElement element : elements) {

                final String className =
                        element.getClassName();

                if (!StringsKt.startsWith(className, LOGGER_PACKAGE, false)) {

                    // substringAfterLast keeps the whole name when there is no dot. Example:
                    // "a.b.Worker" gives "Worker".
                    return TuplesKt.to(
                            StringsKt.substringAfterLast(className, '.', className),
                            element.getMethodName()
                    );
                }
            }

            return TuplesKt.to(null, null);

        } catch (Throwable ignored) {
            return TuplesKt.to(null, null);
        }
    }

    public final String getVersion() {

        try {

            // A fixed string is returned; it is not read from package metadata.
            return "5.2.8";

        } catch (Throwable ignored) {
            return null;
        }
    }

    public final String getThreadName() {

        try {

            final String name =
                    Thread.currentThread().getName();

            // A null or blank thread name becomes "tid-" plus the kernel thread id, for example
            // "tid-4711". Any failure yields "unknown".
            return name == null || StringsKt.isBlank(name)
                    ? "tid-" + android.os.Process.myTid()
                    : name;

        } catch (Throwable ignored) {
            return "unknown";
        }
    }

    public final String normalizeEvent(
            String event
    ) {
        // Passes 120 to the redactor as the length limit. A null or blank result becomes
        // "UNKNOWN_EVENT", so every entry carries an event name.
        final String safeEvent =
                LogRedactor.INSTANCE.redactSensitive(
                        event,
                        120
                );

        final String normalized =
                (safeEvent == null || StringsKt.isBlank(safeEvent))
                        ? "UNKNOWN_EVENT"
                        : safeEvent;

        return normalized;
    }

    public final void traceEvent(
            LogLevel level,
            LogEntry entry
    ) {
        // isLoggingEnabled returns false, so this method returns here on every call.
        if (!isLoggingEnabled()) {
            return;
        }

        try {
            final String eventId = entry.getEvent();
            final String transactionId = entry.getTransactionId();
            final String caseId = entry.getCaseId();

            final String rawMessage = entry.getMessage();
            final String message =
                    rawMessage == null ? "" : rawMessage;

            // The formatted line is built but not emitted.
            final String formatted =
                    eventId
                            + " txn="
                            + transactionId
                            + " case="
                            + caseId
                            + " "
                            + message;

            level.ordinal();

        } catch (Throwable ignored) {
            // Silent fallback
        }
    }

    /**
     * Each thread lazily gets its own formatter. The trailing 'Z' in the pattern is a literal, and
     * it is correct only because the zone is set to UTC below.
     */
    private static final class IsoDateFormat
            extends ThreadLocal<SimpleDateFormat> {

        @Override
        public SimpleDateFormat initialValue() {

            final SimpleDateFormat format =
                    new SimpleDateFormat(
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                            Locale.US
                    );

            format.setTimeZone(
                    TimeZone.getTimeZone("UTC")
            );

            return format;
        }
    }
}
