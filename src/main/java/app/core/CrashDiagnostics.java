/*
 * Records uncaught exceptions and later reads them back for display and export. initialize stores
 * a CrashFileWriter under filesDir/diagnostics/crash and installs a default uncaught-exception
 * handler once. On the first crash, handleUncaught has buildCrashReport build a redacted LogEntry,
 * write its JSON to that file and log it through AppLogger, then passes the exception on to the
 * handler that was the default before. On the read side, listCrashFiles, readCrashRecords and
 * buildSummary scan the crash files for APP_CRASH entries and reduce them to a CrashUiSummary,
 * optionally matched by case or transaction id, which buildReport turns into plain text. Static
 * volatile fields carry the writer and the earlier handler between these calls.
 */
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
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import android.content.Context;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;


/* Writes uncaught exceptions to an emergency crash file and the app log. */

public final class CrashDiagnostics {

    /**
     * Used as the fallback module of a crash report when the session has none, and as the module
     * of the app-start log entry.
     */
    @NonNull
    private static final String MODULE = "CrashDiagnostics";

    /**
     * Replaced on every initialize call and read without locking by buildCrashReport,
     * getCrashReports and logAppStart, so it is volatile; while it is null no crash file is
     * written.
     */
    @Nullable
    private static volatile CrashFileWriter emergencyWriter = null;

    @Nullable
    private static volatile android.content.Context appContext = null;

    @NonNull
    public static final CrashDiagnostics INSTANCE = new CrashDiagnostics();

    /**
     * Lets only one initialize call install the handler, so previousHandler is captured once and
     * repeated calls do not chain the handler onto itself.
     */
    @NonNull
    private static final AtomicBoolean installed = new AtomicBoolean(false);

    /**
     * The default handler found at install time; handleUncaught forwards every exception to it
     * when it is non-null, after reporting or instead of reporting.
     */
    @Nullable
    private static volatile java.lang.Thread.UncaughtExceptionHandler previousHandler = null;

    /**
     * Set by the first uncaught exception and never cleared here. Only that first exception in the
     * process gets a crash report; any later one, including one raised while the report is being
     * built, goes straight to previousHandler.
     */
    @NonNull
    private static final AtomicBoolean handling = new AtomicBoolean(false);

    /**
     * Prefers the application context and falls back to the given one when that is null. Any
     * failure, such as a null context, is swallowed before the fields are assigned, so earlier
     * state stays as it was.
     */
    public static final void initialize(android.content.Context context) {
        try {
            android.content.Context applicationContext = context.getApplicationContext();
            android.content.Context actualContext = applicationContext != null ? applicationContext : context;

            appContext = actualContext;
            emergencyWriter = new CrashFileWriter(new java.io.File(new java.io.File(actualContext.getFilesDir(), "diagnostics"), "crash"), 0L, 0, 6, null);

            // Only the first call that wins compareAndSet reads and replaces the default handler;
            // later calls just refresh appContext and the writer.
            if (installed.compareAndSet(false, true)) {
                previousHandler = java.lang.Thread.getDefaultUncaughtExceptionHandler();
                java.lang.Thread.setDefaultUncaughtExceptionHandler((t, e) -> onUncaughtException(t, e));
            }
        } catch (Throwable ignored) {

        }
    }

    /**
     * Static entry point used by the installed lambda; all work happens in handleUncaught on the
     * shared INSTANCE.
     */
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

    /**
     * Runs initialize first so the writer exists, then lets the writer's hasPreviousCrash result
     * choose between APP_RESTARTED and APP_STARTED. With no writer it counts as a normal start.
     * Any failure is swallowed, so startup never fails here.
     */
    public static final void logAppStart(android.content.Context context) {
        try {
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

    /**
     * For example, release "14" with SDK level 34 gives "Android-14-API34".
     */
    public final String getOsVersion() {
        try {
            return "Android-" + android.os.Build.VERSION.RELEASE + "-API" + android.os.Build.VERSION.SDK_INT;
        } catch (Throwable ignored) {
            return "NOT_AVAILABLE";
        }
    }

    /**
     * Builds one APP_CRASH LogEntry from the thread, the error, the current session snapshot and
     * the device ids, then writes its JSON to forcedWriter, or to emergencyWriter when
     * forcedWriter is null. It logs the entry through AppLogger and feeds it back to
     * SessionStateTracker. A null error still yields a report with "UnknownException" unless the
     * redactor names it otherwise.
     */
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

        // The exception message, the stack trace and later the whole assembled message each go
        // through the redactor, with the limits 500, 4000 and 12000 passed in.
        String exceptionMessage = redactor.redactSensitive(error != null ? error.getMessage() : null, 500);
        String stackTrace = redactor.redactStackTrace(error, 4000);

        String syncState = getSyncState(session.getSyncState());
        String screenOrModule = getCurrentScreen(session.getScreenOrModule(), session.getModule());

        String lastEvent = session.getLastEvent();
        if (lastEvent == null) {
            lastEvent = "NOT_AVAILABLE";
        }

        // Fields are space-separated key=value pairs. exceptionMessage comes last and only when it
        // is non-blank, so an empty message adds no trailing key.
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

        // The thread name falls back to "unknown", and module and method fall back to MODULE and
        // "uncaughtException" when the session has none.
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
        // The file write comes before the AppLogger calls, so a logging failure cannot keep the
        // record out of the file. A failure in write itself is not caught here: it skips both log
        // calls and the session update and reaches the caller.
        CrashFileWriter writer = forcedWriter != null ? forcedWriter : emergencyWriter;

        if (writer != null) {
            writer.write(json);
        }

        // The same entry is logged twice, under UNCAUGHT_EXCEPTION and under APP_CRASH. Failures
        // are swallowed so that updateFromEvent still runs.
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

    /**
     * Uses the same pattern that formatIsoTimestamp parses, so timestamps written here can be
     * reformatted for display. A new formatter is built per call because SimpleDateFormat is not
     * thread-safe. The fallback is epoch milliseconds, which formatIsoTimestamp cannot parse and
     * returns unchanged.
     */
    public final String getTimestamp() {
        try {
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

    /**
     * Reporting and forwarding sit in separate try blocks, so a failing report still reaches
     * previousHandler. With no previous handler, the exception goes no further than this method.
     */
    public final void handleUncaught(java.lang.Thread thread, Throwable error) {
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

        try {
            java.lang.Thread.UncaughtExceptionHandler previous = previousHandler;
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        } catch (Throwable ignored) {

        }
    }

    /**
     * Picks the first non-blank of screenOrModule and module. Failing both, it uses the simple
     * class name of the object on top of MyApplication's static activityStack, read by reflection.
     * An empty stack, a non-Stack value or any reflection error gives NOT_AVAILABLE.
     */
    public final String getCurrentScreen(String screenOrModule, String module) {
        if (screenOrModule != null && !StringsKt.isBlank(screenOrModule)) {
            return screenOrModule;
        }

        if (module != null && !StringsKt.isBlank(module)) {
            return module;
        }

        // Fall back to the top activity of the application's activity stack
        try {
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

    /**
     * A non-blank session value wins. Otherwise the static boolean DATA_SENDING is read
     * reflectively from UploadContentIntentService and shown as "DATA_SENDING=true" or
     * "DATA_SENDING=false". A missing field or access error gives NOT_AVAILABLE.
     */
    public final String getSyncState(String sessionSyncState) {
        if (sessionSyncState != null && !StringsKt.isBlank(sessionSyncState)) {
            return sessionSyncState;
        }

        // Fall back to the upload service's sending flag
        try {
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

    /**
     * Null build fields count as empty, and the trimmed result has its spaces replaced by
     * underscores. Manufacturer "Maker" with model "Model 7" gives "Maker_Model_7". When both are
     * empty, the result is NOT_AVAILABLE.
     */
    public final String getDeviceModel() {
        try {
            String manufacturer = android.os.Build.MANUFACTURER != null ? android.os.Build.MANUFACTURER : "";
            String model = android.os.Build.MODEL != null ? android.os.Build.MODEL : "";

            String value = StringsKt.trim(manufacturer + " " + model).toString();

            if (StringsKt.isBlank(value)) {
                return "NOT_AVAILABLE";
            }

            return StringsKt.replace(value, ' ', '_', false);

        } catch (Throwable ignored) {
            return "NOT_AVAILABLE";
        }
    }


    @NonNull
    private static final String NA = "NOT_AVAILABLE";

    /**
     * Immutable view of one selected crash record for the UI; equals, hashCode and toString cover
     * all eight fields.
     */
    public static final class CrashUiSummary {
        @NonNull
        public static final CrashUiSummaryCompanion Companion = new CrashUiSummaryCompanion(null);

        public final boolean crashDetected;

        @NonNull
        private final String lastCrashTime;

        @NonNull
        private final String crashModule;

        @NonNull
        private final String exceptionType;

        @NonNull
        private final String caseId;

        @NonNull
        private final String transactionId;

        /**
         * With a filter match, this is the number of matching records; otherwise it is the number
         * of all records read.
         */
        public final int matchingEntryCount;

        /**
         * True only when buildSummary found at least one record matching the given case or
         * transaction id.
         */
        public final boolean hasCaseCorrelation;

        public CrashUiSummary(boolean crashDetected, String lastCrashTime, String crashModule, String exceptionType, String caseId, String transactionId, int matchingEntryCount, boolean hasCaseCorrelation) {
            this.crashDetected = crashDetected;
            this.lastCrashTime = lastCrashTime;
            this.crashModule = crashModule;
            this.exceptionType = exceptionType;
            this.caseId = caseId;
            this.transactionId = transactionId;
            this.matchingEntryCount = matchingEntryCount;
            this.hasCaseCorrelation = hasCaseCorrelation;
        }

        /**
         * Each set mask bit replaces one argument with its default: 2 through 0x20 give the
         * strings NA, 0x40 gives a count of 0 and 0x80 gives false. Bit 1 is never tested, so
         * crashDetected is always taken as given.
         */
        public CrashUiSummary(boolean crashDetected, String lastCrashTime, String crashModule, String exceptionType, String caseId, String transactionId, int matchingEntryCount, boolean hasCaseCorrelation, int mask, DefaultConstructorMarker marker) {
            this(crashDetected, (mask & 2) != 0 ? CrashDiagnostics.NA : lastCrashTime, (mask & 4) != 0 ? CrashDiagnostics.NA : crashModule, (mask & 8) != 0 ? CrashDiagnostics.NA : exceptionType, (mask & 0x10) != 0 ? CrashDiagnostics.NA : caseId, (mask & 0x20) != 0 ? CrashDiagnostics.NA : transactionId, (mask & 0x40) != 0 ? 0 : matchingEntryCount, (mask & 0x80) != 0 ? false : hasCaseCorrelation);
        }

        public static final CrashUiSummary getEmpty() {
            return Companion.empty();
        }

        public final boolean getCrashDetected() {
            return this.crashDetected;
        }

        public final String getCrashModule() {
            return this.crashModule;
        }

        public final String getExceptionType() {
            return this.exceptionType;
        }

        public final String getLastCrashTime() {
            return this.lastCrashTime;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof CrashUiSummary)) {
                return false;
            }
            CrashUiSummary that = (CrashUiSummary) other;
            if (crashDetected != that.crashDetected) {
                return false;
            }
            if (!Intrinsics.areEqual(lastCrashTime, that.lastCrashTime)) {
                return false;
            }
            if (!Intrinsics.areEqual(crashModule, that.crashModule)) {
                return false;
            }
            if (!Intrinsics.areEqual(exceptionType, that.exceptionType)) {
                return false;
            }
            if (!Intrinsics.areEqual(caseId, that.caseId)) {
                return false;
            }
            if (!Intrinsics.areEqual(transactionId, that.transactionId)) {
                return false;
            }
            if (matchingEntryCount != that.matchingEntryCount) {
                return false;
            }
            return hasCaseCorrelation == that.hasCaseCorrelation;
        }

        @Override
        public int hashCode() {
            return ((((((Boolean.hashCode(crashDetected) * 31 + lastCrashTime.hashCode()) * 31 + crashModule.hashCode()) * 31
                    + exceptionType.hashCode()) * 31 + caseId.hashCode()) * 31 + transactionId.hashCode()) * 31 + matchingEntryCount)
                    * 31 + Boolean.hashCode(hasCaseCorrelation);
        }

        @Override
        public String toString() {
            return "CrashUiSummary(crashDetected=" + crashDetected + ", lastCrashTime=" + lastCrashTime + ", crashModule="
                    + crashModule + ", exceptionType=" + exceptionType + ", caseId=" + caseId + ", transactionId="
                    + transactionId + ", matchingEntryCount=" + matchingEntryCount + ", hasCaseCorrelation=" + hasCaseCorrelation + ")";
        }

        public static final class CrashUiSummaryCompanion {

            public CrashUiSummaryCompanion() {
            }

            public CrashUiSummaryCompanion(DefaultConstructorMarker defaultsMarker) {
                this();
            }

            /**
             * Mask 254 is 2+4+8+0x10+0x20+0x40+0x80, so every field takes its default:
             * crashDetected false, all strings NOT_AVAILABLE, count 0 and no correlation.
             */
            public final CrashUiSummary empty() {
                return new CrashUiSummary(false, null, null, null, null, null, 0, false, 254, null);
            }
        }
    }

    /**
     * Resolves the same filesDir/diagnostics/crash path that initialize uses. A null context, or
     * any failure resolving the path, yields null.
     */
    public static final File getCrashDirectory(Context ctx) {
        File crashDir = null;
        if (ctx == null) {
            return null;
        }
        try {
            crashDir = new File(new File(ctx.getApplicationContext().getFilesDir(), "diagnostics"), "crash");
        } catch (Throwable th) {
            // no crash directory is reported as null
        }
        return crashDir;
    }

    /**
     * Keeps regular files whose names contain "emergency-crash.log", matched case-sensitively, so
     * rotated copies with a suffix are kept too. A missing directory, a null listing or any error
     * gives an empty list.
     */
    public static final List listCrashFiles(Context ctx) {
        List sortedFiles;
        File crashDir = getCrashDirectory(ctx);
        if (crashDir == null) {
            return CollectionsKt.emptyList();
        }
        try {
            if (!crashDir.exists() || !crashDir.isDirectory()) {
                return CollectionsKt.emptyList();
            }
            File[] listFiles = crashDir.listFiles();
            if (listFiles != null) {
                Collection arrayList = new ArrayList();
                for (File file : listFiles) {
                    if (file.isFile() && StringsKt.contains(file.getName(), "emergency-crash.log", false)) {
                        arrayList.add(file);
                    }
                }
                // Sorting by name in reverse reads rotated copies before the current log; this
                // fixes the order in which files are read, and so which record
                // buildSummary treats as last.
                sortedFiles = CollectionsKt.sortedWith(arrayList, new Comparator() {
                    @Override
                    public final int compare(Object a, Object b) {
                        return ComparisonsKt.compareValues(((File) b).getName(), ((File) a).getName());
                    }
                });
                if (sortedFiles != null) {
                    return sortedFiles;
                }
            }
            sortedFiles = CollectionsKt.emptyList();
        } catch (Throwable th) {
            sortedFiles = CollectionsKt.emptyList();
        }
        return sortedFiles;
    }

    /**
     * Reads the files in the order listCrashFiles returns and keeps only APP_CRASH entries, at
     * most 500 across all files. An unreadable file is skipped, but entries already taken from it
     * before the failure stay in the list.
     */
    public static final List readCrashRecords(Context ctx) {
        List fileList = listCrashFiles(ctx);
        if (fileList.isEmpty()) {
            return CollectionsKt.emptyList();
        }
        ArrayList records = new ArrayList(64);
        for (Object element : fileList) {
            File file = (File) element;
            try {
                // collects APP_CRASH entries, at most 500 in total
                final class CrashLineCollector extends Lambda implements Function1 {
                    final ArrayList<LogEntry> $records;

                    public CrashLineCollector(ArrayList records) {
                        super(1);
                        $records = records;
                    }

                    /**
                     * Once the cap is reached, the rest of the lines are still read but dropped
                     * before parsing. Lines that do not parse as a LogEntry are skipped.
                     */
                    public final void collectLine(String line) {
                        if ($records.size() >= 500) {
                            return;
                        }
                        LogEntry entry = LogEntryJson.INSTANCE.parseEntry(line);
                        if (entry == null) {
                            return;
                        }
                        if (Intrinsics.areEqual(entry.getEvent(), "APP_CRASH")) {
                            $records.add(entry);
                        }
                    }

                    @Override
                    public Object invoke(Object obj) {
                        collectLine((String) obj);
                        return Unit.INSTANCE;
                    }
                }
                FilesKt.forEachLine(file, Charsets.UTF_8, new CrashLineCollector(records));
            } catch (Throwable th) {
                // an unreadable file is skipped
            }
        }
        return records;
    }

    /**
     * Chooses one record to summarize. When both ids normalize to null, it takes the last record
     * read. Otherwise only records passing matchesFilter count and the last match is taken. When
     * ids are given but nothing matches, it returns the empty summary rather than falling back to
     * all records. Any failure also gives the empty summary.
     */
    public static final CrashUiSummary buildSummary(Context ctx, String caseId, String transactionId) {
        boolean filterGiven;
        try {
            List records = INSTANCE.readCrashRecords(ctx);
            if (records.isEmpty()) {
                return CrashUiSummary.Companion.empty();
            }
            String normalizedCase = INSTANCE.normalize(caseId);
            String normalizedTxn = INSTANCE.normalize(transactionId);
            if (normalizedCase == null && normalizedTxn == null) {
                filterGiven = false;
            } else {
                filterGiven = true;
            }
            boolean hasFilters = filterGiven;
            LogEntry primary = null;
            List filtered;
            if (hasFilters) {
                ArrayList matching = new ArrayList();
                for (Object record : records) {
                    if (INSTANCE.matchesFilter((LogEntry) record, normalizedCase, normalizedTxn)) {
                        matching.add(record);
                    }
                }
                filtered = matching;
            } else {
                filtered = CollectionsKt.emptyList();
            }
            // The primary record is the last match, or the last record when no ids were given.
            // With ids but no match, primary stays null.
            if (!filtered.isEmpty()) {
                primary = (LogEntry) CollectionsKt.last(filtered);
            } else if (!hasFilters) {
                primary = (LogEntry) CollectionsKt.last(records);
            }
            if (primary == null) {
                return CrashUiSummary.Companion.empty();
            }
            // With 3 records and caseId "C1" matching one of them, the summary reports a count of
            // 1 and correlation true. With no ids, it reports a count of 3 and correlation false.
            return new CrashUiSummary(true, INSTANCE.formatIsoTimestamp(primary.getTimestamp()), INSTANCE.orNotAvailable(primary.getModule()), INSTANCE.orNotAvailable(primary.getExceptionType()), INSTANCE.orNotAvailable(primary.getCaseId()), INSTANCE.orNotAvailable(primary.getTransactionId()), true ^ filtered.isEmpty() ? filtered.size() : records.size(), !filtered.isEmpty());
        } catch (Throwable th) {
            return CrashUiSummary.Companion.empty();
        }
    }

    public static final CrashUiSummary getLatestSummary(Context ctx) {
        return buildSummary$default(ctx, null, null, 6, null);
    }

    /**
     * The counts and appVersion come from the caller and are not computed here. The summary's
     * strings are inserted as they are, and generatedAtMillis is formatted through formatMillis.
     */
    public static final String buildReport(String appVersion, int totalCount, int uncorrelatedCount, int correlatedCount, CrashUiSummary summary, long generatedAtMillis) {
        return "Application:\nSample Field App\n\nExport Type: GENERAL_CRASH_DIAGNOSTICS\n\nApp Version: " + INSTANCE.orNotAvailable(appVersion) + "\n\nGenerated At: " + INSTANCE.formatMillis(generatedAtMillis) + "\n\nCrash Detected: " + (summary.getCrashDetected() ? "YES" : "NO") + "\n\nLast Crash: " + summary.getLastCrashTime() + "\n\nCrash Module: " + summary.getCrashModule() + "\n\nException: " + summary.getExceptionType() + "\n\nTotal Crash Records: " + totalCount + "\n\nCorrelated (caseId/transactionId present): " + correlatedCount + "\n\nUncorrelated (no caseId/transactionId): " + uncorrelatedCount + "\n\nStorage:\n{filesDir}/diagnostics/crash/emergency-crash.log[.1|.2]\n\nNote:\nCrash records are NOT merged into app-diagnostics.log.\nFull stack traces are only in crash.log inside this ZIP.\n";
    }

    /**
     * Treats null, blank, "NOT_AVAILABLE" and "null" as absent, matched case-insensitively after
     * trimming. Any other value comes back trimmed, so " C1 " becomes "C1".
     */
    public final String normalize(String value) {
        if (value != null && !StringsKt.isBlank(value)) {
            String trimmed = StringsKt.trim(value).toString();
            if (StringsKt.equals(trimmed, "NOT_AVAILABLE", true)) {
                return null;
            }
            if (StringsKt.equals(trimmed, "null", true)) {
                return null;
            }
            return trimmed;
        }
        return null;
    }

    /**
     * Matches when either the case id or the transaction id equals the entry's normalized value,
     * ignoring case. A null filter or a null entry value never matches on that id. Caller ids are
     * expected to be normalized already, as buildSummary does.
     */
    public final boolean matchesFilter(LogEntry entry, String caseId, String transactionId) {
        boolean caseMatches;
        String entryCase = INSTANCE.normalize(entry.getCaseId());
        String entryTxn = INSTANCE.normalize(entry.getTransactionId());
        if (caseId != null && entryCase != null && StringsKt.equals(caseId, entryCase, true)) {
            caseMatches = true;
        } else {
            caseMatches = false;
        }
        if (caseMatches) {
            return true;
        }
        return transactionId != null && entryTxn != null && StringsKt.equals(transactionId, entryTxn, true);
    }

    /**
     * Parses the stored UTC ISO timestamp and reformats it as dd-MMM-yyyy HH:mm:ss. The second
     * formatter has no zone set, so the output is in the JVM default zone. An unparsable value
     * comes back unchanged and untrimmed; a null or blank value gives NOT_AVAILABLE.
     */
    public final String formatIsoTimestamp(String value) {
        if (value != null && !StringsKt.isBlank(value)) {
            try {
                Locale locale;
                DateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale = Locale.US);
                iso.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date date = iso.parse(StringsKt.trim(value).toString());
                if (date == null) {
                    return value;
                }
                value = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", locale).format(date);
            } catch (Throwable th) {
                // an unparsable value is returned unchanged
            }
            return value;
        }
        return NA;
    }

    /**
     * Formats in the JVM default time zone; if formatting fails, it falls back to the raw
     * millisecond count.
     */
    public final String formatMillis(long ms) {
        String out;
        try {
            out = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US).format(new Date(ms));
        } catch (Throwable th) {
            out = String.valueOf(ms);
        }
        return out;
    }

    /**
     * Returns the normalized value, or NOT_AVAILABLE wherever normalize reports it absent.
     */
    public final String orNotAvailable(String value) {
        String normalized = INSTANCE.normalize(value);
        return normalized != null ? normalized : NA;
    }

    /**
     * Mask bit 2 clears caseId and bit 4 clears transactionId. getLatestSummary passes 6, so both
     * are null and the last record overall is summarized.
     */
    public static CrashUiSummary buildSummary$default(Context ctx, String caseId, String transactionId, int mask, Object marker) {
        if ((mask & 2) != 0) {
            caseId = null;
        }

        if ((mask & 4) != 0) {
            transactionId = null;
        }

        return buildSummary(ctx, caseId, transactionId);
    }
}
