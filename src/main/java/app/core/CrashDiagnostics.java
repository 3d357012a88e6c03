package app.core;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

import androidx.annotation.Nullable;

import androidx.annotation.NonNull;

import mivaren.com.hdfc.activities.MyApplication;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;


/* Writes uncaught exceptions to an emergency crash file and the app log. */

public final class CrashDiagnostics {

    @NonNull
    private static final String MODULE = "CrashDiagnostics";

    @Nullable
    private static volatile CrashFileWriter emergencyWriter = null;

    @Nullable
    private static volatile android.content.Context appContext = null;

    @NonNull
    public static final CrashDiagnostics INSTANCE = new CrashDiagnostics();

    @NonNull
    private static final AtomicBoolean installed = new AtomicBoolean(false);

    @Nullable
    private static volatile java.lang.Thread.UncaughtExceptionHandler previousHandler = null;

    @NonNull
    private static final AtomicBoolean handling = new AtomicBoolean(false);

    public static final void initialize(android.content.Context context) {
        try {
            // The application context goes into a static field, so a passed-in Activity is not
            // kept alive. The given context is used only when it has no application context.
            android.content.Context applicationContext = context.getApplicationContext();
            android.content.Context actualContext = applicationContext != null ? applicationContext : context;

            appContext = actualContext;
            // This is the same diagnostics/crash location that getCrashReports falls back to, so
            // both paths must change together.
            emergencyWriter = new CrashFileWriter(new java.io.File(new java.io.File(actualContext.getFilesDir(), "diagnostics"), "crash"), 0L, 0, 6, null);

            // The handler is installed once per process. Later calls only refresh the context and
            // writer, so previousHandler never ends up pointing at this class's own handler.
            if (installed.compareAndSet(false, true)) {
                previousHandler = java.lang.Thread.getDefaultUncaughtExceptionHandler();
                java.lang.Thread.setDefaultUncaughtExceptionHandler((t, e) -> onUncaughtException(t, e));
            }
        } catch (Throwable ignored) {

        }
    }

    public static final void onUncaughtException(java.lang.Thread t, Throwable e) {
        INSTANCE.handleUncaught(t, e);
    }

    public static final List<String> getCrashReports(android.content.Context context) {
        try {
            CrashFileWriter writer = emergencyWriter;
            // This works before initialize by opening a writer on the same path. Any failure
            // returns the CollectionsKt.emptyList() result instead of throwing.
            return writer != null
                    ? writer.readReports()
                    : new CrashFileWriter(new java.io.File(new java.io.File(context.getApplicationContext().getFilesDir(), "diagnostics"), "crash"), 0L, 0, 6, null).readReports();

        } catch (Throwable ignored) {
            return CollectionsKt.emptyList();
        }
    }

    public static final void logAppStart(android.content.Context context) {
        try {
            // Runs initialize first so the writer exists before checking for a crash from the
            // previous session.
            initialize(context);

            CrashFileWriter writer = emergencyWriter;
            boolean hasCrash = writer != null && writer.hasPreviousCrash();

            String event = hasCrash ? "APP_RESTARTED" : "APP_STARTED";
            String reason = hasCrash
                    ? "reason=PREVIOUS_SESSION_UNCAUGHT_EXCEPTION"
                    : "reason=NORMAL_START";

            AppLogger.logWithLevel(
                    LogLevel.INFO,
                    event,
                    reason,
                    null,
                    null,
                    null,
                    null,
                    MODULE,
                    "logAppStart",
                    null,
                    hasCrash ? "PREVIOUS_CRASH" : null,
                    null,
                    2680,
                    null
            );

        } catch (Throwable ignored) {

        }
    }

    public final String getOsVersion() {
        try {
            // For example, RELEASE "14" with SDK_INT 34 gives "Android-14-API34".
            return "Android-" + android.os.Build.VERSION.RELEASE + "-API" + android.os.Build.VERSION.SDK_INT;
        } catch (Throwable ignored) {
            return "NOT_AVAILABLE";
        }
    }

    public final LogEntry buildCrashReport(
            java.lang.Thread thread,
            Throwable error,
            CrashFileWriter forcedWriter
    ) {
        SessionStateTracker.Snapshot session = SessionStateTracker.getCurrent();
        DeviceIdResolver.DeviceIdInfo deviceIdInfo = DeviceIdResolver.getCurrent();
        LogRedactor redactor = LogRedactor.INSTANCE;

        String exceptionType = redactor.getExceptionName(error);
        if (exceptionType == null) {
            exceptionType = "UnknownException";
        }

        // The message and stack trace are redacted with separate bounds, 500 and 4000. The
        // assembled message is redacted again with 12_000, so session-provided fields also pass
        // through redaction.
        String exceptionMessage = redactor.redactSensitive(error != null ? error.getMessage() : null, 500);
        String stackTrace = redactor.redactStackTrace(error, 4000);

        String syncState = getSyncState(session.getSyncState());
        String screenOrModule = getCurrentScreen(session.getScreenOrModule(), session.getModule());

        String lastEvent = session.getLastEvent();
        if (lastEvent == null) {
            lastEvent = "NOT_AVAILABLE";
        }

        StringBuilder message = new StringBuilder();
        message.append("exceptionType=").append(exceptionType)
                .append(" lastEvent=").append(lastEvent)
                .append(" syncState=").append(syncState)
                .append(" screen=").append(screenOrModule)
                .append(" osVersion=").append(getOsVersion())
                .append(" deviceModel=").append(getDeviceModel());

        if (exceptionMessage != null && !StringsKt.isBlank(exceptionMessage)) {
            message.append(" exceptionMessage=").append(exceptionMessage);
        }

        String safeMessage = redactor.redactSensitive(message.toString(), 12_000);
        String threadName = thread != null ? thread.getName() : null;

        // Each identifier slot prefers the device ID value and falls back to the session value in
        // the same position. For example, the transaction ID slot holds the device ID when one is
        // resolved.
        LogEntry report = new LogEntry(
                getTimestamp(),
                "FATAL",
                "APP_CRASH",
                session.getModule() != null ? session.getModule() : MODULE,
                session.getMethod() != null ? session.getMethod() : "uncaughtException",
                safeMessage,
                deviceIdInfo != null && deviceIdInfo.getDeviceId() != null
                        ? deviceIdInfo.getDeviceId()
                        : session.getTransactionId(),

                deviceIdInfo != null && deviceIdInfo.getAndroidId() != null
                        ? deviceIdInfo.getAndroidId()
                        : session.getCaseId(),

                deviceIdInfo != null && deviceIdInfo.getInstallId() != null
                        ? deviceIdInfo.getInstallId()
                        : session.getJourneyId(),

                deviceIdInfo != null && deviceIdInfo.getAdvertisingId() != null
                        ? deviceIdInfo.getAdvertisingId()
                        : session.getRequestId(),

                threadName != null ? threadName : "unknown",
                getAppVersion(),
                null,
                "UNCAUGHT_EXCEPTION",
                exceptionType,
                stackTrace
        );

        String json = LogEntryJson.INSTANCE.toJson(report);
        // A forcedWriter overrides the emergency writer. With neither, nothing is written to file,
        // but the logging below still runs.
        CrashFileWriter writer = forcedWriter != null ? forcedWriter : emergencyWriter;

        // The file write comes before logging, so the crash is on disk even if logging throws. A
        // failure inside write itself is not caught here.
        if (writer != null) {
            writer.write(json);
        }

        // The same report is logged under two event names, UNCAUGHT_EXCEPTION and APP_CRASH.
        try {
            AppLogger.info$default(
                    "UNCAUGHT_EXCEPTION",
                    report.getMessage(),
                    report.getTransactionId(),
                    report.getCaseId(),
                    report.getJourneyId(),
                    report.getRequestId(),
                    report.getModule(),
                    report.getMethod(),
                    null,
                    "UNCAUGHT_EXCEPTION",
                    error,
                    256,
                    null
            );

            AppLogger.info$default(
                    "APP_CRASH",
                    report.getMessage(),
                    report.getTransactionId(),
                    report.getCaseId(),
                    report.getJourneyId(),
                    report.getRequestId(),
                    report.getModule(),
                    report.getMethod(),
                    null,
                    "UNCAUGHT_EXCEPTION",
                    error,
                    256,
                    null
            );
        } catch (Throwable ignored) {

        }

        SessionStateTracker.updateFromEvent(report);

        return report;
    }

    public final String getTimestamp() {
        try {
            // A fresh formatter is created per call because SimpleDateFormat is not thread-safe
            // and crashes can arrive on any thread. On failure the value is raw epoch milliseconds
            // instead.
            DateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    Locale.US
            );

            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            return formatter.format(new Date());

        } catch (Throwable ignored) {
            return String.valueOf(System.currentTimeMillis());
        }
    }

    public final void handleUncaught(java.lang.Thread thread, Throwable error) {
        // Only the first uncaught exception in the process builds a report. The flag is never
        // cleared, so a later crash, or one thrown while reporting, goes straight to the previous
        // handler and cannot recurse into this method.
        if (!handling.compareAndSet(false, true)) {
            try {
                java.lang.Thread.UncaughtExceptionHandler previous = previousHandler;
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            } catch (Throwable ignored) {

            }
            return;
        }

        try {
            buildCrashReport(thread, error, null);
        } catch (Throwable ignored) {

        }

        // The previous handler runs last, after the crash file is written, and is reached even if
        // building the report failed. With no previous handler, nothing else happens here.
        try {
            java.lang.Thread.UncaughtExceptionHandler previous = previousHandler;
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        } catch (Throwable ignored) {

        }
    }

    public final String getCurrentScreen(String screenOrModule, String module) {
        // Precedence is session screen, then session module, then the top of the activity stack.
        // Blank strings count as absent.
        if (screenOrModule != null && !StringsKt.isBlank(screenOrModule)) {
            return screenOrModule;
        }

        if (module != null && !StringsKt.isBlank(module)) {
            return module;
        }

        // Fall back to the top activity of the application's activity stack
        try {
            // Reads the static activityStack field by reflection. A missing field, a non-Stack
            // value or an empty stack all give NOT_AVAILABLE.
            java.lang.reflect.Field stackField = MyApplication.class
                    .getDeclaredField("activityStack");

            stackField.setAccessible(true);

            Object value = stackField.get(null);
            Stack<?> stack = value instanceof Stack ? (Stack<?>) value : null;

            if (stack != null && !stack.isEmpty()) {
                Object current = stack.peek();
                String className = current != null
                        ? current.getClass().getSimpleName()
                        : null;

                return className != null ? className : "NOT_AVAILABLE";
            }

        } catch (Throwable ignored) {

        }

        return "NOT_AVAILABLE";
    }

    public final String getSyncState(String sessionSyncState) {
        if (sessionSyncState != null && !StringsKt.isBlank(sessionSyncState)) {
            return sessionSyncState;
        }

        // Fall back to the upload service's sending flag
        try {
            // DATA_SENDING must stay a static boolean field, because getBoolean(null) fails on
            // anything else and the result becomes NOT_AVAILABLE.
            java.lang.reflect.Field field = mivaren.com.hdfc.services.UploadContentIntentService.class
                    .getDeclaredField("DATA_SENDING");

            field.setAccessible(true);

            boolean value = field.getBoolean(null);
            return value ? "DATA_SENDING=true" : "DATA_SENDING=false";

        } catch (Throwable ignored) {
            return "NOT_AVAILABLE";
        }
    }

    public final String getAppVersion() {
        try {

            return "5.2.8";

        } catch (Throwable ignored) {
            return null;
        }
    }

    public final String getDeviceModel() {
        try {
            String manufacturer = android.os.Build.MANUFACTURER != null ? android.os.Build.MANUFACTURER : "";
            String model = android.os.Build.MODEL != null ? android.os.Build.MODEL : "";

            // Trimming drops the separating space when one part is empty. If both are empty the
            // string is blank and is reported as NOT_AVAILABLE.
            String value = StringsKt.trim(manufacturer + " " + model).toString();

            if (StringsKt.isBlank(value)) {
                return "NOT_AVAILABLE";
            }

            // Spaces become underscores, so manufacturer "abc" with model "d e" gives "abc_d_e",
            // which stays one token in the space-separated message.
            return StringsKt.replace(value, ' ', '_', false);

        } catch (Throwable ignored) {
            return "NOT_AVAILABLE";
        }
    }
}
