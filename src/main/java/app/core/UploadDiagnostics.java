/*
 * Turns a list of LogEntry records for one unsent upload into an UnsentDiagnosticState, taking
 * index 0 as the latest entry. Messages are parsed into key=value tokens and merged, then combined
 * with LogEntry fields and caller-preferred ids; each field takes the first usable candidate or
 * the literal "NOT_AVAILABLE". Most scans walk from the last index down to 0, so the
 * highest-indexed match wins. The failure pair comes from findCleanupConflict, or else from
 * classifyEvent on single events. Only per-thread date formatters are kept, and buildRecord turns
 * any exception into an empty state.
 */
package app.core;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import kotlin.Pair;
import kotlin.text.StringsKt;
import kotlin.TuplesKt;

import androidx.annotation.Nullable;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every helper is an instance method reached through INSTANCE, including from the static
 * buildRecord; the only static fields are immutable or thread-local.
 */
public final class UploadDiagnostics {
    @NonNull public static final UploadDiagnostics INSTANCE = new UploadDiagnostics();
    /**
     * A key is a run of ASCII letters and a value runs to the next whitespace, so "attempt=2,
     * api=x" yields attempt "2," and api "x", and "k=a=b" yields k "a=b".
     */
    @NonNull private static final Pattern TOKEN_PATTERN = Pattern.compile("([a-zA-Z]+)=([^\\s]+)");
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance through
     * ThreadLocal.
     */
    @NonNull private static final DisplayDateFormat DISPLAY_FORMAT = new DisplayDateFormat();
    @NonNull private static final IsoDateFormat ISO_FORMAT = new IsoDateFormat();

    private UploadDiagnostics() {}

    /**
     * Each output field is resolved by a fixed priority list passed to firstAvailable. For
     * example, with preferredRecordId null, the latest transactionId "NOT_AVAILABLE" and a scanned
     * transactionId "T9", recordId becomes "T9". If all candidates are missing, the field becomes
     * "NOT_AVAILABLE".
     */
    public static final UnsentDiagnosticState buildRecord(
            List<LogEntry> entries,
            String matchedQueueType,
            String preferredCaseId,
            String preferredRecordId,
            String preferredDbRowId
    ) {
        // Any Throwable raised by a helper makes the whole result the empty state rather than a
        // partly filled one.
        try {
            // An empty list never reaches CollectionsKt.first, which needs at least one element.
            if (entries.isEmpty()) return UnsentDiagnosticState.Companion.empty();
            LogEntry latest = CollectionsKt.first(entries);
            // Merged across every entry; for a repeated key, the entry at the higher index
            // overwrites the lower one.
            Map<String, String> tokens = INSTANCE.mergeTokens(entries);
            String joinType = INSTANCE.firstValue(entries, SourceSelector.INSTANCE);
            // classifyFailure already returns the conflict pair when one exists; the separate
            // conflict result below only drives the two local-delete fields.
            Pair<String, String> failure = INSTANCE.classifyFailure(entries);
            Pair<String, String> cleanupConflict = INSTANCE.findCleanupConflict(entries);
            String recordId = INSTANCE.firstAvailable(preferredRecordId, latest.getTransactionId(), joinType);
            if (recordId == null) recordId = "NOT_AVAILABLE";
            String caseId = INSTANCE.firstAvailable(preferredCaseId, latest.getCaseId(), INSTANCE.firstValue(entries, DetailSelector.INSTANCE));
            if (caseId == null) caseId = "NOT_AVAILABLE";
            // Priority for dbRowId: caller value, merged token, the highest-indexed entry's own
            // dbRowId token, and finally the latest entry's requestId.
            String dbRowId = INSTANCE.firstAvailable(preferredDbRowId, tokens.get("dbRowId"), INSTANCE.firstValue(entries, DbRowIdSelector.INSTANCE), latest.getRequestId());
            if (dbRowId == null) dbRowId = "NOT_AVAILABLE";
            String appVersion = INSTANCE.firstAvailable(latest.getAppVersion(), INSTANCE.firstValue(entries, MessageSelector.INSTANCE));
            if (appVersion == null) appVersion = "NOT_AVAILABLE";
            // Only a matched server-success-then-delete-failure pair sets NO/FAILED; otherwise
            // the cleanup state is unknown, not "NO".
            Pair<String, String> cleanupState = cleanupConflict != null
                    ? TuplesKt.to("NO", "FAILED")
                    : TuplesKt.to("NOT_AVAILABLE", "NOT_AVAILABLE");
            String localRecordDeleted = cleanupState.getFirst();
            String localDeleteResult = cleanupState.getSecond();
            // The order here is the reverse of dbRowId: an entry's requestId field beats the
            // merged requestId token.
            String requestId = INSTANCE.firstAvailable(INSTANCE.firstValue(entries, RequestIdSelector.INSTANCE), tokens.get("requestId"));
            if (requestId == null) requestId = "NOT_AVAILABLE";
            ApiJsonDetails apiDetails = INSTANCE.extractApiDetails(entries);
            UnsentDiagnosticState.ImageFileSnapshot fileState = INSTANCE.buildFileDetails(entries, tokens);
            // The explicit matched type beats the token, and the latest event is used only when
            // neither maps to a known alias.
            String diagnosticQueueType = INSTANCE.resolveQueueType(matchedQueueType, tokens.get("queueType"), latest.getEvent());
            String event = latest.getEvent();
            String finalEvent = StringsKt.isBlank(event) ? "NOT_AVAILABLE" : event;
            // A UTC ISO timestamp with milliseconds is reformatted for display; any other text is
            // passed through unchanged.
            String lastAttemptTime = INSTANCE.toDisplayTime(latest.getTimestamp());
            String apiName = INSTANCE.firstAvailable(tokens.get("apiName"), tokens.get("api"));
            if (apiName == null) apiName = "NOT_AVAILABLE";
            String httpStatus = tokens.get("httpStatus");
            if (httpStatus == null) httpStatus = "NOT_AVAILABLE";
            String responseCode = tokens.get("responseCode");
            if (responseCode == null) responseCode = "NOT_AVAILABLE";
            // retryCount and attemptNumber both read the "attempt" token; only attemptNumber falls
            // back to the value parsed from an API_REQUEST_STARTED or API_RESPONSE_RECEIVED entry.
            String retryCount = tokens.get("attempt");
            if (retryCount == null) retryCount = "NOT_AVAILABLE";
            String failureReason = failure.getFirst();
            String nextStep = failure.getSecond();
            // Holds the resolved record id itself, not a yes/no flag.
            String localRecordExists = Intrinsics.areEqual(recordId, "NOT_AVAILABLE") ? "NOT_AVAILABLE" : recordId;
            // A durationMs token takes precedence over the latest entry's numeric duration, which
            // is converted with toString().
            String rawDuration = INSTANCE.firstAvailable(tokens.get("durationMs"), latest.getDuration() != null ? latest.getDuration().toString() : null);
            String durationMs = rawDuration != null ? rawDuration : "NOT_AVAILABLE";
            // These four come from tokens only and are copied as they stand; the regex never
            // yields an empty value.
            String requestPayloadLength = tokens.get("requestPayloadLength") != null ? tokens.get("requestPayloadLength") : "NOT_AVAILABLE";
            String responsePayloadLength = tokens.get("responsePayloadLength") != null ? tokens.get("responsePayloadLength") : "NOT_AVAILABLE";
            String requestBodyTruncated = tokens.get("requestBodyTruncated") != null ? tokens.get("requestBodyTruncated") : "NOT_AVAILABLE";
            String responseBodyTruncated = tokens.get("responseBodyTruncated") != null ? tokens.get("responseBodyTruncated") : "NOT_AVAILABLE";
            String httpMethod = INSTANCE.firstAvailable(tokens.get("httpMethod"), apiDetails.getHttpMethod());
            if (httpMethod == null) httpMethod = "NOT_AVAILABLE";
            String attemptNumber = INSTANCE.firstAvailable(tokens.get("attempt"), apiDetails.getAttempt());
            if (attemptNumber == null) attemptNumber = "NOT_AVAILABLE";
            String requestJson = apiDetails.getRequestJson() != null ? apiDetails.getRequestJson() : "NOT_AVAILABLE";
            String responseJson = apiDetails.getResponseJson() != null ? apiDetails.getResponseJson() : "NOT_AVAILABLE";
            String imageAvailable = fileState.getImageAvailable();
            String imageFileExists = fileState.getImageFileExists();
            String imageFileSize = fileState.getImageFileSize();
            String imageFileStatus = fileState.getImageFileStatus();
            // Arguments are positional and must stay in the constructor's parameter order; the
            // status is fixed to "UNSENT".
            return new UnsentDiagnosticState(
                    true,
                    caseId,
                    recordId,
                    diagnosticQueueType,
                    "UNSENT",
                    finalEvent,
                    lastAttemptTime,
                    apiName,
                    httpStatus,
                    responseCode,
                    retryCount,
                    failureReason,
                    nextStep,
                    localRecordExists,
                    appVersion,
                    dbRowId,
                    localRecordDeleted,
                    localDeleteResult,
                    requestId,
                    durationMs,
                    requestPayloadLength,
                    responsePayloadLength,
                    requestBodyTruncated,
                    responseBodyTruncated,
                    httpMethod,
                    attemptNumber,
                    requestJson,
                    responseJson,
                    imageAvailable,
                    imageFileExists,
                    imageFileSize,
                    imageFileStatus,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0,
                    31,
                    null
            );
        } catch (Throwable ignored) {
            return UnsentDiagnosticState.Companion.empty();
        }
    }

    /**
     * Example: messages "attempt=1 api=x" then "attempt=2" give {attempt=2, api=x}; LinkedHashMap
     * keeps each key where it was first inserted.
     */
    public final Map<String, String> mergeTokens(List<LogEntry> entries) {
        Map<String, String> tokens = new LinkedHashMap<String, String>();
        Iterator<LogEntry> iterator = entries.iterator();
        while (iterator.hasNext()) {
            tokens.putAll(parseTokens(iterator.next().getMessage()));
        }
        return tokens;
    }

    /**
     * Null or blank input returns an empty immutable map; within one message, a repeated key keeps
     * its last occurrence.
     */
    public final Map<String, String> parseTokens(String message) {
        if (message == null || StringsKt.isBlank(message)) return MapsKt.emptyMap();
        Map<String, String> tokens = new LinkedHashMap<String, String>();
        Matcher matcher = TOKEN_PATTERN.matcher(message);
        while (matcher.find()) {
            String key = matcher.group(1);
            if (key == null) continue;
            String value = matcher.group(2);
            if (value == null) continue;
            tokens.put(key, value);
        }
        return tokens;
    }

    // Finds a local delete failure that follows a successful server response for the same record.
    public final Pair<String, String> findCleanupConflict(List<LogEntry> entries) {
        // The outer loop walks delete failures from the highest index down, and the inner loop
        // checks only entries above that index, so a success logged at a lower index never pairs
        // with it.
        for (int index = CollectionsKt.getLastIndex(entries); -1 < index; index--) {
            LogEntry entry = entries.get(index);
            if (isDbDeleteFailure(entry.getEvent())) {
                Map<String, String> tokens = parseTokens(entry.getMessage());
                // firstAvailable treats "NOT_AVAILABLE" and blank values as missing, so such a row
                // id falls back to requestId, or null.
                String dbRowId = firstAvailable(tokens.get("dbRowId"), entry.getRequestId());
                String txId = entry.getTransactionId();
                // Only entries at higher indices (older) than the delete failure are considered as
                // the matching server response.
                for (int inner = index + 1; inner <= CollectionsKt.getLastIndex(entries); inner++) {
                    LogEntry previous = entries.get(inner);
                    // Only the two API response events can count as the server success.
                    if (!Intrinsics.areEqual(previous.getEvent(), "API_RESULT_RECEIVED") && !Intrinsics.areEqual(previous.getEvent(), "API_RESPONSE_RECEIVED")) continue;
                    if (!isSuccessfulResponse(previous)) continue;
                    Map<String, String> successTokens = parseTokens(previous.getMessage());
                    String successDbRowId = firstAvailable(successTokens.get("dbRowId"), previous.getRequestId());
                    String successTxId = previous.getTransactionId();
                    // A transaction-id match requires a non-blank value that is not the literal
                    // "NOT_AVAILABLE" and is equal on both entries.
                    boolean sourceMatch = txId != null && !StringsKt.isBlank(txId) && Intrinsics.areEqual(txId, successTxId) && !Intrinsics.areEqual(txId, "NOT_AVAILABLE");
                    // When the failure has a row id, only row-id equality counts; the transaction
                    // id is consulted only when no row id exists. Example: a failure with
                    // dbRowId=7 matches a success whose requestId is "7".
                    if ((dbRowId != null && Intrinsics.areEqual(dbRowId, successDbRowId)) || (dbRowId == null && sourceMatch)) {
                        return TuplesKt.to("LOCAL_CLEANUP", "SERVER_SUCCESS_LOCAL_DELETE_FAILED");
                    }
                }
            }
        }
        // Null means no paired conflict; both callers check for it.
        return null;
    }

    /**
     * Takes the request data from the highest-indexed API_REQUEST_STARTED entry and the response
     * data from the highest-indexed API_RESPONSE_RECEIVED entry that yield a payload.
     */
    public final ApiJsonDetails extractApiDetails(List<LogEntry> entries) {
        String requestJson = null;
        String responseJson = null;
        String httpMethod = null;
        String attempt = null;
        for (int index = CollectionsKt.getLastIndex(entries); -1 < index; index--) {
            LogEntry entry = entries.get(index);
            String event = entry.getEvent();
            if (Intrinsics.areEqual(event, "API_REQUEST_STARTED")) {
                // If extractPayload returns null, requestJson stays null and the next request
                // entry is tried, but an httpMethod or attempt already captured is kept.
                if (requestJson == null) {
                    Map<String, String> tokens = parseTokens(entry.getMessage());
                    if (httpMethod == null) httpMethod = tokens.get("httpMethod");
                    if (attempt == null) attempt = tokens.get("attempt");
                    requestJson = LogSanitizer.extractPayload(entry.getMessage(), "REQUEST JSON:");
                }
            } else if (Intrinsics.areEqual(event, "API_RESPONSE_RECEIVED")) {
                if (responseJson == null) {
                    Map<String, String> tokens = parseTokens(entry.getMessage());
                    if (attempt == null) attempt = tokens.get("attempt");
                    responseJson = LogSanitizer.extractPayload(entry.getMessage(), "RESPONSE JSON:");
                }
            }
            // Stops early only when all four values are found; otherwise it scans down to index 0
            // and returns any that remain null.
            if (requestJson != null && responseJson != null && httpMethod != null && attempt != null) break;
        }
        return new ApiJsonDetails(httpMethod, attempt, requestJson, responseJson);
    }

    /**
     * A paired cleanup conflict outranks every single-event classification; otherwise the
     * highest-indexed recognised event decides.
     */
    public final Pair<String, String> classifyFailure(List<LogEntry> entries) {
        Pair<String, String> conflict = findCleanupConflict(entries);
        if (conflict != null) return conflict;
        for (int index = CollectionsKt.getLastIndex(entries); -1 < index; index--) {
            LogEntry entry = entries.get(index);
            Pair<String, String> classification = classifyEvent(entry.getEvent(), parseTokens(entry.getMessage()), entry.getErrorCode());
            if (classification != null) return classification;
        }
        return TuplesKt.to("NOT_AVAILABLE", "NOT_AVAILABLE");
    }

    /**
     * The selector must accept a LogEntry and return a String. Blank values are skipped here, but
     * "NOT_AVAILABLE" is returned as is and is filtered only by firstAvailable.
     */
    public final String firstValue(List<LogEntry> entries, Function1 selector) {
        for (int index = CollectionsKt.getLastIndex(entries); -1 < index; index--) {
            String value = (String) selector.invoke(entries.get(index));
            if (value != null && !StringsKt.isBlank(value)) return value;
        }
        return null;
    }

    /**
     * The prefix tests ignore case, so "file_upload" maps to IMAGE_UPLOAD and "Case" to
     * CASE_UPLOAD.
     */
    public final String toQueueType(String value) {
        if (StringsKt.startsWith(value, "ACTION", true)) return "ACTION_UPLOAD";
        if (StringsKt.startsWith(value, "FILE", true)) return "IMAGE_UPLOAD";
        if (StringsKt.startsWith(value, "CASE", true)) return "CASE_UPLOAD";
        // Service entries and all other stages map to the general sync type.
        return StringsKt.contains(value, "SERVICE_ENTRY", true) ? "SYNC" : "SYNC";
    }

    /**
     * Example: ("NOT_AVAILABLE", " ", "A7") returns "A7"; if every value is unusable, or none is
     * given, it returns null.
     */
    public final String firstAvailable(String... values) {
        for (String value : values) {
            if (value != null && !StringsKt.isBlank(value) && !Intrinsics.areEqual(value, "NOT_AVAILABLE")) return value;
        }
        return null;
    }

    /**
     * Null or blank input gives "NOT_AVAILABLE". Text that fails the ISO parse, or any exception,
     * returns the input unchanged.
     */
    public final String toDisplayTime(String timestamp) {
        if (timestamp == null || StringsKt.isBlank(timestamp)) return "NOT_AVAILABLE";
        try {
            Date date = ISO_FORMAT.get() != null ? ISO_FORMAT.get().parse(timestamp) : null;
            if (date == null) return timestamp;
            if (DISPLAY_FORMAT.get() != null) {
                // The display formatter sets no time zone, so its output uses the JVM default
                // zone.
                String formatted = DISPLAY_FORMAT.get().format(date);
                return formatted != null ? formatted : timestamp;
            }
            return timestamp;
        } catch (Throwable ignored) {
            return timestamp;
        }
    }

    /**
     * The highest-indexed missing-file or empty-file event decides the snapshot. Only when neither
     * occurs are the merged localExists, exists, fileSize and length tokens passed to
     * snapshotOfValues.
     */
    public final UnsentDiagnosticState.ImageFileSnapshot buildFileDetails(List<LogEntry> entries, Map<String, String> tokens) {
        for (int index = CollectionsKt.getLastIndex(entries); -1 < index; index--) {
            String event = entries.get(index).getEvent();
            if (!Intrinsics.areEqual(event, "FILE_LOCAL_PATH_MISSING") && !Intrinsics.areEqual(event, "SYNC_IMAGE_FILE_MISSING")) {
                if (Intrinsics.areEqual(event, "FILE_LOCAL_EMPTY") || Intrinsics.areEqual(event, "SYNC_IMAGE_FILE_EMPTY")) {
                    return new UnsentDiagnosticState.ImageFileSnapshot("NO", "true", "0 bytes", "EMPTY_0_BYTES");
                }
                continue;
            }
            return new UnsentDiagnosticState.ImageFileSnapshot("NO", "false", "NOT_AVAILABLE", "MISSING");
        }
        return UnsentDiagnosticState.Companion.snapshotOfValues(
                tokens.get("localExists"),
                tokens.get("exists"),
                tokens.get("fileSize"),
                tokens.get("length")
        );
    }

    /**
     * Example: "success=true httpStatus=204" is a success, "success=true httpStatus=500" is not,
     * and "success=TRUE" is not, because the match is exact. A missing or non-numeric status with
     * success=true counts as a success.
     */
    public final boolean isSuccessfulResponse(LogEntry entry) {
        Map<String, String> tokens = parseTokens(entry.getMessage());
        if (!Intrinsics.areEqual(tokens.get("success"), "true")) return false;
        String httpStatus = tokens.get("httpStatus");
        if (httpStatus == null) return true;
        Integer statusValue = StringsKt.toIntOrNull(httpStatus);
        if (statusValue == null) return true;
        return statusValue >= 200 && statusValue < 300;
    }

    /**
     * A case-sensitive substring test, so any prefix such as FILE_, UPLOAD_ or ACTION_ qualifies.
     */
    public final boolean isDbDeleteFailure(String event) {
        return StringsKt.contains(event, "_DB_DELETE_FAILED", false)
                || StringsKt.contains(event, "_DB_DELETE_EXCEPTION", false);
    }

    /**
     * "_START_" is tested first, so an event containing both markers yields JOURNEY_START.
     */
    public final String journeyPhase(String event) {
        return StringsKt.contains(event, "_START_", false)
                ? "JOURNEY_START"
                : StringsKt.contains(event, "_END_", false)
                        ? "JOURNEY_END"
                        : "JOURNEY";
    }

    // Maps a logged event to its failure area and reason, or null if the event is not a failure.
    public final Pair<String, String> classifyEvent(String event, Map<String, String> tokens, String errorCode) {
        // A status token such as "503" becomes the reason "HTTP_503", which outranks errorCode in
        // the upload-failure cases.
        String httpStatus = tokens.get("httpStatus");
        String httpCode = null;
        if (httpStatus != null && !StringsKt.isBlank(httpStatus)) {
            httpCode = "HTTP_" + httpStatus;
        }
        // The journey checks need both the prefix and the substring, and run before the exact-name
        // switch.
        if (StringsKt.startsWith(event, "JOURNEY_", false) && StringsKt.contains(event, "_ABORTED_QUEUE_SAVE_FAILED", false)) {
            return TuplesKt.to(journeyPhase(event), "QUEUE_SAVE_FAILED");
        }
        if (StringsKt.startsWith(event, "JOURNEY_", false) && StringsKt.contains(event, "_PARTIAL_QUEUE_SAVE", false)) {
            return TuplesKt.to(journeyPhase(event), "PARTIAL_QUEUE_SAVE");
        }
        // Case-sensitive exact matches only; variants such as lower-case names fall to default.
        switch (event) {
            case "SYNC_RETRY_EXHAUSTED":
            case "SYNC_ACTION_RETRY_EXHAUSTED": {
                String queueType = tokens.get("queueType");
                String uploadType = "CASE_UPLOAD";
                // queueType must be exactly "ACTION" or "FILE"; any other value, or a missing one,
                // counts as CASE_UPLOAD.
                if (Intrinsics.areEqual(queueType, "ACTION")) {
                    uploadType = "ACTION_UPLOAD";
                } else if (Intrinsics.areEqual(queueType, "FILE")) {
                    uploadType = "IMAGE_UPLOAD";
                }
                return TuplesKt.to(uploadType, "RETRY_EXHAUSTED");
            }
            case "SYNC_CASE_UPLOAD_FAILED":
            case "SYNC_ATTEMPT_FAILED":
                if (Intrinsics.areEqual(tokens.get("queueType"), "ACTION")) {
                    // Reason priority: HTTP code, then errorCode, then "UPLOAD_FAILED". For
                    // example, httpStatus=503 with errorCode "E1" gives "HTTP_503".
                    return TuplesKt.to("ACTION_UPLOAD", httpCode != null ? httpCode : (errorCode == null ? "UPLOAD_FAILED" : errorCode));
                }
                if (Intrinsics.areEqual(tokens.get("queueType"), "FILE")) {
                    return TuplesKt.to("IMAGE_UPLOAD", httpCode != null ? httpCode : (errorCode == null ? "UPLOAD_FAILED" : errorCode));
                }
                return TuplesKt.to("CASE_UPLOAD", httpCode != null ? httpCode : (errorCode == null ? "UPLOAD_FAILED" : errorCode));
            case "SYNC_ACTION_UPLOAD_FAILED":
                return TuplesKt.to("ACTION_UPLOAD", httpCode != null ? httpCode : (errorCode == null ? "UPLOAD_FAILED" : errorCode));
            case "SYNC_FILE_UPLOAD_FAILED":
                return TuplesKt.to("IMAGE_UPLOAD", httpCode != null ? httpCode : (errorCode == null ? "UPLOAD_FAILED" : errorCode));
            case "SYNC_CASE_BLOCKED_BY_ACTION":
                return TuplesKt.to("SYNC_BLOCKED", "PENDING_ACTION_FOR_SAME_CASE");
            case "SYNC_BLOCKED_BY_ACTION":
                return TuplesKt.to("SYNC_BLOCKED", "PENDING_ACTION");
            case "SYNC_BLOCKED_BY_OLDER_RECORD":
                return TuplesKt.to("SYNC_BLOCKED", "OLDER_RECORD");
            case "SYNC_LOCK_ALREADY_HELD":
                return TuplesKt.to("SYNC_LOCK", "SYNC_ALREADY_RUNNING");
            case "SYNC_LOCKED_BY_DATA_SENDING":
                return TuplesKt.to("SYNC_LOCK", "SYNC_ALREADY_RUNNING");
            case "SYNC_FOLLOW_UP_SCHEDULED":
                return TuplesKt.to("SYNC_LOCK", "FOLLOW_UP_SCHEDULED");
            case "SYNC_FOLLOW_UP_STARTED":
                return TuplesKt.to("SYNC_LOCK", "FOLLOW_UP_STARTED");
            case "SYNC_HTTP_401":
                return TuplesKt.to("AUTH", "HTTP_401");
            case "SYNC_SERVICE_NO_NETWORK": {
                // The stage token goes through toQueueType; without one, the area is "SYNC".
                String value = tokens.get("stage");
                if (value != null) {
                    value = INSTANCE.toQueueType(value);
                }
                if (value == null) value = "SYNC";
                return TuplesKt.to(value, "NO_NETWORK");
            }
            case "SYNC_SERVICE_SKIPPED": {
                String value = tokens.get("reason");
                // Reason priority: reason token, then errorCode, then "SKIPPED".
                if (value == null) value = errorCode != null ? errorCode : "SKIPPED";
                return TuplesKt.to("SYNC", value);
            }
            case "SYNC_SKIPPED_EMPTY_QUERY":
                return TuplesKt.to("QUEUE_SAVE", "EMPTY_QUERY");
            case "QUEUE_SAVE_FAILED":
                return TuplesKt.to("QUEUE_SAVE", errorCode != null ? errorCode : "DB_INSERT_FAILED");
            case "QUEUE_SAVE_EXCEPTION":
                return TuplesKt.to("QUEUE_SAVE", errorCode != null ? errorCode : "DB_INSERT_FAILED");
            case "UPLOAD_DB_INSERT_FAILED":
                return TuplesKt.to("QUEUE_SAVE", "UPLOAD_DB_INSERT_FAILED");
            case "UPLOAD_DB_INSERT_EXCEPTION":
                return TuplesKt.to("QUEUE_SAVE", "UPLOAD_DB_INSERT_FAILED");
            case "ACTION_DB_INSERT_FAILED":
                return TuplesKt.to("QUEUE_SAVE", "ACTION_DB_INSERT_FAILED");
            case "ACTION_DB_INSERT_EXCEPTION":
                return TuplesKt.to("QUEUE_SAVE", "ACTION_DB_INSERT_FAILED");
            case "FILE_DB_INSERT_FAILED":
                return TuplesKt.to("QUEUE_SAVE", "FILE_DB_INSERT_FAILED");
            case "FILE_DB_INSERT_EXCEPTION":
                return TuplesKt.to("QUEUE_SAVE", "FILE_DB_INSERT_FAILED");
            case "SYNC_IMAGE_COMPRESSION_FAILED":
                return TuplesKt.to("IMAGE_UPLOAD", "COMPRESSION_FAILED");
            case "API_TIMEOUT":
                return TuplesKt.to("API", "TIMEOUT");
            case "API_RESPONSE_PARSE_FAILED":
                return TuplesKt.to("API", "RESPONSE_PARSE_FAILED");
            case "API_NETWORK_EXCEPTION":
                return TuplesKt.to("API", "NETWORK_EXCEPTION");
            case "API_EXCEPTION":
                return TuplesKt.to("API", errorCode != null ? errorCode : "EXCEPTION");
            case "IMAGE_DATA_PREPARATION_FAILED":
                return TuplesKt.to("IMAGE_PREPARATION", errorCode != null ? errorCode : "IMAGE_PREPARATION_FAILED");
            case "PAYLOAD_PREPARATION_FAILED":
                return TuplesKt.to("PAYLOAD_PREPARATION", errorCode != null ? errorCode : "PREPARATION_FAILED");
            case "FINAL_SUBMIT_PREPARATION_FAILED":
                return TuplesKt.to("PAYLOAD_PREPARATION", errorCode != null ? errorCode : "PREPARATION_FAILED");
            case "PAYLOAD_CREATION_FAILED":
                return TuplesKt.to("PAYLOAD", errorCode != null ? errorCode : "PAYLOAD_CREATION_FAILED");
            case "SYNC_IMAGE_FILE_MISSING":
            case "FILE_LOCAL_PATH_MISSING":
                return TuplesKt.to("IMAGE_UPLOAD", "LOCAL_FILE_MISSING");
            case "SYNC_IMAGE_FILE_EMPTY":
            case "FILE_LOCAL_EMPTY":
                return TuplesKt.to("IMAGE_UPLOAD", "LOCAL_FILE_EMPTY");
            // These single-event delete results appear only when findCleanupConflict has found no
            // paired server success, because classifyFailure checks that first.
            case "FILE_DB_DELETE_FAILED":
                return TuplesKt.to("LOCAL_CLEANUP", "DB_DELETE_FAILED");
            case "UPLOAD_DB_DELETE_FAILED":
                return TuplesKt.to("LOCAL_CLEANUP", "DB_DELETE_FAILED");
            case "FILE_DB_DELETE_EXCEPTION":
                return TuplesKt.to("LOCAL_CLEANUP", "DB_DELETE_EXCEPTION");
            case "UPLOAD_DB_DELETE_EXCEPTION":
                return TuplesKt.to("LOCAL_CLEANUP", "DB_DELETE_EXCEPTION");
            case "ACTION_DB_DELETE_FAILED":
                return TuplesKt.to("LOCAL_CLEANUP", "DB_DELETE_FAILED");
            case "ACTION_DB_DELETE_EXCEPTION":
                return TuplesKt.to("LOCAL_CLEANUP", "DB_DELETE_EXCEPTION");
            default:
                // Null tells classifyFailure to move on to the next lower index.
                return null;
        }
    }

    /**
     * Example: matched null with token "media" gives "FILE". With token "misc" and event
     * "SYNC_CASE_BLOCKED_BY_ACTION", the result is "ACTION", since ACTION is tested before CASE.
     * With token "misc" and event "X", the result is "MISC".
     */
    public final String resolveQueueType(String matchedQueueType, String tokenQueueType, String event) {
        String candidate = INSTANCE.firstAvailable(matchedQueueType, tokenQueueType);
        String rawQueueType = candidate != null ? candidate : "";
        // Locale.US keeps the upper-casing independent of the device locale.
        String normalized = rawQueueType.toUpperCase(Locale.US);
        switch (normalized) {
            case "CASE":
                return "UPLOAD";
            case "CASES":
                return "UPLOAD";
            case "UPLOAD":
                return "UPLOAD";
            case "ACTION":
                return "ACTION";
            case "ACTIONS":
                return "ACTION";
            case "FILE":
                return "FILE";
            case "IMAGE":
                return "FILE";
            case "MEDIA":
                return "FILE";
            default:
                // keep going and infer from event prefix
                break;
        }
        // Event tests are case-sensitive substrings, checked in the order ACTION, FILE, IMAGE,
        // CASE.
        String eventName = event != null ? event : "";
        if (StringsKt.contains(eventName, "ACTION", false)) return "ACTION";
        if (StringsKt.contains(eventName, "FILE", false)) return "FILE";
        if (StringsKt.contains(eventName, "IMAGE", false)) return "FILE";
        if (StringsKt.contains(eventName, "CASE", false)) return "UPLOAD";
        // firstAvailable already dropped "NOT_AVAILABLE", so only an empty normalized value yields
        // that literal here.
        return StringsKt.isBlank(normalized) ? "NOT_AVAILABLE" : normalized;
    }

    private static final class DisplayDateFormat extends ThreadLocal<SimpleDateFormat> {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US);
        }
    }

    /**
     * 'Z' is matched as literal text, so the UTC zone must be set explicitly; otherwise the parse
     * would shift the time by the device offset.
     */
    private static final class IsoDateFormat extends ThreadLocal<SimpleDateFormat> {
        @Override
        public SimpleDateFormat initialValue() {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format;
        }
    }

    /**
     * Immutable holder whose fields may each be null; buildRecord substitutes "NOT_AVAILABLE" or
     * token values.
     */
    public static final class ApiJsonDetails {
        @Nullable private final String httpMethod;
        @Nullable private final String attempt;
        @Nullable private final String requestJson;
        @Nullable private final String responseJson;

        public ApiJsonDetails(String httpMethod, String attempt, String requestJson, String responseJson) {
            this.httpMethod = httpMethod;
            this.attempt = attempt;
            this.requestJson = requestJson;
            this.responseJson = responseJson;
        }

        public final String getAttempt() {
            return this.attempt;
        }

        public final String getHttpMethod() {
            return this.httpMethod;
        }

        public final String getRequestJson() {
            return this.requestJson;
        }

        public final String getResponseJson() {
            return this.responseJson;
        }

        /**
         * Compares all four fields with null-safe equality, and hashCode combines the same fields,
         * so equal objects hash alike.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ApiJsonDetails)) return false;
            ApiJsonDetails details = (ApiJsonDetails) other;
            if (!Intrinsics.areEqual(this.httpMethod, details.httpMethod)) return false;
            if (!Intrinsics.areEqual(this.attempt, details.attempt)) return false;
            if (!Intrinsics.areEqual(this.requestJson, details.requestJson)) return false;
            return Intrinsics.areEqual(this.responseJson, details.responseJson);
        }

        @Override
        public int hashCode() {
            String methodHash = this.httpMethod;
            int result = (methodHash == null ? 0 : methodHash.hashCode()) * 31;
            String attemptHash = this.attempt;
            result = (result + (attemptHash == null ? 0 : attemptHash.hashCode())) * 31;
            String requestHash = this.requestJson;
            result = (result + (requestHash == null ? 0 : requestHash.hashCode())) * 31;
            String responseHash = this.responseJson;
            return result + (responseHash != null ? responseHash.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "ApiJsonDetails(httpMethod=" + this.httpMethod + ", attempt=" + this.attempt + ", requestJson=" + this.requestJson + ", responseJson=" + this.responseJson + ")";
        }
    }
}
