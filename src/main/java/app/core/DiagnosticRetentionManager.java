/*
 * Decides whether diagnostic log entries for a case, transaction or queued database row may be
 * dropped or must be kept, and filters a log list down to the entries for one requested record.
 * filterForRequestedRecord gets a PendingQueueSnapshot from a provider, keeps entries that pass
 * matchesRecord, and asks decideForRecord for a RetentionDecision; decideForRecord falls back to
 * evaluateQueueRecords for case-level evidence. Both decision methods check in a fixed order:
 * pending queue work, crash, cleanup conflict, success-and-cleanup pairs, then failure
 * classification. RESOLVED comes only from a complete success-and-cleanup pair, so a lack of
 * evidence ends in RETAIN or AMBIGUOUS.
 */
package app.core;


import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import lombok.Getter;

/**
 * The class has no fields besides constants and the singleton, so the instance helpers reached
 * through INSTANCE depend only on their arguments.
 */
public final class DiagnosticRetentionManager {
    @NonNull
    private static final String MODULE = "DiagnosticRetentionManager";
    /**
     * Printed in place of a missing id in log text. normalizeId also treats it, ignoring case, as
     * an absent id.
     */
    @NonNull
    private static final String NA = "NOT_AVAILABLE";

    /**
     * The static entry points reach every instance helper through this one object.
     */
    @NonNull
    public static final DiagnosticRetentionManager INSTANCE = new DiagnosticRetentionManager();

    /**
     * RETAIN keeps the entries. RESOLVED means server success and local cleanup were both seen.
     * AMBIGUOUS means the ids or the log evidence were not enough to decide either way.
     */
    public enum RetentionStatus {
        RETAIN,
        RESOLVED,
        AMBIGUOUS
    }

    /**
     * Gives the pending-queue state for one case id. filterForRequestedRecord calls it for the
     * requested case and once for each other case found in the logs. Callers replace a null result
     * with an all-pending snapshot.
     */
    public interface PendingSnapshotProvider {
        @Nullable PendingQueueSnapshot snapshot(@Nullable String caseId);
    }

    /**
     * Three queue lanes (action, upload, file), each flagged true when work may still be pending.
     * The code builds an all-true snapshot whenever the real state is unknown, so unknown state is
     * treated as pending.
     */
    public static final class PendingQueueSnapshot {
        public final boolean hasPendingAction;
        public final boolean hasPendingUpload;
        public final boolean hasPendingFile;

        public PendingQueueSnapshot(boolean hasPendingAction, boolean hasPendingUpload, boolean hasPendingFile) {
            this.hasPendingAction = hasPendingAction;
            this.hasPendingUpload = hasPendingUpload;
            this.hasPendingFile = hasPendingFile;
        }

        /**
         * Both decision methods return RETAIN as soon as this is true, before any log evidence is
         * read.
         */
        public boolean hasAnyPending() {
            return hasPendingAction || hasPendingUpload || hasPendingFile;
        }

        public boolean hasPendingAction() {
            return hasPendingAction;
        }

        public boolean hasPendingFile() {
            return hasPendingFile;
        }

        public boolean hasPendingUpload() {
            return hasPendingUpload;
        }

        /**
         * Value equality over the three flags, matching hashCode below.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PendingQueueSnapshot)) {
                return false;
            }
            PendingQueueSnapshot other = (PendingQueueSnapshot) o;
            if (hasPendingAction != other.hasPendingAction) {
                return false;
            }
            if (hasPendingUpload != other.hasPendingUpload) {
                return false;
            }
            return hasPendingFile == other.hasPendingFile;
        }

        @Override
        public int hashCode() {
            return (Boolean.hashCode(hasPendingAction) * 31 + Boolean.hashCode(hasPendingUpload)) * 31
                    + Boolean.hashCode(hasPendingFile);
        }

        @Override
        public String toString() {
            return "PendingQueueSnapshot(hasPendingAction=" + hasPendingAction +
                    ", hasPendingUpload=" + hasPendingUpload +
                    ", hasPendingFile=" + hasPendingFile + ")";
        }
    }

    @Getter
    public static final class RetentionDecision {
        @NonNull
        private final RetentionStatus status;
        @NonNull
        private final String reason;
        @Nullable
        private final String caseId;
        @Nullable
        private final String transactionId;
        @Nullable
        private final String dbRowId;
        @Nullable
        private final String queueType;

        public RetentionDecision(
                @NonNull RetentionStatus status,
                @NonNull String reason,
                @Nullable String caseId,
                @Nullable String transactionId,
                @Nullable String dbRowId,
                @Nullable String queueType
        ) {
            this.status = status;
            this.reason = reason;
            this.caseId = caseId;
            this.transactionId = transactionId;
            this.dbRowId = dbRowId;
            this.queueType = queueType;
        }

        // Each set bit in mask keeps the current value of that field instead of the given one.
        @NonNull
        public static RetentionDecision copy$default(
                @NonNull RetentionDecision decision,
                @Nullable RetentionStatus status,
                @Nullable String reason,
                @Nullable String caseId,
                @Nullable String transactionId,
                @Nullable String dbRowId,
                @Nullable String queueType,
                int mask,
                @Nullable Object marker
        ) {
            // Example: mask 15 sets bits 1, 2, 4 and 8. That keeps status, reason, caseId and
            // transactionId from the decision and takes dbRowId and queueType from the arguments,
            // which is how decideForRecord uses it.
            return decision.withFields(
                    (mask & 1) != 0 ? decision.status : status,
                    (mask & 2) != 0 ? decision.reason : reason,
                    (mask & 4) != 0 ? decision.caseId : caseId,
                    (mask & 8) != 0 ? decision.transactionId : transactionId,
                    (mask & 0x10) != 0 ? decision.dbRowId : dbRowId,
                    (mask & 0x20) != 0 ? decision.queueType : queueType
            );
        }

        /**
         * Builds a new decision from the given values and leaves this one unchanged.
         */
        @NonNull
        public RetentionDecision withFields(
                @NonNull RetentionStatus status,
                @NonNull String reason,
                @Nullable String caseId,
                @Nullable String transactionId,
                @Nullable String dbRowId,
                @Nullable String queueType
        ) {
            return new RetentionDecision(status, reason, caseId, transactionId, dbRowId, queueType);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof RetentionDecision)) {
                return false;
            }
            RetentionDecision other = (RetentionDecision) o;
            if (status != other.status) {
                return false;
            }
            if (!Objects.equals(reason, other.reason)) {
                return false;
            }
            if (!Objects.equals(caseId, other.caseId)) {
                return false;
            }
            if (!Objects.equals(transactionId, other.transactionId)) {
                return false;
            }
            if (!Objects.equals(dbRowId, other.dbRowId)) {
                return false;
            }
            return Objects.equals(queueType, other.queueType);
        }

        @Override
        public int hashCode() {
            // status and reason are non-null by contract, so only the four ids get a null check. A
            // null id contributes 0 before the next multiply by 31.
            int result = (status.hashCode() * 31 + reason.hashCode()) * 31;
            result = (result + (caseId == null ? 0 : caseId.hashCode())) * 31;
            result = (result + (transactionId == null ? 0 : transactionId.hashCode())) * 31;
            result = (result + (dbRowId == null ? 0 : dbRowId.hashCode())) * 31;
            return result + (queueType != null ? queueType.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "RetentionDecision(status=" + status + ", reason=" + reason + ", caseId=" + caseId
                    + ", transactionId=" + transactionId + ", dbRowId=" + dbRowId + ", queueType=" + queueType + ")";
        }
    }

    /**
     * retainedEntries holds the entries that matched the requested record, filteredOutCount counts
     * every other input entry, and decision is the verdict for the requested record.
     */
    public static final class FilterResult {
        @NonNull
        private final List<LogEntry> retainedEntries;
        /**
         * Equals the input size minus the retained size, because each input entry is either kept
         * or counted, never both.
         */
        public final int filteredOutCount;
        @NonNull
        private final RetentionDecision decision;

        public FilterResult(@NonNull List<LogEntry> retainedEntries, int filteredOutCount, @NonNull RetentionDecision decision) {
            this.retainedEntries = retainedEntries;
            this.filteredOutCount = filteredOutCount;
            this.decision = decision;
        }

        @NonNull
        public List<LogEntry> getRetainedEntries() {
            return retainedEntries;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof FilterResult)) {
                return false;
            }
            FilterResult other = (FilterResult) o;
            if (!Objects.equals(retainedEntries, other.retainedEntries)) {
                return false;
            }
            if (filteredOutCount != other.filteredOutCount) {
                return false;
            }
            return Objects.equals(decision, other.decision);
        }

        @Override
        public int hashCode() {
            return (retainedEntries.hashCode() * 31 + filteredOutCount) * 31 + decision.hashCode();
        }

        @Override
        public String toString() {
            return "FilterResult(retainedEntries=" + retainedEntries + ", filteredOutCount=" + filteredOutCount
                    + ", decision=" + decision + ")";
        }
    }

    /**
     * The lambda captures the context and calls buildPendingSnapshot on every request, so each
     * lookup queries the queues anew and nothing is cached.
     */
    @NonNull
    public static PendingSnapshotProvider createSnapshotProvider(@Nullable Context context) {
        return caseId -> buildPendingSnapshot(context, caseId);
    }

    /**
     * Reports which queue lanes still hold work for a case. Any missing input or failed query
     * reads as pending.
     */
    @NonNull
    public static PendingQueueSnapshot buildPendingSnapshot(@Nullable Context context, @Nullable String caseId) {
        if (context == null) {
            return new PendingQueueSnapshot(true, true, true);
        }
        // The queue lookups take an int. A case id that does not parse, such as "A12", gets an
        // all-pending snapshot here instead of a lookup.
        Integer caseIdInt = StringsKt.toIntOrNull(caseId);
        if (caseIdInt == null) {
            return new PendingQueueSnapshot(true, true, true);
        }
        // Each flag starts true and stays true if its query throws, so a failed lookup cannot
        // clear a lane.
        boolean safeActionPending = true;
        try {
            // The action lane counts as pending only when at least one pending action row exists
            // for the case.
            safeActionPending = ActionDbHandler.countPendingActionsForCase(context, caseIdInt) > 0;
        } catch (Throwable ignored) {
        }
        boolean safeUploadPending = true;
        try {
            // Upload lane pending is taken as the case existing in the upload table. The file lane
            // below follows the same rule with the file table.
            safeUploadPending = UploadDbHandler.isCaseExist(context, caseIdInt);
        } catch (Throwable ignored) {
        }
        boolean safeFilePending = true;
        try {
            safeFilePending = FileDbHandler.isCaseExist(context, caseIdInt);
        } catch (Throwable ignored) {
        }
        try {
            return new PendingQueueSnapshot(safeActionPending, safeUploadPending, safeFilePending);
        } catch (Throwable ignored) {
            return new PendingQueueSnapshot(true, true, true);
        }
    }

    /**
     * Case-level verdict. The checks run in a fixed order and the first one that fires decides;
     * ids are normalized first, so "0" or "null" count as absent.
     */
    @NonNull
    public static RetentionDecision evaluateQueueRecords(
            @NonNull List<LogEntry> records,
            @Nullable String caseId,
            @Nullable String transactionId,
            @NonNull PendingQueueSnapshot pendingQueueSnapshot
    ) {
        String safeCaseId = INSTANCE.normalizeId(caseId);
        String safeTransactionId = INSTANCE.normalizeId(transactionId);
        // Example: caseId "0" and transactionId "NOT_AVAILABLE" both normalize to null, giving
        // AMBIGUOUS before the snapshot is even read.
        if (safeCaseId == null && safeTransactionId == null) {
            return new RetentionDecision(
                    RetentionStatus.AMBIGUOUS,
                    "MISSING_CASE_AND_TRANSACTION",
                    safeCaseId,
                    safeTransactionId,
                    null,
                    null
            );
        }
        // Pending work wins over any log evidence, so even a logged success is kept while a lane
        // still holds rows.
        if (pendingQueueSnapshot.hasAnyPending()) {
            return new RetentionDecision(
                    RetentionStatus.RETAIN,
                    "PENDING_QUEUE_RECORDS",
                    safeCaseId,
                    safeTransactionId,
                    null,
                    null
            );
        }

        // Collects the evidence entries for this case or transaction.
        List<LogEntry> matchedEntries = new ArrayList<>();
        for (LogEntry entry : records) {
            String entryCaseId = INSTANCE.extractCaseId(entry);
            boolean caseMatch = safeCaseId != null && StringsKt.equals(entryCaseId, safeCaseId, false);
            // Entries of another case never count as transaction evidence.
            boolean noCaseConflict = safeCaseId == null || entryCaseId == null
                    || StringsKt.equals(entryCaseId, safeCaseId, false);
            boolean txMatch = safeTransactionId != null && StringsKt.equals(INSTANCE.normalizeId(entry.getTransactionId()), safeTransactionId, false);
            // An entry is taken if it names the case, or if it names no other case and either
            // carries the transaction id or no case id was given. With only a transaction id
            // given, every entry that passes the conflict check is taken. Example: caseId "5" and
            // tx "T1": an entry with case "6" and tx "T1" is skipped, and an entry with no case
            // and tx "T1" is taken.
            if (caseMatch || (noCaseConflict && (txMatch || (safeCaseId == null && safeTransactionId != null)))) {
                matchedEntries.add(entry);
            }
        }

        // With ids present but no matching entry there is nothing to prove cleanup, so the result
        // is AMBIGUOUS rather than RESOLVED.
        if (matchedEntries.isEmpty()) {
            return new RetentionDecision(
                    RetentionStatus.AMBIGUOUS,
                    "NO_DIAGNOSTIC_EVIDENCE",
                    safeCaseId,
                    safeTransactionId,
                    null,
                    null
            );
        }

        // The event must be exactly "APP_CRASH" (case-sensitive), while the level "FATAL" matches
        // in any case. One such entry anywhere in the evidence forces RETAIN.
        for (LogEntry entry : matchedEntries) {
            if (StringsKt.equals(entry.getEvent(), "APP_CRASH", false)
                    || StringsKt.equals(entry.getLevel(), "FATAL", true)) {
                return new RetentionDecision(
                        RetentionStatus.RETAIN,
                        "CRASH",
                        safeCaseId,
                        safeTransactionId,
                        null,
                        null
                );
            }
        }

        // Any non-null result from UploadDiagnostics.findCleanupConflict over the evidence forces
        // RETAIN with this fixed reason.
        Object cleanupConflict = UploadDiagnostics.INSTANCE.findCleanupConflict(matchedEntries);
        if (cleanupConflict != null) {
            return new RetentionDecision(
                    RetentionStatus.RETAIN,
                    "SERVER_SUCCESS_LOCAL_DELETE_FAILED",
                    safeCaseId,
                    safeTransactionId,
                    null,
                    null
            );
        }

        // Finds which lanes the evidence touches. One entry can count for more than one lane, for
        // example a message carrying both queueType=UPLOAD and api=Account/Action.
        boolean hasActionRecords = matchedEntries.stream().anyMatch(INSTANCE::isActionRecord);
        boolean hasCaseRecords = matchedEntries.stream().anyMatch(INSTANCE::isCaseRecord);
        boolean hasFileRecords = matchedEntries.stream().anyMatch(INSTANCE::isFileRecord);
        // Evidence with no lane marks cannot be checked for success pairs. A classified failure
        // keeps it; otherwise the result is AMBIGUOUS.
        if (!hasActionRecords && !hasCaseRecords && !hasFileRecords) {
            String reason = INSTANCE.classifyFailure(matchedEntries);
            if (reason != null) {
                return new RetentionDecision(
                        RetentionStatus.RETAIN,
                        reason,
                        safeCaseId,
                        safeTransactionId,
                        null,
                        null
                );
            }
            return new RetentionDecision(
                    RetentionStatus.AMBIGUOUS,
                    "NO_QUEUE_LANE_EVIDENCE",
                    safeCaseId,
                    safeTransactionId,
                    null,
                    null
            );
        }

        // A lane with no entries counts as resolved, and a lane with entries needs its own
        // sync-then-delete pair. Example: entries SYNC_CASE_UPLOAD_SUCCESS then
        // UPLOAD_DB_DELETE_SUCCESS give no action or file records and a resolved case lane, so the
        // result is RESOLVED.
        boolean actionResolved = !hasActionRecords || INSTANCE.hasSuccessPair(
                matchedEntries,
                "SYNC_ACTION_UPLOAD_SUCCESS",
                "ACTION_DB_DELETE_SUCCESS"
        );
        boolean caseResolved = !hasCaseRecords || INSTANCE.hasSuccessPair(
                matchedEntries,
                "SYNC_CASE_UPLOAD_SUCCESS",
                "UPLOAD_DB_DELETE_SUCCESS"
        );
        boolean fileResolved = !hasFileRecords || INSTANCE.hasSuccessPair(
                matchedEntries,
                "SYNC_FILE_UPLOAD_SUCCESS",
                "FILE_DB_DELETE_SUCCESS"
        );

        if (actionResolved && caseResolved && fileResolved) {
            return new RetentionDecision(
                    RetentionStatus.RESOLVED,
                    "SERVER_SUCCESS_AND_LOCAL_CLEANUP_NO_PENDING",
                    safeCaseId,
                    safeTransactionId,
                    null,
                    null
            );
        }

        // When no specific failure is found, the generic reason is swapped for one saying that a
        // success-and-cleanup pair is incomplete.
        String reason = INSTANCE.resolveFailureReason(matchedEntries);
        if (StringsKt.equals(reason, "AMBIGUOUS_OR_FAILURE_SIGNAL", false)) {
            reason = "INCOMPLETE_SUCCESS_CLEANUP_PAIR";
        }
        return new RetentionDecision(
                RetentionStatus.RETAIN,
                reason,
                safeCaseId,
                safeTransactionId,
                null,
                null
        );
    }

    /**
     * Record-level verdict for one queued row. It adds dbRowId and queueType to the case-level
     * logic and checks the requested lane's pair before falling back to evaluateQueueRecords.
     */
    @NonNull
    public static RetentionDecision decideForRecord(
            @NonNull List<LogEntry> records,
            @Nullable String caseId,
            @Nullable String dbRowId,
            @Nullable String queueType,
            @Nullable String transactionId,
            @NonNull PendingQueueSnapshot pendingQueueSnapshot
    ) {
        String safeCaseId = INSTANCE.normalizeId(caseId);
        String safeDbRowId = INSTANCE.normalizeId(dbRowId);
        String safeTransactionId = INSTANCE.normalizeId(transactionId);
        // Aliases collapse here, e.g. "images" becomes "FILE" and "cases" becomes "UPLOAD", so the
        // switch below sees only canonical names for known aliases.
        String safeQueueType = INSTANCE.normalizeQueueType(queueType);

        if (pendingQueueSnapshot.hasAnyPending()) {
            // pendingReason uses the queue type to choose which pending lane the reason names.
            return new RetentionDecision(RetentionStatus.RETAIN, INSTANCE.pendingReason(pendingQueueSnapshot, safeQueueType), safeCaseId, safeTransactionId, safeDbRowId, safeQueueType);
        }

        // The input is filtered again with the same rule, so a caller may pass an unfiltered list.
        List<LogEntry> matchedEntries = new ArrayList<>();
        for (LogEntry entry : records) {
            if (matchesRecord(entry, safeCaseId, safeTransactionId, safeDbRowId)) {
                matchedEntries.add(entry);
            }
        }

        if (!matchedEntries.isEmpty()) {
            for (LogEntry entry : matchedEntries) {
                if (StringsKt.equals(entry.getEvent(), "APP_CRASH", false)
                        || StringsKt.equals(entry.getLevel(), "FATAL", true)) {
                    return new RetentionDecision(RetentionStatus.RETAIN, "CRASH", safeCaseId, safeTransactionId, safeDbRowId, safeQueueType);
                }
            }
        }
        // This runs even when nothing matched; any non-null conflict forces RETAIN.
        Object cleanupConflict = UploadDiagnostics.INSTANCE.findCleanupConflict(matchedEntries);
        if (cleanupConflict != null) {
            return new RetentionDecision(RetentionStatus.RETAIN, "SERVER_SUCCESS_LOCAL_DELETE_FAILED", safeCaseId, safeTransactionId, safeDbRowId, safeQueueType);
        }

        // Only a canonical type selects a lane pair. An unknown type such as "SYNC" matches no
        // case, leaves cleanupEvents null and falls through to the generic path below.
        if (safeQueueType != null) {
            Pair<String, String> cleanupEvents = null;
            switch (safeQueueType) {
                case "ACTION":
                    cleanupEvents = new Pair<>("SYNC_ACTION_UPLOAD_SUCCESS", "ACTION_DB_DELETE_SUCCESS");
                    break;
                case "UPLOAD":
                    cleanupEvents = new Pair<>("SYNC_CASE_UPLOAD_SUCCESS", "UPLOAD_DB_DELETE_SUCCESS");
                    break;
                case "FILE":
                    cleanupEvents = new Pair<>("SYNC_FILE_UPLOAD_SUCCESS", "FILE_DB_DELETE_SUCCESS");
                    break;
            }
            if (cleanupEvents != null) {
                // Only the requested lane's pair counts. For type FILE, an action pair in the logs
                // does not resolve the record.
                if (INSTANCE.hasSuccessPair(matchedEntries, cleanupEvents.getFirst(), cleanupEvents.getSecond())) {
                    return new RetentionDecision(RetentionStatus.RESOLVED, "QUEUE_RECORD_SERVER_SUCCESS_AND_LOCAL_CLEANUP", safeCaseId, safeTransactionId, safeDbRowId, safeQueueType);
                }
                String reason = INSTANCE.resolveFailureReason(matchedEntries);
                if (StringsKt.equals(reason, "AMBIGUOUS_OR_FAILURE_SIGNAL", false)) {
                    reason = "INCOMPLETE_SUCCESS_CLEANUP_PAIR";
                }
                return new RetentionDecision(RetentionStatus.RETAIN, reason, safeCaseId, safeTransactionId, safeDbRowId, safeQueueType);
            }
        }

        // A classified failure decides only when no lane shows a full success pair; otherwise the
        // case-level evaluation below decides.
        String reason = INSTANCE.classifyFailure(matchedEntries);
        if (reason != null && !INSTANCE.hasSyncSuccess(matchedEntries)) {
            return new RetentionDecision(RetentionStatus.RETAIN, reason, safeCaseId, safeTransactionId, safeDbRowId, safeQueueType);
        }

        // The snapshot has no pending flag by this point, so the pending branch inside
        // evaluateQueueRecords cannot fire here.
        RetentionDecision caseDecision = evaluateQueueRecords(matchedEntries, safeCaseId, safeTransactionId, pendingQueueSnapshot);
        // Mask 15 keeps the case verdict's status, reason, caseId and transactionId and attaches
        // this record's dbRowId and normalized queue type.
        return RetentionDecision.copy$default(caseDecision, null, null, null, null, safeDbRowId, safeQueueType, 15, null);
    }

    /**
     * Splits the logs into entries for the requested record and the rest, computes the verdict for
     * that record, and can log each step.
     */
    @NonNull
    public static FilterResult filterForRequestedRecord(
            @NonNull List<LogEntry> allRecords,
            @Nullable String requestedCaseId,
            @Nullable String requestedTransactionId,
            @Nullable String requestedDbRowId,
            @Nullable String queueType,
            @Nullable PendingSnapshotProvider pendingSnapshotProvider,
            boolean logDecision
    ) {
        String safeCaseId = INSTANCE.normalizeId(requestedCaseId);
        String safeTransactionId = INSTANCE.normalizeId(requestedTransactionId);
        String safeDbRowId = INSTANCE.normalizeId(requestedDbRowId);
        // Without a case id or a provider the snapshot is all-pending, so decideForRecord returns
        // RETAIN with a pending reason.
        PendingQueueSnapshot snapshot = safeCaseId != null && pendingSnapshotProvider != null
                ? pendingSnapshotProvider.snapshot(safeCaseId)
                : new PendingQueueSnapshot(true, true, true);

        List<LogEntry> relevantRecords = new ArrayList<>();
        for (LogEntry entry : allRecords) {
            if (matchesRecord(entry, safeCaseId, safeTransactionId, safeDbRowId)) {
                relevantRecords.add(entry);
            }
        }
        RetentionDecision decision = decideForRecord(
                relevantRecords,
                safeCaseId,
                safeDbRowId,
                queueType,
                safeTransactionId,
                snapshot
        );

        // Logged before filtering, so a log reader sees the check even if a later step throws.
        if (logDecision) {
            INSTANCE.logDecision("DIAGNOSTIC_RETENTION_CHECKED", decision);
        }

        List<LogEntry> retainedEntries = new ArrayList<>(allRecords.size());
        Map<String, RetentionDecision> caseCache = new HashMap<>();
        int filteredOutCount = 0;

        // Each entry that matches the request is kept, and each other entry is counted once.
        // Example: 10 entries with 3 matching give 3 retained and filteredOutCount 7.
        for (LogEntry entry : allRecords) {
            if (matchesRecord(entry, safeCaseId, safeTransactionId, safeDbRowId)) {
                retainedEntries.add(entry);
                continue;
            }

            // For an entry of a different case, that case is evaluated once per case id over all
            // its entries with its own snapshot, and the result is stored in caseCache. The entry
            // itself is still counted as filtered out.
            String recordCaseId = INSTANCE.extractCaseId(entry);
            if (recordCaseId != null
                    && safeCaseId != null
                    && !StringsKt.equals(recordCaseId, safeCaseId, false)
                    && caseCache.get(recordCaseId) == null) {
                List<LogEntry> recordsForCase = new ArrayList<>();
                for (LogEntry candidate : allRecords) {
                    if (StringsKt.equals(INSTANCE.extractCaseId(candidate), recordCaseId, false)) {
                        recordsForCase.add(candidate);
                    }
                }
                // A missing provider or a null snapshot falls back to all-pending, which keeps
                // that case's verdict RETAIN.
                PendingQueueSnapshot recordSnapshot = pendingSnapshotProvider != null
                        ? pendingSnapshotProvider.snapshot(recordCaseId)
                        : null;
                if (recordSnapshot == null) {
                    recordSnapshot = new PendingQueueSnapshot(true, true, true);
                }
                caseCache.put(
                        recordCaseId,
                        evaluateQueueRecords(
                                recordsForCase,
                                recordCaseId,
                                null,
                                recordSnapshot
                        )
                );
            }
            filteredOutCount++;
        }

        // AMBIGUOUS is logged under the RETAINED event as well, since only RESOLVED has its own
        // event. The filtered count goes into the reason text, e.g. "FILTERED_UNRELATED_OR_FOREIGN
        // count=7", and queueType is logged as given, not normalized.
        if (logDecision) {
            if (decision.getStatus() == RetentionStatus.RESOLVED) {
                INSTANCE.logDecision("DIAGNOSTIC_RETENTION_RESOLVED", decision);
            } else {
                INSTANCE.logDecision("DIAGNOSTIC_RETENTION_RETAINED", decision);
            }
            if (filteredOutCount > 0) {
                INSTANCE.logDecision(
                        "DIAGNOSTIC_RETENTION_FILTERED",
                        new RetentionDecision(
                                RetentionStatus.RETAIN,
                                "FILTERED_UNRELATED_OR_FOREIGN count=" + filteredOutCount,
                                safeCaseId,
                                safeTransactionId,
                                safeDbRowId,
                                queueType
                        )
                );
            }
        }

        return new FilterResult(retainedEntries, filteredOutCount, decision);
    }

    /**
     * Writes one INFO line per decision, with NOT_AVAILABLE for each missing id. Any throwable is
     * swallowed, so logging never breaks filtering.
     */
    public void logDecision(@NonNull String event, @NonNull RetentionDecision decision) {
        try {
            // Example message: "caseId=5 transactionId=NOT_AVAILABLE dbRowId=NOT_AVAILABLE
            // queueType=ACTION status=RETAIN reason=CRASH". The method-name argument is fixed to
            // filterForRequestedRecord whatever the caller.
            AppLogger.logWithLevel(
                    LogLevel.INFO,
                    event,
                    "caseId=" + (decision.getCaseId() != null ? decision.getCaseId() : NA) +
                            " transactionId=" + (decision.getTransactionId() != null ? decision.getTransactionId() : NA) +
                            " dbRowId=" + (decision.getDbRowId() != null ? decision.getDbRowId() : NA) +
                            " queueType=" + (decision.getQueueType() != null ? decision.getQueueType() : NA) +
                            " status=" + decision.getStatus().name() +
                            " reason=" + decision.getReason(),
                    decision.getTransactionId(),
                    decision.getCaseId(),
                    null,
                    null,
                    MODULE,
                    "filterForRequestedRecord",
                    null,
                    null,
                    null,
                    3680,
                    null
            );
        } catch (Throwable ignored) {
        }
    }

    /**
     * Rules run in order: a case conflict rejects, then a match on case, transaction id or dbRowId
     * accepts, and a last plain-text caseId check follows. All ids are normalized first, so "0" or
     * blank never match.
     */
    public static boolean matchesRecord(@NonNull LogEntry entry, @Nullable String caseId, @Nullable String transactionId, @Nullable String dbRowId) {
        String safeCaseId = INSTANCE.normalizeId(caseId);
        String safeTransactionId = INSTANCE.normalizeId(transactionId);
        String safeDbRowId = INSTANCE.normalizeId(dbRowId);
        String entryCaseId = INSTANCE.extractCaseId(entry);
        // An entry of another case is never related, whatever other ids it carries.
        if (safeCaseId != null && entryCaseId != null && !StringsKt.equals(entryCaseId, safeCaseId, false)) {
            return false;
        }
        // The case id may come from the entry field or from a caseId= token in its message, as
        // extractCaseId reads it.
        if (safeCaseId != null && StringsKt.equals(entryCaseId, safeCaseId, false)) {
            return true;
        }
        // Reached only when the entry names no case or the request has none, so a transaction
        // match never crosses cases.
        if (safeTransactionId != null && StringsKt.equals(INSTANCE.normalizeId(entry.getTransactionId()), safeTransactionId, false)) {
            return true;
        }
        // The row id is found as a dbRowId= message token or as the entry's normalized requestId.
        if (safeDbRowId != null) {
            String message = entry.getMessage() != null ? entry.getMessage() : "";
            // The message token must hold the whole id, so id 12 does not match message text
            // "dbRowId=123". The requestId field is compared as a whole normalized id.
            if (new Regex("dbRowId=" + Pattern.quote(safeDbRowId) + "(?![\\w-])").containsMatchIn(message)
                    || StringsKt.equals(INSTANCE.normalizeId(entry.getRequestId()), safeDbRowId, false)) {
                return true;
            }
        }
        // Reached only when no case id was extracted. Example: message "caseId=0 caseId=5"
        // extracts "0", which normalizes to null, and then the substring "caseId=5" still matches
        // request case 5.
        return safeCaseId != null && StringsKt.contains(entry.getMessage() != null ? entry.getMessage() : "", "caseId=" + safeCaseId, false);
    }

    /**
     * Returns the trimmed id, or null for blank, NOT_AVAILABLE or "null" in any case, and for an
     * exact "0". Example: " 0 " trims to "0" and gives null, while "00" is kept.
     */
    @Nullable
    public String normalizeId(@Nullable String value) {
        if (value == null || StringsKt.isBlank(value)) {
            return null;
        }
        String normalized = StringsKt.trim(value).toString();
        if (StringsKt.equals(normalized, NA, true)
                || StringsKt.equals(normalized, "null", true)
                || StringsKt.equals(normalized, "0", false)) {
            return null;
        }
        return normalized;
    }

    /**
     * Maps known aliases to ACTION, UPLOAD or FILE and returns null for blank input.
     */
    @Nullable
    public String normalizeQueueType(@Nullable String queueType) {
        if (queueType == null || StringsKt.isBlank(queueType)) {
            return null;
        }
        String normalized = StringsKt.trim(queueType).toString().toUpperCase(Locale.ROOT);
        switch (normalized) {
            case "ACTION":
            case "ACTIONS":
                return "ACTION";
            case "UPLOAD":
            case "CASE":
            case "CASES":
                return "UPLOAD";
            case "FILE":
            case "IMAGE":
            case "IMAGES":
            case "MEDIA":
                return "FILE";
            default:
                // An unknown type is returned trimmed and upper-cased, e.g. " sync " becomes
                // "SYNC".
                return StringsKt.trim(queueType).toString().toUpperCase(Locale.ROOT);
        }
    }

    // The requested queue type decides which pending lane is reported.
    @NonNull
    public String pendingReason(@NonNull PendingQueueSnapshot snapshot, @Nullable String queueType) {
        // Example: every flag true and type "FILE" skips the first two checks and gives
        // PENDING_ACTION_RECORDS, while a null type with the file flag set gives
        // PENDING_FILE_RECORDS. The final fallback is reached only when no flag is set.
        if (snapshot.hasPendingFile() && (queueType == null || StringsKt.equals(queueType, "UPLOAD", false) || StringsKt.equals(queueType, "ACTION", false))) {
            return "PENDING_FILE_RECORDS";
        }
        if (snapshot.hasPendingUpload() && StringsKt.equals(queueType, "ACTION", false)) {
            return "PENDING_UPLOAD_RECORDS";
        }
        if (snapshot.hasPendingAction()) {
            return "PENDING_ACTION_RECORDS";
        }
        if (snapshot.hasPendingUpload()) {
            return "PENDING_UPLOAD_RECORDS";
        }
        if (snapshot.hasPendingFile()) {
            return "PENDING_FILE_RECORDS";
        }
        return "PENDING_QUEUE_RECORDS";
    }

    /**
     * Prefers the entry's own case id field and otherwise takes the first caseId= token of the
     * message, both normalized. Example: "sync caseId=77 tx=9" gives "77", and "caseId=null" gives
     * null.
     */
    @Nullable
    public String extractCaseId(@NonNull LogEntry entry) {
        String caseId = normalizeId(entry.getCaseId());
        if (caseId != null) {
            return caseId;
        }
        String message = entry.getMessage() != null ? entry.getMessage() : "";
        MatchResult match = new Regex("caseId=([^\\s]+)").find(message, 0);
        return normalizeId(match != null ? CollectionsKt.getOrNull(match.getGroupValues(), 1) : null);
    }

    /**
     * Never returns null, so callers can compare the reason directly.
     */
    @NonNull
    public String resolveFailureReason(@NonNull List<LogEntry> matchedEntries) {
        String reason = classifyFailure(matchedEntries);
        if (reason != null) {
            return reason;
        }
        return "AMBIGUOUS_OR_FAILURE_SIGNAL";
    }

    /**
     * Returns the first failure reason found, or null when no rule fires.
     */
    @Nullable
    public String classifyFailure(@NonNull List<LogEntry> matchedEntries) {
        // Walks from the last entry back to the first, so a failure later in the list wins over an
        // earlier one.
        for (LogEntry entry : CollectionsKt.asReversed(matchedEntries)) {
            String event = entry.getEvent();
            String message = entry.getMessage() != null ? entry.getMessage() : "";
            // Any event containing TIMEOUT matches, and API_TIMEOUT contains it already.
            if (StringsKt.contains(event, "TIMEOUT", false) || StringsKt.equals(event, "API_TIMEOUT", false)) {
                return "TIMEOUT";
            }
            if (StringsKt.equals(event, "API_NETWORK_EXCEPTION", false)
                    || StringsKt.contains(event, "NO_NETWORK", false)
                    || (StringsKt.contains(event, "NETWORK", false) && StringsKt.contains(event, "EXCEPTION", false))) {
                return "NETWORK_EXCEPTION";
            }
            // A retry event counts as exhausted only with EXHAUST in the event or maxRetry in the
            // message.
            if (StringsKt.contains(event, "RETRY", false)
                    && (StringsKt.contains(event, "EXHAUST", false) || StringsKt.contains(message, "maxRetry", false))) {
                return "RETRY_EXHAUSTED";
            }
            // success=false gives HTTP_ plus the status, or API_FAILURE without a status.
            // Otherwise only a status outside 200 to 299 fires. Example: "httpStatus=404" gives
            // HTTP_404, while 200 falls through to the later rules.
            if (StringsKt.equals(event, "API_RESPONSE_RECEIVED", false) || StringsKt.equals(event, "API_RESULT_RECEIVED", false)) {
                if (StringsKt.contains(message, "success=false", false)) {
                    MatchResult match = new Regex("httpStatus=(\\d+)").find(message, 0);
                    String statusText = match != null ? CollectionsKt.getOrNull(match.getGroupValues(), 1) : null;
                    return statusText != null ? ("HTTP_" + statusText) : "API_FAILURE";
                }
                MatchResult statusMatch = new Regex("httpStatus=(\\d+)").find(message, 0);
                String statusValue = statusMatch != null ? CollectionsKt.getOrNull(statusMatch.getGroupValues(), 1) : null;
                Integer statusCode = statusValue != null ? StringsKt.toIntOrNull(statusValue) : null;
                if (statusCode != null && !new kotlin.ranges.IntRange(200, 299).contains(statusCode.intValue())) {
                    return "HTTP_" + statusCode;
                }
            }
            // Any queue's DB delete failure or exception maps to one common reason.
            if (StringsKt.endsWith(event, "_DB_DELETE_FAILED", false) || StringsKt.endsWith(event, "_DB_DELETE_EXCEPTION", false)) {
                return "LOCAL_DELETE_FAILED";
            }
            // Returns the raw event name, e.g. "SYNC_CASE_UPLOAD_FAILED". It is suppressed when
            // any lane shows a full success pair, so a later successful retry hides the earlier
            // failure.
            if ((StringsKt.endsWith(event, "_FAILED", false) || StringsKt.endsWith(event, "_EXCEPTION", false))
                    && !StringsKt.contains(event, "DB_DELETE_SUCCESS", false)
                    && !hasSyncSuccess(matchedEntries)) {
                return event;
            }
        }
        return null;
    }

    /**
     * True when any one of the three lanes has its sync-then-delete pair.
     */
    public boolean hasSyncSuccess(@NonNull List<LogEntry> matchedEntries) {
        return hasSuccessPair(matchedEntries, "SYNC_ACTION_UPLOAD_SUCCESS", "ACTION_DB_DELETE_SUCCESS")
                || hasSuccessPair(matchedEntries, "SYNC_CASE_UPLOAD_SUCCESS", "UPLOAD_DB_DELETE_SUCCESS")
                || hasSuccessPair(matchedEntries, "SYNC_FILE_UPLOAD_SUCCESS", "FILE_DB_DELETE_SUCCESS");
    }

    /**
     * True only if the sync event is seen and a cleanup success comes after it with no cleanup
     * failure following that success.
     */
    public boolean hasSuccessPair(@NonNull List<LogEntry> matchedEntries, @NonNull String syncEvent, @NonNull String cleanupEvent) {
        boolean sync = false;
        boolean cleanup = false;
        // Example: "ACTION_DB_DELETE_SUCCESS" becomes "ACTION_DB_DELETE", so the failure events
        // checked are ACTION_DB_DELETE_FAILED and ACTION_DB_DELETE_EXCEPTION.
        String cleanupPrefix = StringsKt.removeSuffix(cleanupEvent, "_SUCCESS");
        for (LogEntry matchedEntry : matchedEntries) {
            String event = matchedEntry.getEvent();
            if (StringsKt.equals(event, syncEvent, false)) {
                sync = true;
            } else if (StringsKt.equals(event, cleanupEvent, false)) {
                // A cleanup success before any sync leaves cleanup false. Example: delete, then
                // sync gives false; sync, delete, delete-failed gives false; sync, delete-failed,
                // delete gives true.
                cleanup = sync;
            } else if (StringsKt.equals(event, cleanupPrefix + "_FAILED", false)
                    || StringsKt.equals(event, cleanupPrefix + "_EXCEPTION", false)) {
                // A cleanup failure after the server success voids any earlier cleanup success.
                if (sync) {
                    cleanup = false;
                }
            }
        }
        return sync && cleanup;
    }

    /**
     * Action lane: SYNC_ACTION or ACTION_DB_ event prefixes, or queueType=ACTION or the
     * Account/Action api in the message.
     */
    public boolean isActionRecord(@NonNull LogEntry entry) {
        String event = entry.getEvent();
        String message = entry.getMessage() != null ? entry.getMessage() : "";
        return StringsKt.startsWith(event, "SYNC_ACTION", false)
                || StringsKt.startsWith(event, "ACTION_DB_", false)
                || StringsKt.equals(event, "SYNC_ACTION_UPLOAD_SUCCESS", false)
                || StringsKt.equals(event, "SYNC_ACTION_UPLOAD_FAILED", false)
                || StringsKt.contains(message, "queueType=ACTION", false)
                || StringsKt.contains(message, "api=Account/Action", false);
    }

    /**
     * A queueType=UPLOAD message counts here only if it lacks queueType=FILE, so a line naming
     * both goes to the file lane alone unless other rules match.
     */
    public boolean isCaseRecord(@NonNull LogEntry entry) {
        String event = entry.getEvent();
        String message = entry.getMessage() != null ? entry.getMessage() : "";
        return StringsKt.startsWith(event, "SYNC_CASE", false)
                || StringsKt.startsWith(event, "UPLOAD_DB_", false)
                || StringsKt.equals(event, "SYNC_CASE_UPLOAD_SUCCESS", false)
                || StringsKt.equals(event, "SYNC_CASE_UPLOAD_FAILED", false)
                || StringsKt.contains(message, "api=CaseAPI/SubmitToSave", false)
                || (StringsKt.contains(message, "queueType=UPLOAD", false)
                && !StringsKt.contains(message, "queueType=FILE", false));
    }

    /**
     * The file lane also takes SYNC_IMAGE events and the SaveMedia api, matching the IMAGE and
     * MEDIA aliases of normalizeQueueType.
     */
    public boolean isFileRecord(@NonNull LogEntry entry) {
        String event = entry.getEvent();
        String message = entry.getMessage() != null ? entry.getMessage() : "";
        return StringsKt.startsWith(event, "SYNC_FILE", false)
                || StringsKt.startsWith(event, "FILE_DB_", false)
                || StringsKt.equals(event, "SYNC_FILE_UPLOAD_SUCCESS", false)
                || StringsKt.equals(event, "SYNC_FILE_UPLOAD_FAILED", false)
                || StringsKt.startsWith(event, "SYNC_IMAGE", false)
                || StringsKt.contains(message, "api=CaseAPI/SaveMedia", false)
                || StringsKt.contains(message, "queueType=FILE", false);
    }
}
