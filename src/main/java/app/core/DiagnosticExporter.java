/*
 * Builds diagnostic ZIP archives from app log entries. generateDiagnosticLog searches the log
 * files for the request's IDs and keeps the entries for that record. It sorts them into five
 * category buckets as redacted lines, deduplicated through one shared seen set, then merges
 * matching lines from emergency-crash files and writes a summary plus one file per category.
 * generateCrashLog does the same for crash entries only. Both remove earlier exports from the
 * directory first and turn every thrown error into a failed ExportResult. Helpers are instance
 * methods on one stateless INSTANCE, which the static methods reach through it.
 */
package app.core;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlin.TuplesKt;

import androidx.annotation.Nullable;

import androidx.annotation.NonNull;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class DiagnosticExporter {

    /**
     * These are entry names inside the ZIP. writeZip always writes all six, summary first, even
     * when a category has no lines.
     */
    private static final String SUMMARY = "summary.txt";
    private static final String API = "api.log";
    private static final String TRANSACTION = "transaction.log";
    private static final String SYNC = "sync.log";
    private static final String CRASH = "crash.log";
    private static final String DATABASE = "database.log";

    /**
     * This is the sole instance, and it has no mutable fields. Every date formatter is created
     * inside the call that uses it.
     */
    @NonNull
    public static final DiagnosticExporter INSTANCE = new DiagnosticExporter();

    private DiagnosticExporter() {
    }

    /**
     * Each exported line lands in exactly one category, which categoryOf chooses. The file order
     * inside the ZIP is fixed by writeZip, not by this declaration.
     */
    public enum LogCategory {
        TRANSACTION,
        SYNC,
        API,
        DATABASE,
        CRASH
    }

    /**
     * Immutable input for generateDiagnosticLog. It carries the last known state of the record,
     * the optional IDs used to search, the log files to scan, where to write and the export time.
     * Equality and hashing cover all ten fields.
     */
    public static final class ExportRequest {
        /**
         * Used for the summary only when no usable state can be rebuilt from the exported entries;
         * see generateDiagnosticLog.
         */
        @NonNull private final UnsentDiagnosticState state;
        @Nullable private final String caseId;
        @Nullable private final String transactionId;
        @Nullable private final String dbRowId;
        @Nullable private final String queueType;
        @Nullable private final String networkState;
        /**
         * collectEmergencyCrashes walks this list in order, so crash lines from earlier files are
         * appended to the bucket first.
         */
        @NonNull private final List<File> logFilesNewestFirst;
        @NonNull private final File outputDirectory;
        /**
         * Drives both the file name timestamp and the Generated At line, each shown in the
         * device's time zone.
         */
        public final long generatedAtMillis;
        /**
         * May be null. It is passed unchanged to the record filter.
         */
        @Nullable private final DiagnosticRetentionManager.PendingSnapshotProvider
                pendingQueueLookup;

        public ExportRequest(
                @NonNull UnsentDiagnosticState state,
                @Nullable String caseId,
                @Nullable String transactionId,
                @Nullable String dbRowId,
                @Nullable String queueType,
                @Nullable String networkState,
                @NonNull List<File> logFilesNewestFirst,
                @NonNull File outputDirectory,
                long generatedAtMillis,
                @Nullable DiagnosticRetentionManager.PendingSnapshotProvider pendingQueueLookup
        ) {
            this.state = state;
            this.caseId = caseId;
            this.transactionId = transactionId;
            this.dbRowId = dbRowId;
            this.queueType = queueType;
            this.networkState = networkState;
            this.logFilesNewestFirst = logFilesNewestFirst;
            this.outputDirectory = outputDirectory;
            this.generatedAtMillis = generatedAtMillis;
            this.pendingQueueLookup = pendingQueueLookup;
        }

        /** Copies {@code request}, taking each value whose bit is set in {@code mask} from the original. */
        public static ExportRequest copyDefault(
                ExportRequest request,
                UnsentDiagnosticState state,
                String caseId,
                String transactionId,
                String dbRowId,
                String queueType,
                String networkState,
                List<File> logFilesNewestFirst,
                File outputDirectory,
                long generatedAtMillis,
                DiagnosticRetentionManager.PendingSnapshotProvider pendingQueueLookup,
                int mask,
                Object marker
        ) {
            // Example: generateDiagnosticLog passes mask 1022, which is binary 1111111110. That
            // sets every bit except 1, so only state comes from the argument and the other nine
            // values are kept from request. The marker argument is never read.
            return request.copy(
                    (mask & 1) != 0 ? request.state : state,
                    (mask & 2) != 0 ? request.caseId : caseId,
                    (mask & 4) != 0 ? request.transactionId : transactionId,
                    (mask & 8) != 0 ? request.dbRowId : dbRowId,
                    (mask & 0x10) != 0 ? request.queueType : queueType,
                    (mask & 0x20) != 0 ? request.networkState : networkState,
                    (mask & 0x40) != 0 ? request.logFilesNewestFirst : logFilesNewestFirst,
                    (mask & 0x80) != 0 ? request.outputDirectory : outputDirectory,
                    (mask & 0x100) != 0 ? request.generatedAtMillis : generatedAtMillis,
                    (mask & 0x200) != 0 ? request.pendingQueueLookup : pendingQueueLookup
            );
        }

        public final ExportRequest copy(
                UnsentDiagnosticState state,
                String caseId,
                String transactionId,
                String dbRowId,
                String queueType,
                String networkState,
                List<File> logFilesNewestFirst,
                File outputDirectory,
                long generatedAtMillis,
                DiagnosticRetentionManager.PendingSnapshotProvider pendingQueueLookup
        ) {
            return new ExportRequest(state, caseId, transactionId, dbRowId, queueType, networkState,
                    logFilesNewestFirst, outputDirectory, generatedAtMillis, pendingQueueLookup);
        }

        public final String getCaseId() {
            return caseId;
        }

        public final String getDbRowId() {
            return dbRowId;
        }

        public final long getGeneratedAtMillis() {
            return generatedAtMillis;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ExportRequest)) {
                return false;
            }
            ExportRequest that = (ExportRequest) other;
            if (!Intrinsics.areEqual(state, that.state)) {
                return false;
            }
            if (!Intrinsics.areEqual(caseId, that.caseId)) {
                return false;
            }
            if (!Intrinsics.areEqual(transactionId, that.transactionId)) {
                return false;
            }
            if (!Intrinsics.areEqual(dbRowId, that.dbRowId)) {
                return false;
            }
            if (!Intrinsics.areEqual(queueType, that.queueType)) {
                return false;
            }
            if (!Intrinsics.areEqual(networkState, that.networkState)) {
                return false;
            }
            if (!Intrinsics.areEqual(logFilesNewestFirst, that.logFilesNewestFirst)) {
                return false;
            }
            if (!Intrinsics.areEqual(outputDirectory, that.outputDirectory)) {
                return false;
            }
            if (generatedAtMillis != that.generatedAtMillis) {
                return false;
            }
            if (!Intrinsics.areEqual(pendingQueueLookup, that.pendingQueueLookup)) {
                return false;
            }
            return true;
        }

        public final List<File> getLogFilesNewestFirst() {
            return logFilesNewestFirst;
        }

        public final String getNetworkState() {
            return networkState;
        }

        public final File getOutputDirectory() {
            return outputDirectory;
        }

        @Override
        public int hashCode() {
            // Folds the fields in declaration order with the usual 31 multiplier, using 0 for null
            // strings and a null lookup. A field added to equals must be added here as well, or
            // equal requests could hash differently.
            int result = state.hashCode() * 31;
            result = (result + (caseId == null ? 0 : caseId.hashCode())) * 31;
            result = (result + (transactionId == null ? 0 : transactionId.hashCode())) * 31;
            result = (result + (dbRowId == null ? 0 : dbRowId.hashCode())) * 31;
            result = (result + (queueType == null ? 0 : queueType.hashCode())) * 31;
            result = ((((result + (networkState == null ? 0 : networkState.hashCode())) * 31
                    + logFilesNewestFirst.hashCode()) * 31 + outputDirectory.hashCode()) * 31
                    + Long.hashCode(generatedAtMillis)) * 31;
            return result + (pendingQueueLookup != null ? pendingQueueLookup.hashCode() : 0);
        }

        public final DiagnosticRetentionManager.PendingSnapshotProvider getPendingQueueLookup() {
            return pendingQueueLookup;
        }

        public final String getQueueType() {
            return queueType;
        }

        public final UnsentDiagnosticState getState() {
            return state;
        }

        public final String getTransactionId() {
            return transactionId;
        }

        @Override
        public String toString() {
            return "Request(state=" + state + ", caseId=" + caseId + ", transactionId=" + transactionId
                    + ", dbRowId=" + dbRowId + ", queueType=" + queueType + ", networkState=" + networkState
                    + ", logFilesNewestFirst=" + logFilesNewestFirst + ", outputDirectory=" + outputDirectory
                    + ", generatedAtMillis=" + generatedAtMillis + ", pendingQueueLookup=" + pendingQueueLookup
                    + ")";
        }
    }

    /**
     * Outcome of an export. On success it carries the ZIP, its name, the exported entry count and
     * whether the search was truncated. Every failure path sets success false, no file or name,
     * count 0, truncated false and an error message.
     */
    public static final class ExportResult {
        public final boolean success;
        @Nullable private final File zipFile;
        @Nullable private final String fileName;
        /**
         * In generateDiagnosticLog this counts filtered entries plus the crash lines the emergency
         * merge added. In generateCrashLog it is the number of distinct crash lines written.
         */
        public final int entryCount;
        public final boolean truncated;
        @Nullable private final String errorMessage;

        public ExportResult(
                boolean success,
                @Nullable File zipFile,
                @Nullable String fileName,
                int entryCount,
                boolean truncated,
                @Nullable String errorMessage
        ) {
            this.success = success;
            this.zipFile = zipFile;
            this.fileName = fileName;
            this.entryCount = entryCount;
            this.truncated = truncated;
            this.errorMessage = errorMessage;
        }

        public final String getErrorMessage() {
            return errorMessage;
        }

        public final boolean isSuccess() {
            return success;
        }

        public final File getZipFile() {
            return zipFile;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ExportResult)) {
                return false;
            }
            ExportResult that = (ExportResult) other;
            if (success != that.success) {
                return false;
            }
            if (!Intrinsics.areEqual(zipFile, that.zipFile)) {
                return false;
            }
            if (!Intrinsics.areEqual(fileName, that.fileName)) {
                return false;
            }
            if (entryCount != that.entryCount) {
                return false;
            }
            if (truncated != that.truncated) {
                return false;
            }
            if (!Intrinsics.areEqual(errorMessage, that.errorMessage)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = Boolean.hashCode(success) * 31;
            result = (result + (zipFile == null ? 0 : zipFile.hashCode())) * 31;
            result = (((result + (fileName == null ? 0 : fileName.hashCode())) * 31 + entryCount) * 31
                    + Boolean.hashCode(truncated)) * 31;
            return result + (errorMessage != null ? errorMessage.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "Result(success=" + success + ", zipFile=" + zipFile + ", fileName=" + fileName
                    + ", entryCount=" + entryCount + ", truncated=" + truncated + ", errorMessage="
                    + errorMessage + ")";
        }
    }

    /** Static bridge used by {@link CrashEntryCollector}. */
    public static final boolean matchesIds(
            DiagnosticExporter exporter,
            LogEntry entry,
            String caseId,
            String transactionId
    ) {
        // True when the entry's case ID, or failing that its transaction ID, equals the given
        // value ignoring case.
        return exporter.entryMatchesIds(entry, caseId, transactionId);
    }

    /** Static bridge used by {@link CrashEntryCollector}. */
    public static final String crashEntryKey(
            DiagnosticExporter exporter,
            LogEntry entry
    ) {
        // Emergency keys come from the same formatEntry the main loop uses for crash-category
        // entries. A crash present in both the search hits and an emergency file therefore yields
        // one identical string and is kept once.
        return exporter.formatEntry(entry);
    }

    /**
     * Builds the record ZIP and never throws. Any error, including I/O from writeZip, becomes a
     * failed result carrying the error's message or a fixed fallback. Order matters: the main
     * buckets fill the seen set before the emergency merge so duplicates are dropped there, and
     * the crash bucket is counted before that merge so the entry count adds only new lines.
     */
    @NonNull
    public static ExportResult generateDiagnosticLog(
            @NonNull ExportRequest request
    ) {
        try {
            // Fails early when the path exists as a plain file or cannot be created.
            if (!INSTANCE.ensureDirectory(request.outputDirectory)) {
                return new ExportResult(false, null, null, 0, false, "Unable to create export directory");
            }
            // Deletes earlier archives with either export prefix, including crash-only exports, so
            // old ZIPs do not pile up in the directory.
            INSTANCE.deleteOldExports(request.outputDirectory);

            String fileName = buildFileName(
                    request.caseId,
                    request.generatedAtMillis
            );
            // The name has one-second resolution. Two exports for the same case within one second
            // share it, and any file already at that path is deleted before writing.
            File zipFile = new File(request.outputDirectory, fileName);
            if (zipFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                zipFile.delete();
            }

            // Every ID goes through trimToNull, so blank values and the exact NOT_AVAILABLE
            // placeholder count as absent. The network state is not part of the query.
            LogSearcher.SearchQuery query = new LogSearcher.SearchQuery(
                    INSTANCE.trimToNull(request.caseId),
                    INSTANCE.trimToNull(request.transactionId),
                    INSTANCE.trimToNull(request.dbRowId),
                    INSTANCE.trimToNull(request.queueType)
            );

            // The log files are searched only when a case, transaction or row ID is present, and a
            // queue type alone does not count. Otherwise the result is empty, untruncated and has
            // a count of zero.
            LogSearcher.SearchResult searchResult =
                    INSTANCE.hasAnyIdentity(query)
                            ? LogSearcher.searchInternal(
                            request.logFilesNewestFirst,
                            query,
                            2500000L,
                            2000
                    )
                            : new LogSearcher.SearchResult(
                            Collections.emptyList(),
                            false,
                            0
                    );

            // Narrows the search hits to the requested record, and only the retained entries are
            // exported. The queue lookup may be null here.
            DiagnosticRetentionManager.FilterResult recordEntries =
                    DiagnosticRetentionManager.filterForRequestedRecord(
                            searchResult.getEntries(),
                            INSTANCE.trimToNull(request.caseId),
                            INSTANCE.trimToNull(request.transactionId),
                            INSTANCE.trimToNull(request.dbRowId),
                            INSTANCE.trimToNull(request.queueType),
                            request.pendingQueueLookup,
                            false
                    );
            List<LogEntry> exportEntries = recordEntries.getRetainedEntries();

            // Rebuilt so the summary's exported count matches the filtered list. The truncation
            // flag still reports the original search.
            searchResult = new LogSearcher.SearchResult(
                    exportEntries,
                    searchResult.getTruncated(),
                    exportEntries.size()
            );

            // Both structures are shared by every category. The set's capacity is sized at about
            // two slots per entry, and a formatted line seen once is never stored again in any
            // bucket.
            LinkedHashMap<LogCategory, ArrayList<String>> buckets =
                    INSTANCE.newCategoryMap();
            HashSet<String> seenKeys = new HashSet<>(
                    exportEntries.size() * 2 + 16
            );

            for (LogEntry entry : exportEntries) {
                LogCategory category = categoryOf(entry);
                // API entries keep the readable form, which allows a longer message. All other
                // entries become one redacted JSON line. A null line means formatting threw, and
                // the entry is skipped.
                String line = category == LogCategory.API
                        ? INSTANCE.formatFullEntry(entry)
                        : INSTANCE.formatEntry(entry);
                if (line == null || !seenKeys.add(line)) {
                    continue;
                }
                // get never returns null here, because newCategoryMap fills in all five
                // categories.
                buckets.get(category).add(line);
            }

            // Counted before the merge so the success result can add only the lines the emergency
            // files contributed. Example: 10 exported entries giving 2 crash lines, plus 3 new
            // emergency lines, gives 10 + 5 - 2 = 13.
            int searchCrashLines = buckets.get(LogCategory.CRASH).size();
            // Appends matching emergency-file crash lines to the crash bucket, skipping keys
            // already in the set. It reads nothing when both the case ID and the transaction ID
            // are absent.
            INSTANCE.collectEmergencyCrashes(
                    request.logFilesNewestFirst,
                    INSTANCE.trimToNull(request.caseId),
                    INSTANCE.trimToNull(request.transactionId),
                    buckets.get(LogCategory.CRASH),
                    seenKeys
            );

            // Receives the whole crash bucket, search lines first and then emergency lines, so the
            // bucket's first line decides the crash summary.
            CrashDiagnostics.CrashUiSummary summary = INSTANCE.buildSummary(
                    buckets.get(LogCategory.CRASH),
                    request
            );

            // A state rebuilt from the exported entries is used only when it reports itself
            // available. Otherwise, and whenever nothing was exported, the caller's state is used.
            UnsentDiagnosticState effectiveState;
            if (!exportEntries.isEmpty()) {
                effectiveState = UploadDiagnostics.buildRecord(
                        exportEntries,
                        request.queueType,
                        INSTANCE.trimToNull(request.caseId),
                        INSTANCE.trimToNull(request.transactionId),
                        INSTANCE.trimToNull(request.dbRowId)
                );
                if (!effectiveState.getAvailable()) {
                    effectiveState = request.state;
                }
            } else {
                effectiveState = request.state;
            }

            // Mask 1022 replaces only the state; see copyDefault. The nulls and 0L are ignored, so
            // the summary still shows the request's own IDs, network state and export time.
            ExportRequest summaryRequest = ExportRequest.copyDefault(
                    request,
                    applyCrashSummary(effectiveState, summary),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    1022,
                    null
            );

            String summaryText = buildSummaryText(
                    summaryRequest,
                    searchResult
            );

            // The last argument picks the placeholder for empty sections. With any exported entry
            // or crash line, empty files say nothing was classified there; otherwise they say no
            // entries matched the record.
            INSTANCE.writeZip(
                    zipFile,
                    summaryText,
                    buckets,
                    !exportEntries.isEmpty()
                            || !buckets.get(LogCategory.CRASH).isEmpty()
            );

            // A file that exists but has zero length also counts as a failure.
            if (!zipFile.exists() || zipFile.length() <= 0L) {
                return new ExportResult(false, null, null, 0, false, "ZIP was not created");
            }

            // The truncated flag reflects only the search, not the emergency merge.
            return new ExportResult(
                    true,
                    zipFile,
                    fileName,
                    exportEntries.size()
                            + buckets.get(LogCategory.CRASH).size() - searchCrashLines,
                    searchResult.getTruncated(),
                    null
            );
        } catch (Throwable error) {
            String message = error.getMessage();
            return new ExportResult(
                    false,
                    null,
                    null,
                    0,
                    false,
                    message != null
                            ? message
                            : "Unable to generate diagnostic log"
            );
        }
    }

    /**
     * Returns a copy of the state with the crash values filled in. It passes YES with the
     * summary's time, module and exception when a crash was detected, and otherwise NO followed by
     * three NOT_AVAILABLE values. Every other argument, including the trailing mask values, is the
     * same in both branches.
     */
    @NonNull
    public static UnsentDiagnosticState applyCrashSummary(
            @NonNull UnsentDiagnosticState state,
            @NonNull CrashDiagnostics.CrashUiSummary summary
    ) {
        if (!summary.getCrashDetected()) {
            return UnsentDiagnosticState.copyDefault(
                    state,
                    false,
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    "NO", "NOT_AVAILABLE", "NOT_AVAILABLE", "NOT_AVAILABLE", null,
                    -1, 16, null
            );
        }
        return UnsentDiagnosticState.copyDefault(
                state,
                false,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                "YES", summary.getLastCrashTime(), summary.getCrashModule(), summary.getExceptionType(), null,
                -1, 16, null
        );
    }

    /**
     * Builds a crash-only ZIP from the given entries, with the same directory check, old-export
     * sweep and catch-all error handling as generateDiagnosticLog. The file name has no case part.
     * Only the crash bucket is filled, so the other four files hold the not-classified note when
     * crash lines exist, and the no-match note otherwise.
     */
    @NonNull
    public static ExportResult generateCrashLog(
            @NonNull List<LogEntry> entries,
            @NonNull File outputDirectory,
            @Nullable String appVersion,
            long generatedAtMillis
    ) {
        try {
            if (!INSTANCE.ensureDirectory(outputDirectory)) {
                return new ExportResult(false, null, null, 0, false, "Unable to create export directory");
            }
            INSTANCE.deleteOldExports(outputDirectory);

            String fileName =
                    "Acme_Crash_Diagnostics_"
                            + INSTANCE.formatFileTimestamp(generatedAtMillis)
                            + ".zip";
            File zipFile = new File(outputDirectory, fileName);
            if (zipFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                zipFile.delete();
            }

            LinkedHashMap<LogCategory, ArrayList<String>> buckets =
                    INSTANCE.newCategoryMap();
            HashSet<String> seenKeys = new HashSet<>(entries.size() * 2 + 8);

            for (LogEntry entry : entries) {
                // Lines are selected broadly: an exact APP_CRASH event, any event containing CRASH
                // in any case, or level FATAL. Unless the event is APP_CRASH, a null event or
                // level throws here, and the catch turns that into a failed result.
                boolean isCrash = Intrinsics.areEqual(entry.getEvent(), "APP_CRASH")
                        || StringsKt.contains(entry.getEvent().toUpperCase(Locale.US), "CRASH", false)
                        || Intrinsics.areEqual(entry.getLevel().toUpperCase(Locale.US), "FATAL");
                if (!isCrash) {
                    continue;
                }
                String line = INSTANCE.formatEntry(entry);
                if (line == null || !seenKeys.add(line)) {
                    continue;
                }
                buckets.get(LogCategory.CRASH).add(line);
            }

            // crashEntries uses a narrower test, an exact APP_CRASH event or a FATAL level in any
            // case. Crash-named events without either are written to the file but not counted.
            // Entries with neither a case ID nor a transaction ID go into explicitNamesCount and
            // the rest make up evidencedCount. Example: 5 crash entries, 2 of them without IDs,
            // give 2 and 3.
            int evidencedCount = 0;
            int explicitNamesCount = 0;
            List<LogEntry> crashEntries = new ArrayList<>();
            for (LogEntry entry : entries) {
                if (Intrinsics.areEqual(entry.getEvent(), "APP_CRASH") || StringsKt.equals(entry.getLevel(), "FATAL", true)) {
                    crashEntries.add(entry);
                }
            }
            if (!crashEntries.isEmpty()) {
                for (LogEntry crashEntry : crashEntries) {
                    String caseId = INSTANCE.trimToNull(crashEntry.getCaseId());
                    String transactionId = INSTANCE.trimToNull(crashEntry.getTransactionId());
                    boolean hasCaseId = caseId != null;
                    boolean hasTransactionId = transactionId != null;
                    if (!hasCaseId && !hasTransactionId) {
                        explicitNamesCount++;
                    }
                }
                evidencedCount = crashEntries.size() - explicitNamesCount;
            }

            CrashDiagnostics.CrashUiSummary summary;
            // lastEntry is the first crash entry in list order. Entries are not sorted here, so
            // the caller's order decides which crash the summary describes.
            LogEntry lastEntry = CollectionsKt.firstOrNull(crashEntries);
            if (lastEntry == null) {
                summary = CrashDiagnostics.CrashUiSummary.Companion.empty();
            } else {
                // A missing timestamp, or one not in the UTC millisecond form with a literal Z,
                // shows the export time instead.
                Long timestamp = INSTANCE.parseTimestamp(lastEntry.getTimestamp());
                String timeStr = INSTANCE.formatDisplayTime(timestamp != null ? timestamp : generatedAtMillis);
                // The final flag is true when at least one counted crash entry carries a case ID
                // or a transaction ID.
                summary = new CrashDiagnostics.CrashUiSummary(
                        true,
                        timeStr,
                        INSTANCE.orNotAvailable(lastEntry.getModule()),
                        INSTANCE.orNotAvailable(lastEntry.getExceptionType()),
                        INSTANCE.orNotAvailable(lastEntry.getCaseId()),
                        INSTANCE.orNotAvailable(lastEntry.getTransactionId()),
                        crashEntries.size(),
                        evidencedCount > 0
                );
            }

            String crashReport = CrashDiagnostics.buildReport(
                    appVersion,
                    crashEntries.size(),
                    explicitNamesCount,
                    evidencedCount,
                    summary,
                    generatedAtMillis
            );
            // The report is redacted before it becomes summary.txt, and writeEntry redacts it
            // again when it is stored.
            String summaryText = LogRedactor.redactSensitive(
                    crashReport,
                    16000
            );
            if (summaryText == null) {
                summaryText = crashReport;
            }

            INSTANCE.writeZip(
                    zipFile,
                    summaryText,
                    buckets,
                    !buckets.get(LogCategory.CRASH).isEmpty()
            );

            if (!zipFile.exists() || zipFile.length() <= 0L) {
                return new ExportResult(false, null, null, 0, false, "ZIP was not created");
            }

            // This count can exceed the counted crash entries, because the line filter above is
            // broader. Truncation never applies to this export.
            return new ExportResult(
                    true,
                    zipFile,
                    fileName,
                    buckets.get(LogCategory.CRASH).size(),
                    false,
                    null
            );
        } catch (Throwable error) {
            String message = error.getMessage();
            return new ExportResult(
                    false,
                    null,
                    null,
                    0,
                    false,
                    message != null
                            ? message
                            : "Unable to generate crash diagnostic log"
            );
        }
    }

    /**
     * Returns a fresh map with an empty list for each of the five categories, in declaration
     * order. The export loops call get on it without null checks, so every category must stay
     * present.
     */
    @NonNull
    public final LinkedHashMap<LogCategory, ArrayList<String>> newCategoryMap() {
        return MapsKt.linkedMapOf(
            TuplesKt.to(LogCategory.TRANSACTION, new ArrayList<String>()),
            TuplesKt.to(LogCategory.SYNC, new ArrayList<String>()),
            TuplesKt.to(LogCategory.API, new ArrayList<String>()),
            TuplesKt.to(LogCategory.DATABASE, new ArrayList<String>()),
            TuplesKt.to(LogCategory.CRASH, new ArrayList<String>())
        );
    }

    /**
     * Writes summary.txt and then the five category files in a fixed order, each body redacted by
     * writeEntry. FileOutputStream replaces any existing file. Errors while opening, writing or
     * finishing propagate to the caller. Calling finish inside the try means a failure to complete
     * the archive surfaces, while errors from close alone are swallowed.
     */
    public final void writeZip(
            @NonNull File zipFile,
            @NonNull String summaryText,
            @NonNull Map<LogCategory, ArrayList<String>> buckets,
            boolean hasMatches
    ) throws IOException {
        ZipOutputStream zipStream = null;
        try {
            zipStream =
                    new ZipOutputStream(
                            new BufferedOutputStream(
                                    new FileOutputStream(zipFile)
                            )
                    );

            writeEntry(zipStream, SUMMARY, summaryText);

            writeEntry(
                    zipStream,
                    TRANSACTION,
                    formatSection(
                            buckets.get(LogCategory.TRANSACTION),
                            hasMatches
                    )
            );
            writeEntry(
                    zipStream,
                    SYNC,
                    formatSection(buckets.get(LogCategory.SYNC), hasMatches)
            );
            writeEntry(
                    zipStream,
                    API,
                    formatSection(buckets.get(LogCategory.API), hasMatches)
            );
            writeEntry(
                    zipStream,
                    DATABASE,
                    formatSection(
                            buckets.get(LogCategory.DATABASE),
                            hasMatches
                    )
            );
            writeEntry(
                    zipStream,
                    CRASH,
                    formatSection(buckets.get(LogCategory.CRASH), hasMatches)
            );

            zipStream.finish();
        } finally {
            if (zipStream != null) {
                try {
                    zipStream.close();
                } catch (Throwable ignored) {
                    // Closing is best-effort.
                }
            }
        }
    }

    /**
     * Renders summary.txt from the request and its state. Each ID prefers the request value and
     * then the state's values, skipping null, blank and NOT_AVAILABLE, and prints NOT_AVAILABLE
     * when none is usable. Example: a blank request case ID with state case ID C1 prints Case ID:
     * C1. The finished text is redacted with a 16000 limit.
     */
    @NonNull
    public static String buildSummaryText(
            @NonNull ExportRequest request,
            @NonNull LogSearcher.SearchResult searchResult
    ) {
        UnsentDiagnosticState state = request.state;
        String caseId = INSTANCE.orNotAvailable(
                INSTANCE.firstUsable(
                        request.caseId,
                        state.getCaseId()
                )
        );
        // Falls back to the state's diagnostic ID when neither transaction ID is usable. The same
        // value is printed under both Transaction ID and Diagnostic ID.
        String transactionId = INSTANCE.orNotAvailable(
                INSTANCE.firstUsable(
                        request.transactionId,
                        state.getTransactionId(),
                        state.getDiagnosticId()
                )
        );
        String queueType = INSTANCE.orNotAvailable(
                INSTANCE.firstUsable(request.queueType, state.getQueueType())
        );
        String dbRowId = INSTANCE.orNotAvailable(
                INSTANCE.firstUsable(request.dbRowId, state.getDbRowId())
        );
        // The network state comes only from the request; the state is never consulted for it.
        String networkState = INSTANCE.orNotAvailable(request.networkState);
        String generatedAt = INSTANCE.formatDisplayTime(request.generatedAtMillis);

        int exported = searchResult.getExportedEntryCount();
        boolean truncated = searchResult.getTruncated();

        StringBuilder builder = new StringBuilder(2400);
        builder.append("Application:\n");
        builder.append("Acme Field App\n\n");
        builder.append("App Version: ")
                .append(INSTANCE.orNotAvailable(state.getAppVersion()))
                .append("\n\n");
        builder.append("Case ID: ").append(caseId).append("\n\n");
        builder.append("DB Row ID: ").append(dbRowId).append("\n\n");
        builder.append("Transaction ID: ")
                .append(transactionId)
                .append("\n\n");
        builder.append("Diagnostic ID: ")
                .append(transactionId)
                .append("\n\n");
        builder.append("Queue:\n").append(queueType).append("\n\n");
        builder.append("Image Available: ")
                .append(INSTANCE.orNotAvailable(state.getImageAvailable()))
                .append("\n\n");
        builder.append("Image File Exists: ")
                .append(INSTANCE.orNotAvailable(state.getImageFileExists()))
                .append("\n\n");
        builder.append("Image File Size: ")
                .append(INSTANCE.orNotAvailable(state.getImageFileSize()))
                .append("\n\n");
        builder.append("Image File Status: ")
                .append(INSTANCE.orNotAvailable(state.getImageFileStatus()))
                .append("\n\n");
        builder.append("Current Status: ")
                .append(INSTANCE.orNotAvailable(state.getUnsentStatus()))
                .append("\n\n");
        builder.append("Last Event: ")
                .append(INSTANCE.orNotAvailable(state.getLastKnownEvent()))
                .append("\n\n");
        builder.append("Failure Stage: ")
                .append(INSTANCE.orNotAvailable(state.getFailureStage()))
                .append("\n\n");
        builder.append("Failure Reason: ")
                .append(INSTANCE.orNotAvailable(state.getFailureReason()))
                .append("\n\n");
        builder.append("Server Accepted: ")
                .append(INSTANCE.orNotAvailable(state.getServerAccepted()))
                .append("\n\n");
        builder.append("Local Cleanup: ")
                .append(INSTANCE.orNotAvailable(state.getLocalCleanup()))
                .append("\n\n");
        builder.append("Last Attempt: ")
                .append(INSTANCE.orNotAvailable(state.getLastAttemptTime()))
                .append("\n\n");
        builder.append("Last API: ")
                .append(INSTANCE.orNotAvailable(state.getLastApiName()))
                .append("\n\n");
        builder.append("HTTP Status: ")
                .append(INSTANCE.orNotAvailable(state.getLastHttpStatus()))
                .append("\n\n");
        builder.append("Retry Count: ")
                .append(INSTANCE.orNotAvailable(state.getRetryCount()))
                .append("\n\n");
        builder.append("Network: ").append(networkState).append("\n\n");
        builder.append("Crash Detected: ")
                .append(INSTANCE.orNotAvailable(state.getCrashDetected()))
                .append("\n\n");
        builder.append("Last Crash: ")
                .append(INSTANCE.orNotAvailable(state.getLastCrashTime()))
                .append("\n\n");
        builder.append("Crash Module: ")
                .append(INSTANCE.orNotAvailable(state.getCrashModule()))
                .append("\n\n");
        builder.append("Exception: ")
                .append(INSTANCE.orNotAvailable(state.getCrashException()))
                .append("\n\n");
        // The same count is printed under two labels. In generateDiagnosticLog it is the filtered
        // entry count, taken before duplicate or unformattable lines were dropped.
        builder.append("exportedEntryCount: ")
                .append(exported)
                .append("\n\n");
        builder.append("truncated: ").append(truncated).append("\n\n");
        builder.append("Matched Log Entries: ")
                .append(exported)
                .append("\n\n");

        // Shown only when the search reported truncation.
        if (truncated) {
            builder.append(
                    "WARNING: Diagnostic export was truncated. Earlier diagnostic events may not be included.\n\n"
            );
        }

        builder.append("Generated At: ")
                .append(generatedAt)
                .append("\n");

        String redacted = LogRedactor.redactSensitive(
                builder.toString(),
                16000
        );
        return redacted != null ? redacted : builder.toString();
    }

    /**
     * Example: case ID "AB 12/x" gives the diagnostic prefix, then AB_12_x, an underscore, the
     * yyyyMMdd_HHmmss local time and .zip. With no usable case ID, the case part and its
     * underscore are left out.
     */
    @NonNull
    public static String buildFileName(
            @Nullable String caseId,
            long generatedAtMillis
    ) {
        String timestamp = INSTANCE.formatFileTimestamp(generatedAtMillis);
        String normalizedCaseId = sanitizeFilePart(caseId);
        if (normalizedCaseId == null) {
            return "Acme_Diagnostic_" + timestamp + ".zip";
        }
        return "Acme_Diagnostic_"
                + normalizedCaseId
                + "_"
                + timestamp
                + ".zip";
    }

    /**
     * Replaces each character outside ASCII letters, digits, underscore and hyphen with an
     * underscore, collapses runs of underscores, trims them from both ends and keeps at most 64
     * characters. Example: " a.b//c_ " becomes a_b_c. Returns null for null, blank or exact
     * NOT_AVAILABLE input, or when nothing but underscores would remain.
     */
    @Nullable
    public static String sanitizeFilePart(@Nullable String value) {
        if (value == null || StringsKt.isBlank(value) || Intrinsics.areEqual(value, "NOT_AVAILABLE")) {
            return null;
        }
        String safe = new Regex("[^A-Za-z0-9_-]").replace(value, "_");
        safe = new Regex("_+").replace(safe, "_");
        safe = StringsKt.trim(safe, '_');
        if (StringsKt.isBlank(safe)) {
            return null;
        }
        return StringsKt.take(safe, 64);
    }

    /**
     * Joins the lines with newlines and adds a trailing newline, and the -1 limit means no line is
     * cut. A null or empty list becomes a one-line comment whose wording depends on
     * hasRecordMatches.
     */
    @NonNull
    public final String formatSection(
            @Nullable List<String> lines,
            boolean hasRecordMatches
    ) {
        if (lines == null || lines.isEmpty()) {
            return hasRecordMatches
                    ? "# No events classified into this file.\n"
                    : "# No matching diagnostic log entries found for this record.\n";
        }
        return CollectionsKt.joinToString(lines, "\n", "", "\n", -1, "...", null);
    }

    /**
     * Redacts the content with a limit of its length plus 64, so 1000 characters give 1064 and
     * empty content gives 65. A null from redaction stores a fixed redacted marker instead. Every
     * entry is written as UTF-8.
     */
    public final void writeEntry(
            @NonNull ZipOutputStream zipStream,
            @NonNull String name,
            @NonNull String content
    ) throws IOException {
        String safeContent = LogRedactor.redactSensitive(
                content,
                RangesKt.coerceAtLeast(content.length(), 1) + 64
        );
        byte[] bytes =
                (safeContent != null
                        ? safeContent
                        : "# [REDACTED]\n")
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8);
        zipStream.putNextEntry(new ZipEntry(name));
        zipStream.write(bytes);
        zipStream.closeEntry();
    }

    /**
     * Produces the JSON line used for most bucket entries and as the dedupe key. The message and
     * stack trace are redacted with 8000 limits and the error code with 120, then put into a copy
     * of the entry. That copy is serialized and the JSON redacted again. Any exception returns
     * null, which every caller treats as skip.
     */
    @Nullable
    public final String formatEntry(@NonNull LogEntry entry) {
        try {
            String message = LogRedactor.redactSensitive(
                    entry.getMessage(),
                    8000
            );
            String stackTrace = LogRedactor.redactSensitive(
                    entry.getStackTrace(),
                    8000
            );
            LogEntry safe = LogEntry.copyDefault(
                    entry,
                    null,
                    null,
                    null,
                    null,
                    null,
                    message,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    LogRedactor.redactSensitive(
                            entry.getErrorCode(),
                            120
                    ),
                    null,
                    stackTrace,
                    24543,
                    null
            );
            String json = LogEntryJson.INSTANCE.toJson(safe);
            return LogRedactor.redactSensitive(
                    json,
                    8000
            );
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Uses the same redaction as formatEntry, except that the message limit is 16000. The copy is
     * rendered by ApiCallDiagnostics instead of JSON, and the final pass uses the text length plus
     * 64. Any exception returns null.
     */
    @Nullable
    public final String formatFullEntry(@NonNull LogEntry entry) {
        try {
            String message = LogRedactor.redactSensitive(
                    entry.getMessage(),
                    16000
            );
            String stackTrace = LogRedactor.redactSensitive(
                    entry.getStackTrace(),
                    8000
            );
            LogEntry safe = LogEntry.copyDefault(
                    entry,
                    null,
                    null,
                    null,
                    null,
                    null,
                    message,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    LogRedactor.redactSensitive(
                            entry.getErrorCode(),
                            120
                    ),
                    null,
                    stackTrace,
                    24543,
                    null
            );
            String text = ApiCallDiagnostics.formatLogMessage(safe);
            return LogRedactor.redactSensitive(
                    text,
                    RangesKt.coerceAtLeast(text.length(), 1) + 64
            );
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Scans the files in list order, taking only names that start with emergency-crash.log,
     * case-sensitively, so names with a suffix after it also qualify. Each line goes to a
     * CrashEntryCollector that adds matching crash keys to crashBucket and seenKeys. A read error
     * ends only that file, and lines already added stay.
     */
    public final void collectEmergencyCrashes(
            @NonNull List<File> files,
            @Nullable String caseId,
            @Nullable String transactionId,
            @NonNull List<String> crashBucket,
            @NonNull Set<String> seenKeys
    ) {
        if (caseId == null && transactionId == null) {
            return;
        }
        for (File file : files) {
            if (
                    !file.isFile()
                            || !StringsKt.startsWith(file.getName(),
                            "emergency-crash.log", false)
            ) {
                continue;
            }
            try {
                FilesKt.forEachLine(file, Charsets.UTF_8, new CrashEntryCollector(caseId, transactionId, seenKeys, crashBucket));
            } catch (Throwable ignored) {
                // Best-effort emergency file merge.
            }
        }
    }

    /**
     * Deletes files in the directory whose names end in .zip and start with either export prefix,
     * case-sensitively. Other files and subdirectories are kept. A null listing, for a
     * non-directory or a failed read, and any error end the sweep silently.
     */
    public final void deleteOldExports(@NonNull File outputDirectory) {
        try {
            File[] files = outputDirectory.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                if (
                        file.isFile()
                                && StringsKt.endsWith(file.getName(), ".zip", false)
                                && (
                                StringsKt.startsWith(file.getName(),
                                        "Acme_Diagnostic_",
                                        false)
                                        || StringsKt.startsWith(file.getName(),
                                        "Acme_Crash_Diagnostics_",
                                        false)
                        )
                ) {
                    //noinspection ResultOfMethodCallIgnored
                    file.delete();
                }
            }
        } catch (Throwable ignored) {
            // File cleanup is best-effort.
        }
    }

    /**
     * The first match wins, in this order: crash, sync, API, database, and transaction as the
     * default. Event and level are upper-cased with Locale.US, and CRASH, UNCAUGHT and ANR match
     * anywhere in the event. Example: SYNC_DB_FAIL at level INFO is SYNC, because the SYNC_ prefix
     * is tested before the database checks, while DB_CRASH is CRASH.
     */
    @NonNull
    public static LogCategory categoryOf(@NonNull LogEntry entry) {
        String event = entry.getEvent()
                .toUpperCase(java.util.Locale.US);

        if (
                Intrinsics.areEqual(
                        entry.getLevel().toUpperCase(java.util.Locale.US),
                        "FATAL"
                )
                        || StringsKt.contains(event, "CRASH", false)
                        || StringsKt.contains(event, "UNCAUGHT", false)
                        || StringsKt.contains(event, "ANR", false)
        ) {
            return LogCategory.CRASH;
        }

        if (StringsKt.startsWith(event, "SYNC_", false)) {
            return LogCategory.SYNC;
        }

        if (
                StringsKt.startsWith(event, "API_", false)
                        || Intrinsics.areEqual(
                                event,
                                "FINAL_SUBMIT_OTP_REQUEST_RESULT"
                        )
                        || Intrinsics.areEqual(
                                event,
                                "FINAL_SUBMIT_OTP_VERIFICATION_RESULT"
                        )
        ) {
            return LogCategory.API;
        }

        if (
                StringsKt.contains(event, "DB_", false)
                        || StringsKt.endsWith(event, "_DB", false)
                        || StringsKt.contains(event, "FILE_DB", false)
                        || StringsKt.contains(event, "UPLOAD_DB", false)
                        || StringsKt.contains(event, "ACTION_DB", false)
                        || StringsKt.startsWith(event, "QUEUE_SAVE", false)
                        || StringsKt.startsWith(event, "FILE_LOCAL", false)
        ) {
            return LogCategory.DATABASE;
        }

        return LogCategory.TRANSACTION;
    }

    /**
     * With an empty list, the state's crash fields are reused when the state already says YES, and
     * otherwise the empty summary is returned. Else the first line is parsed back into an entry,
     * and an unparsable line gives the empty summary. generateDiagnosticLog passes its whole crash
     * bucket, whose lines all come from formatEntry, and the count shown is that bucket's size.
     */
    @NonNull
    public final CrashDiagnostics.CrashUiSummary buildSummary(
            @NonNull List<String> emergencyCrashLines,
            @NonNull ExportRequest request
    ) {
        if (emergencyCrashLines.isEmpty()) {
            if (
                    Intrinsics.areEqual(
                            request.state.getCrashDetected(),
                            "YES"
                    )
            ) {
                return new CrashDiagnostics.CrashUiSummary(
                        true,
                        request.state.getLastCrashTime(),
                        request.state.getCrashModule(),
                        request.state.getCrashException(),
                        null,
                        null,
                        0,
                        true,
                        48,
                        null
                );
            }
            return CrashDiagnostics.CrashUiSummary.Companion.empty();
        }

        LogEntry last = LogEntryJson.INSTANCE.parseEntry(
                CollectionsKt.first(emergencyCrashLines)
        );
        if (last == null) {
            return CrashDiagnostics.CrashUiSummary.Companion.empty();
        }
        return new CrashDiagnostics.CrashUiSummary(
                true,
                formatTimestamp(last.getTimestamp()),
                orNotAvailable(last.getModule()),
                orNotAvailable(last.getExceptionType()),
                orNotAvailable(last.getCaseId()),
                orNotAvailable(last.getTransactionId()),
                emergencyCrashLines.size(),
                true
        );
    }

    /**
     * Null or whitespace-only values become NOT_AVAILABLE; any other value is returned untrimmed.
     */
    @NonNull
    public final String orNotAvailable(@Nullable String value) {
        return value == null || StringsKt.isBlank(value) ? "NOT_AVAILABLE" : value;
    }

    /**
     * Returns the first argument that is non-null, not blank and not NOT_AVAILABLE, untrimmed.
     * Returns null when none qualifies, including with no arguments.
     */
    @Nullable
    public final String firstUsable(@Nullable String... values) {
        for (String value : values) {
            if (
                    value != null
                            && !StringsKt.isBlank(value)
                            && !Intrinsics.areEqual(value, "NOT_AVAILABLE")
            ) {
                return value;
            }
        }
        return null;
    }

    /**
     * The queue type is ignored, so a query carrying only a queue type skips the search.
     */
    public final boolean hasAnyIdentity(
            @NonNull LogSearcher.SearchQuery query
    ) {
        String caseId = query.getCaseId();
        String transactionId = query.getTransactionId();
        String dbRowId = query.getDbRowId();
        return (caseId != null && !StringsKt.isBlank(caseId))
                || (transactionId != null && !StringsKt.isBlank(transactionId))
                || (dbRowId != null && !StringsKt.isBlank(dbRowId));
    }

    /**
     * The case ID is checked first and then the transaction ID, each ignoring case against the
     * entry's trimmed value. A null argument never matches. The arguments themselves are not
     * trimmed here, since callers pass values already run through trimToNull. Example: c-7 matches
     * an entry whose case ID is " C-7 ".
     */
    public final boolean entryMatchesIds(
            @NonNull LogEntry entry,
            @Nullable String caseId,
            @Nullable String transactionId
    ) {
        String entryCaseId = trimToNull(entry.getCaseId());
        String entryTransactionId = trimToNull(entry.getTransactionId());
        if (caseId != null && entryCaseId != null && StringsKt.equals(caseId, entryCaseId, true)) {
            return true;
        }
        return transactionId != null
                && entryTransactionId != null
                && StringsKt.equals(transactionId, entryTransactionId, true);
    }

    /**
     * Blank input and the exact NOT_AVAILABLE placeholder become null, and anything else is
     * trimmed. The placeholder is compared before trimming, so " NOT_AVAILABLE " comes back as
     * NOT_AVAILABLE.
     */
    @Nullable
    public final String trimToNull(@Nullable String value) {
        if (
                value == null
                        || StringsKt.isBlank(value)
                        || Intrinsics.areEqual(value, "NOT_AVAILABLE")
        ) {
            return null;
        }
        return StringsKt.trim(value).toString();
    }

    /**
     * Returns epoch millis for the UTC form with milliseconds and a literal Z, or null for blank
     * or unparsable input. A new formatter is built on each call, so no SimpleDateFormat, which is
     * not thread-safe, is shared.
     */
    @Nullable
    public final Long parseTimestamp(@Nullable String value) {
        if (value == null || StringsKt.isBlank(value)) {
            return null;
        }
        try {
            SimpleDateFormat firestore = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    java.util.Locale.US
            );
            firestore.setTimeZone(TimeZone.getTimeZone("UTC"));
            java.util.Date parsed =
                    firestore.parse(StringsKt.trim(value).toString());
            return parsed != null
                    ? Long.valueOf(parsed.getTime())
                    : null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Converts the same UTC form to the local display format. Blank input gives NOT_AVAILABLE, and
     * input that fails to parse is returned exactly as given.
     */
    @NonNull
    public final String formatTimestamp(@Nullable String rawTimestamp) {
        if (rawTimestamp == null || StringsKt.isBlank(rawTimestamp)) {
            return "NOT_AVAILABLE";
        }
        try {
            SimpleDateFormat firestore = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    java.util.Locale.US
            );
            firestore.setTimeZone(TimeZone.getTimeZone("UTC"));
            java.util.Date parsed =
                    firestore.parse(StringsKt.trim(rawTimestamp).toString());
            if (parsed == null) {
                return rawTimestamp;
            }
            return formatDisplayTime(parsed.getTime());
        } catch (Throwable ignored) {
            return rawTimestamp;
        }
    }

    /**
     * Uses the device's default time zone with English month abbreviations, so the same millis
     * print differently on devices set to other zones.
     */
    @NonNull
    public final String formatDisplayTime(long millis) {
        SimpleDateFormat format = new SimpleDateFormat(
                "dd-MMM-yyyy HH:mm:ss",
                java.util.Locale.US
        );
        format.setTimeZone(TimeZone.getDefault());
        return format.format(new java.util.Date(millis));
    }

    /**
     * Gives local time to the second, as digits with one underscore, so export names from one zone
     * sort by time.
     */
    @NonNull
    public final String formatFileTimestamp(long millis) {
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyyMMdd_HHmmss",
                java.util.Locale.US
        );
        format.setTimeZone(TimeZone.getDefault());
        return format.format(new java.util.Date(millis));
    }

    /**
     * True when the path already is a directory or mkdirs creates it along with any missing
     * parents. False for an existing plain file, a failed create or any thrown error.
     */
    public final boolean ensureDirectory(@NonNull File directory) {
        try {
            return directory.exists()
                    ? directory.isDirectory()
                    : directory.mkdirs();
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Tolerates null, and ignores both the delete result and any error.
     */
    public static void deleteQuietly(@Nullable File file) {
        if (file != null) {
            try {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            } catch (Throwable ignored) {
                // Deletion is best-effort.
            }
        }
    }

}
