package app.core;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import kotlin.Unit;

import androidx.annotation.NonNull;

import android.content.Context;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads APP_CRASH records from files under filesDir/diagnostics/crash and summarises them.
 * Failures yield empty lists or the empty summary instead of exceptions.
 */
public final class CrashDiagnostics2 {

    @NonNull
    public static final CrashDiagnostics2 INSTANCE = new CrashDiagnostics2();

    /**
     * Placeholder for missing values. normalize treats it, in any case, as absent, so it never
     * counts as a real id.
     */
    @NonNull
    private static final String NA = "NOT_AVAILABLE";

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

        public final int matchingEntryCount;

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
         * Each set mask bit replaces one argument with its default: 2 lastCrashTime, 4
         * crashModule, 8 exceptionType, 0x10 caseId, 0x20 transactionId, 0x40 count becomes 0,
         * 0x80 flag becomes false. String defaults are NA. crashDetected is always taken as given.
         */
        public CrashUiSummary(boolean crashDetected, String lastCrashTime, String crashModule, String exceptionType, String caseId, String transactionId, int matchingEntryCount, boolean hasCaseCorrelation, int mask, DefaultConstructorMarker marker) {
            this(crashDetected, (mask & 2) != 0 ? CrashDiagnostics2.NA : lastCrashTime, (mask & 4) != 0 ? CrashDiagnostics2.NA : crashModule, (mask & 8) != 0 ? CrashDiagnostics2.NA : exceptionType, (mask & 0x10) != 0 ? CrashDiagnostics2.NA : caseId, (mask & 0x20) != 0 ? CrashDiagnostics2.NA : transactionId, (mask & 0x40) != 0 ? 0 : matchingEntryCount, (mask & 0x80) != 0 ? false : hasCaseCorrelation);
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
            // Assumes every string field is non-null; the masked constructor and buildSummary fill
            // missing ones with NA.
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

            public final CrashUiSummary empty() {
                // 254 is 0xFE, which sets every bit from 2 to 0x80, so the result is false, all
                // strings NA, count 0, no correlation.
                return new CrashUiSummary(false, null, null, null, null, null, 0, false, 254, null);
            }
        }
    }

    /**
     * Returns the path without creating it; a null context or any failure gives null.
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
                    // Keeps regular files whose name contains emergency-crash.log, so suffixed
                    // copies of the log are picked up too.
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

                    public final void collectLine(String line) {
                        // The list is shared across files, so the 500 limit is a total. Lines past
                        // it are still read but ignored.
                        if ($records.size() >= 500) {
                            return;
                        }
                        LogEntry entry = LogEntryJson.INSTANCE.parseEntry(line);
                        // Lines that do not parse as an entry are skipped.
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
     * With an id filter, the last matching record is used, and no match gives the empty summary
     * rather than the latest crash. With no filter, the last record overall is used.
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
            // Blank, "null" or NOT_AVAILABLE ids count as absent, and then no filtering happens.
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
            if (!filtered.isEmpty()) {
                primary = (LogEntry) CollectionsKt.last(filtered);
            } else if (!hasFilters) {
                primary = (LogEntry) CollectionsKt.last(records);
            }
            if (primary == null) {
                return CrashUiSummary.Companion.empty();
            }
            // For example, 3 matches among 10 records gives count 3 and correlation true; with no
            // filter it gives 10 and false.
            return new CrashUiSummary(true, INSTANCE.formatIsoTimestamp(primary.getTimestamp()), INSTANCE.orNotAvailable(primary.getModule()), INSTANCE.orNotAvailable(primary.getExceptionType()), INSTANCE.orNotAvailable(primary.getCaseId()), INSTANCE.orNotAvailable(primary.getTransactionId()), true ^ filtered.isEmpty() ? filtered.size() : records.size(), !filtered.isEmpty());
        } catch (Throwable th) {
            return CrashUiSummary.Companion.empty();
        }
    }

    public static final CrashUiSummary getLatestSummary(Context ctx) {
        // Mask 6 clears both ids, so this summarises the latest record with no filtering.
        return buildSummary$default(ctx, null, null, 6, null);
    }

    public static final String buildReport(String appVersion, int totalCount, int uncorrelatedCount, int correlatedCount, CrashUiSummary summary, long generatedAtMillis) {
        return "Application:\nSample Field App\n\nExport Type: GENERAL_CRASH_DIAGNOSTICS\n\nApp Version: " + INSTANCE.orNotAvailable(appVersion) + "\n\nGenerated At: " + INSTANCE.formatMillis(generatedAtMillis) + "\n\nCrash Detected: " + (summary.getCrashDetected() ? "YES" : "NO") + "\n\nLast Crash: " + summary.getLastCrashTime() + "\n\nCrash Module: " + summary.getCrashModule() + "\n\nException: " + summary.getExceptionType() + "\n\nTotal Crash Records: " + totalCount + "\n\nCorrelated (caseId/transactionId present): " + correlatedCount + "\n\nUncorrelated (no caseId/transactionId): " + uncorrelatedCount + "\n\nStorage:\n{filesDir}/diagnostics/crash/emergency-crash.log[.1|.2]\n\nNote:\nCrash records are NOT merged into app-diagnostics.log.\nFull stack traces are only in crash.log inside this ZIP.\n";
    }

    /**
     * Trims the value. Returns null for null, blank, or "NOT_AVAILABLE" and "null" in any case.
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
     * Either id can match on its own, ignoring case; an absent id on either side never matches.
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
     * Blank input gives NA. Input that does not parse is returned exactly as given, untrimmed.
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
                // No time zone is set here, so the UTC instant is shown in the default zone.
                value = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", locale).format(date);
            } catch (Throwable th) {
                // an unparsable value is returned unchanged
            }
            return value;
        }
        return NA;
    }

    public final String formatMillis(long ms) {
        String out;
        try {
            // Uses the default time zone. On failure the raw millisecond count is returned as
            // text.
            out = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US).format(new Date(ms));
        } catch (Throwable th) {
            out = String.valueOf(ms);
        }
        return out;
    }

    public final String orNotAvailable(String value) {
        String normalized = INSTANCE.normalize(value);
        return normalized != null ? normalized : NA;
    }

    /**
     * Mask bit 2 clears caseId and bit 4 clears transactionId before delegating.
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
