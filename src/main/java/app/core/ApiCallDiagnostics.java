/*
 * Builds structured log entries for API calls and turns them back into readable text. Callers log
 * a request start through logApiRequestStarted, or through startRequestTimer, which maps its
 * arguments onto it. They keep the returned start time and later pass it to logApiResponseReceived
 * or logApiError, which turn it into a duration. Each logger fills missing request, transaction
 * and case ids from DeviceIdResolver's current ids through firstAvailable and orUnknown. Each
 * writes a key=value first line, optionally followed by a marked JSON block. formatLogMessage
 * reads those same key names and marker texts back, so the writers and the reader must change
 * together.
 */
package app.core;

import androidx.annotation.Nullable;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeoutException;

/**
 * Holds no state; the static loggers reach the shared helpers orUnknown and firstAvailable through
 * the single INSTANCE.
 */
public final class ApiCallDiagnostics {
    @NonNull
    private static final String MODULE = "ApiCallDiagnostic";
    @NonNull
    public static final ApiCallDiagnostics INSTANCE = new ApiCallDiagnostics();

    /**
     * Value returned when a request is logged: an id, the start time later used for durations, and
     * the payload hash written to the log, if any. equals and hashCode both use all three fields.
     */
    public final static class RequestLogResult {
        /**
         * Milliseconds from System.currentTimeMillis, taken inside logApiRequestStarted after the
         * id lookups.
         */
        public final long startedAtMs;
        @NonNull
        private final String requestId;
        public final long getStartedAtMs() {
            return startedAtMs;
        }
        /**
         * Null when neither the caller nor the sanitizer supplied a hash.
         */
        @Nullable
        private final String bodyHash;


        public RequestLogResult(String requestId, long startedAtMs, String bodyHash) {
            this.requestId = requestId;
            this.startedAtMs = startedAtMs;
            this.bodyHash = bodyHash;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof RequestLogResult)) {
                return false;
            }
            RequestLogResult other = (RequestLogResult) o;
            if (!Objects.equals(requestId, other.requestId)) {
                return false;
            }
            if (startedAtMs != other.startedAtMs) {
                return false;
            }
            return Objects.equals(bodyHash, other.bodyHash);
        }

        @Override
        public int hashCode() {
            // Mixes the same three fields that equals compares, with the usual 31 multiplier, so
            // equal results hash alike; a null bodyHash adds 0, and requestId must be non-null
            // here or this throws NullPointerException.
            int result = (requestId.hashCode() * 31 + Long.hashCode(startedAtMs)) * 31;
            return result + (bodyHash == null ? 0 : bodyHash.hashCode());
        }

        @Override
        public String toString() {
            return "RequestLogResult(requestId=" + requestId + ", startedAtMs=" + startedAtMs
                    + ", bodyHash=" + bodyHash + ")";
        }
    }

    /**
     * Writes one ERROR entry for a failed call. The code from toErrorCode is passed both as the
     * event name and as the error-code field, so the cause chain decides which event a failure is
     * filed under.
     */
    public static void logApiError(String apiName,
                                   String method,
                                   int attempt,
                                   long startedAtMs,
                                   Throwable error,
                                   String requestId,
                                   String transactionId,
                                   String caseId,
                                   String section,
                                   String subSection) {
        // Clamped at zero so a start time later than now never gives a negative duration; start
        // 1000 and now 1250 give 250, start 1300 and now 1250 give 0.
        long duration = Math.max(System.currentTimeMillis() - startedAtMs, 0L);
        // Both the request id and the transaction id fall back to the device id, but only the
        // transaction id becomes UNKNOWN when nothing usable remains; a missing request id or case
        // id stays null.
        DeviceIdResolver.DeviceIdInfo ids = DeviceIdResolver.getCurrent();
        String errorCode = toErrorCode(error);
        // A null exception name is logged as UnknownException instead of the text null.
        String exceptionType = LogRedactor.INSTANCE.getExceptionName(error);

        AppLogger.log(
                LogLevel.ERROR,
                errorCode,
                "apiName=" + apiName
                        + " attempt=" + attempt
                        + " durationMs=" + duration
                        + " exceptionType=" + (exceptionType == null ? "UnknownException" : exceptionType)
                        + " success=false",
                INSTANCE.firstAvailable(requestId, ids == null ? null : ids.getDeviceId()),
                INSTANCE.orUnknown(INSTANCE.firstAvailable(transactionId, ids == null ? null : ids.getDeviceId())),
                INSTANCE.firstAvailable(caseId, ids == null ? null : ids.getCaseId()),
                method,
                section,
                subSection,
                duration,
                errorCode,
                error
        );
    }

    /**
     * Logs the start of a blocking call (JSON or multipart) and returns its start time; the
     * multipart summary stands in for the body of a multipart call.
     */
    public static RequestLogResult startRequestTimer(String apiName, String method, Long timeoutMs,
                                                     int attemptNumber, String requestJson,
                                                     String requestSign, Boolean multipart,
                                                     String multipartSummary, String dbUserCode,
                                                     String caseId, String sessionId,
                                                     String module, String callerMethod) {
        // A null Boolean counts as false, which avoids an unboxing NullPointerException.
        boolean isMultipart = multipart != null && multipart;
        // Arguments map by position: requestSign becomes the payload hash, dbUserCode the request
        // id, sessionId the transaction id, and module and callerMethod the section and
        // subsection. url and userId go in as null, so the API name and the resolved user id are
        // used instead.
        return logApiRequestStarted(apiName, method, null, attemptNumber,
                isMultipart ? multipartSummary : requestJson, requestSign, false, null,
                dbUserCode, sessionId, caseId, null, module, callerMethod);
    }

    /**
     * Writes the INFO entry API_REQUEST_STARTED and returns the start time. When payloadTruncated
     * is set, the real body is not logged: sanitizedPayload is sanitized instead of rawPayload,
     * or, when that is null, a fixed placeholder with redacted file fields.
     */
    public static RequestLogResult logApiRequestStarted(String apiName,
                                         String method,
                                         String url,
                                         int attempt,
                                         String rawPayload,
                                         String payloadHash,
                                         boolean payloadTruncated,
                                         String sanitizedPayload,
                                         String requestId,
                                         String transactionId,
                                         String caseId,
                                         String userId,
                                         String section,
                                         String subSection) {

        DeviceIdResolver.DeviceIdInfo currentIds = DeviceIdResolver.getCurrent();
        String effectiveUserId = INSTANCE.firstAvailable(
                userId,
                currentIds == null ? null : currentIds.getUserId()
        );

        // The user id is chosen in order: the explicit userId, then the current ids' user id, then
        // DeviceIdResolver's fallback id.
        if (effectiveUserId == null) {
            effectiveUserId = DeviceIdResolver.getFallbackId();
        }

        // Taken before sanitizing and logging, so that work counts toward the duration later
        // measured from this value.
        long requestStartedAtMs = System.currentTimeMillis();
        DeviceIdResolver.DeviceIdInfo ids = DeviceIdResolver.getCurrent();
        String safeRequestId = INSTANCE.firstAvailable(requestId, ids == null ? null : ids.getDeviceId());
        String safeTransactionId = INSTANCE.orUnknown(
                INSTANCE.firstAvailable(transactionId, ids == null ? null : ids.getDeviceId())
        );
        String safeCaseId = INSTANCE.firstAvailable(caseId, ids == null ? null : ids.getCaseId());
        // With no URL, the API name is passed through safeUrl and logged in its place.
        String safeUrl = LogSanitizer.safeUrl(url == null ? apiName : url);
        LogSanitizer.SanitizedPayload sanitizedOriginal = LogSanitizer.sanitize$default(
                payloadTruncated
                        ? (sanitizedPayload == null
                        ? "{\"fileName\":\"[REDACTED]\",\"fileSize\":0,\"contentType\":\"unknown\",\"binary\":\"[REDACTED_BINARY]\"}"
                        : sanitizedPayload)
                        : rawPayload, 0, false, 6, null
        );
        // A caller hash gets the sha256: prefix unless it already has it, so ab12 becomes
        // sha256:ab12. With no caller hash the sanitizer's body hash is used, and when both are
        // missing no hash key is written.
        String safePayloadHash = INSTANCE.firstAvailable(
                payloadHash == null ? null : payloadHash.startsWith("sha256:") ? payloadHash : "sha256:" + payloadHash,
                sanitizedOriginal.getBodyHash()
        );

        String prettyJson = sanitizedOriginal.getPrettySanitized();

        StringBuilder sb = new StringBuilder();
        // formatLogMessage looks these keys up by name, for example apiName, attempt and
        // requestPayloadLength, so renaming one makes the formatted view show NOT_AVAILABLE.
        // Payload presence is also true for a truncated multipart call, since a body existed even
        // though only a substitute was sanitized.
        sb.append("apiName=").append(apiName)
                .append(" httpMethod=").append(method)
                .append(" url=").append(safeUrl)
                .append(" attempt=").append(attempt)
                .append(" requestPayloadPresent=").append(sanitizedOriginal.getPresent() || payloadTruncated)
                .append(" requestPayloadLength=").append(sanitizedOriginal.getOriginalLength())
                .append(" sanitizedRequestLength=").append(sanitizedOriginal.getOriginalLength())
                .append(" sanitizedRequestLoggedLength=").append(sanitizedOriginal.getLoggedLength())
                .append(" requestBodyTruncated=").append(sanitizedOriginal.isTruncated());

        if (safePayloadHash != null) {
            sb.append(" requestBodyHash=").append(safePayloadHash);
        }
        // Tags multipart calls so a log reader knows the binary content was left out.
        if (payloadTruncated) {
            sb.append(" multipart=true note=BINARY_OMITTED");
        }

        // Append the pretty JSON after a marker line so formatLogMessage can extract it
        if (prettyJson != null && !prettyJson.isBlank()) {
            sb.append("\n");
            sb.append("REQUEST JSON:");
            sb.append("\n");
            sb.append(prettyJson);
        }

        // The ids go into their own entry fields as well as shaping the message, and
        // formatLogMessage prints them from the entry rather than from the message tokens.
        AppLogger.logWithLevel(
                LogLevel.INFO,
                "API_REQUEST_STARTED",
                sb.toString(),
                safeRequestId,
                safeTransactionId,
                safeCaseId,
                effectiveUserId,
                section,
                subSection,
                null,
                null,
                null,
                0xE00,
                null
        );
        return new RequestLogResult(effectiveUserId, requestStartedAtMs, safePayloadHash);


    }

    /**
     * Writes API_RESPONSE_RECEIVED at INFO when success is true and at WARN otherwise. The
     * duration is computed from the startedAtMs that the request logger returned, and the ids fall
     * back the same way as in logApiError.
     */
    public static void logApiResponseReceived(String apiName,
                                          String method,
                                          int attempt,
                                          Integer httpStatus,
                                          Object responseCode,
                                          boolean success,
                                          long startedAtMs,
                                          String rawBody,
                                          String requestId,
                                          String transactionId,
                                          String caseId,
                                          String section,
                                          String subSection) {

        long durationMs = Math.max(System.currentTimeMillis() - startedAtMs, 0L);
        DeviceIdResolver.DeviceIdInfo ids = DeviceIdResolver.getCurrent();
        // The response body is sanitized with options different from the request's. Its hash, when
        // the sanitizer gives one, is logged as responseBodyHash.
        LogSanitizer.SanitizedPayload sanitizedOriginal = LogSanitizer.sanitize$default(rawBody, 0, true, 2, null);

        String prettyJson = sanitizedOriginal.getPrettySanitized();

        StringBuilder sb = new StringBuilder();
        // A missing status is written as UNKNOWN in the message and passed as null in the status
        // field, so the text null never appears.
        sb.append("apiName=").append(apiName)
                .append(" attempt=").append(attempt)
                .append(" httpStatus=").append(httpStatus == null ? "UNKNOWN" : httpStatus)
                .append(" responseCode=").append(responseCode == null ? "UNKNOWN" : responseCode)
                .append(" success=").append(success)
                .append(" durationMs=").append(durationMs)
                .append(" responsePayloadPresent=").append(sanitizedOriginal.getPresent())
                .append(" responsePayloadLength=").append(sanitizedOriginal.getOriginalLength())
                .append(" sanitizedResponseLength=").append(sanitizedOriginal.getOriginalLength())
                .append(" sanitizedResponseLoggedLength=").append(sanitizedOriginal.getLoggedLength())
                .append(" responseBodyTruncated=").append(sanitizedOriginal.isTruncated());

        if (sanitizedOriginal.getBodyHash() != null) {
            sb.append(" responseBodyHash=").append(sanitizedOriginal.getBodyHash());
        }

        // Append the pretty JSON after a marker line so formatLogMessage can extract it
        if (prettyJson != null && !prettyJson.isBlank()) {
            sb.append("\n");
            sb.append("RESPONSE JSON:");
            sb.append("\n");
            sb.append(prettyJson);
        }

        AppLogger.logWithLevel(
                success ? LogLevel.INFO : LogLevel.WARN,
                "API_RESPONSE_RECEIVED",
                sb.toString(),
                INSTANCE .firstAvailable(requestId, ids == null ? null : ids.getDeviceId()),
                INSTANCE.orUnknown(INSTANCE.firstAvailable(transactionId, ids == null ? null : ids.getDeviceId())),
                INSTANCE.firstAvailable(caseId, ids == null ? null : ids.getCaseId()),
                method,
                section,
                subSection,
                durationMs,
                httpStatus == null ? null : String.valueOf(httpStatus),
                null,
                2048,
                null
        );
    }

    /**
     * Maps null, blank and the literal 0 to UNKNOWN, so an id of 0 counts as absent; any other
     * value, such as abc, comes back unchanged.
     */
    public final String orUnknown(String value) {
        return value == null || value.isBlank() || "0".equals(value) ? "UNKNOWN" : value;
    }

    /**
     * Returns the first argument that is non-null, not blank and not the same NOT_AVAILABLE text
     * that formatLogMessage prints for missing fields. Returns null when none qualifies or no
     * arguments are given; for example "", "NOT_AVAILABLE", "d1" gives d1.
     */
    public final String firstAvailable(String... values) {
        for (String value : values) {
            if (value != null && !value.isBlank() && !"NOT_AVAILABLE".equals(value)) return value;
        }
        return null;
    }

    /**
     * Renders a stored entry as a multi-line block. Each of the two API events gets a fixed list
     * of keys, with NOT_AVAILABLE for anything missing and the JSON taken from after its marker
     * line. Every other event gets its ids and only the first line of its message.
     */
    public static String formatLogMessage(LogEntry entry) {

        try {

            // A null message becomes empty so token parsing and line splitting below still have
            // text to work on.
            String rawMessage = entry.getMessage() == null ? "" : entry.getMessage();

            // Parse the key=value tokens of the message into a map
            Map<String, String> details = UploadDiagnostics.INSTANCE.parseTokens(rawMessage);

            if ("API_REQUEST_STARTED".equals(entry.getEvent())) {

                // Extract the JSON that follows the request marker line
                String extractedJson = LogSanitizer.extractPayload(rawMessage, "REQUEST JSON:");

                StringBuilder sb = new StringBuilder();
                sb.append("--- API_REQUEST_STARTED ---\n");
                sb.append("timestamp=").append(entry.getTimestamp()).append("\n");
                sb.append("requestId=").append(entry.getRequestId() == null ? "NOT_AVAILABLE" : entry.getRequestId()).append("\n");
                sb.append("transactionId=").append(entry.getTransactionId() == null ? "NOT_AVAILABLE" : entry.getTransactionId()).append("\n");
                sb.append("caseId=").append(entry.getCaseId() == null ? "NOT_AVAILABLE" : entry.getCaseId()).append("\n");

                sb.append("apiName=").append(details.get("apiName") == null ? "NOT_AVAILABLE" : details.get("apiName")).append("\n");
                // A missing httpMethod is shown as POST rather than NOT_AVAILABLE.
                sb.append("httpMethod=").append(details.get("httpMethod") == null ? "POST" : details.get("httpMethod")).append("\n");
                sb.append("attempt=").append(details.get("attempt") == null ? "NOT_AVAILABLE" : details.get("attempt")).append("\n");
                sb.append("requestPayloadLength=").append(details.get("requestPayloadLength") == null ? "NOT_AVAILABLE" : details.get("requestPayloadLength")).append("\n");
                sb.append("requestBodyTruncated=").append(details.get("requestBodyTruncated") == null ? "NOT_AVAILABLE" : details.get("requestBodyTruncated")).append("\n");

                // The hash line is left out entirely when there is no hash, matching the request
                // logger, which writes that key only when a hash exists.
                if (details.get("requestBodyHash") != null) {
                    sb.append("requestBodyHash=").append(details.get("requestBodyHash")).append("\n");
                }

                // When no JSON follows the marker, a fixed sentence is printed so the section
                // under the heading is never empty.
                sb.append("\n")
                        .append("REQUEST JSON:")
                        .append("\n")
                        .append(extractedJson != null ? extractedJson : "Request information is not available.")
                        .append("\n");

                return sb.toString();
            }

            if ("API_RESPONSE_RECEIVED".equals(entry.getEvent())) {

                // Extract the JSON that follows the response marker line
                String extractedJson = LogSanitizer.extractPayload(rawMessage, "RESPONSE JSON:");

                StringBuilder sb = new StringBuilder();
                sb.append("--- API_RESPONSE_RECEIVED ---\n");
                sb.append("timestamp=").append(entry.getTimestamp()).append("\n");
                sb.append("requestId=").append(entry.getRequestId() == null ? "NOT_AVAILABLE" : entry.getRequestId()).append("\n");
                sb.append("transactionId=").append(entry.getTransactionId() == null ? "NOT_AVAILABLE" : entry.getTransactionId()).append("\n");
                sb.append("caseId=").append(entry.getCaseId() == null ? "NOT_AVAILABLE" : entry.getCaseId()).append("\n");

                sb.append("apiName=").append(details.get("apiName") == null ? "NOT_AVAILABLE" : details.get("apiName")).append("\n");
                sb.append("attempt=").append(details.get("attempt") == null ? "NOT_AVAILABLE" : details.get("attempt")).append("\n");
                sb.append("httpStatus=").append(details.get("httpStatus") == null ? "NOT_AVAILABLE" : details.get("httpStatus")).append("\n");
                sb.append("responseCode=").append(details.get("responseCode") == null ? "NOT_AVAILABLE" : details.get("responseCode")).append("\n");
                sb.append("success=").append(details.get("success") == null ? "NOT_AVAILABLE" : details.get("success")).append("\n");

                // Prefers the durationMs token from the message and falls back to the entry's own
                // duration field, which the response logger also fills.
                String durationText = details.get("durationMs");
                if (durationText == null && entry.getDuration() != null) {
                    durationText = String.valueOf(entry.getDuration());
                }
                sb.append("durationMs=").append(durationText == null ? "NOT_AVAILABLE" : durationText).append("\n");

                sb.append("responsePayloadLength=").append(details.get("responsePayloadLength") == null ? "NOT_AVAILABLE" : details.get("responsePayloadLength")).append("\n");
                sb.append("responseBodyTruncated=").append(details.get("responseBodyTruncated") == null ? "NOT_AVAILABLE" : details.get("responseBodyTruncated")).append("\n");

                sb.append("\n")
                        .append("RESPONSE JSON:")
                        .append("\n")
                        .append(extractedJson != null ? extractedJson : "Response information is not available.")
                        .append("\n");

                return sb.toString();
            }

            StringBuilder sb = new StringBuilder();
            sb.append("--- ").append(entry.getEvent()).append(" ---\n");
            sb.append("timestamp=").append(entry.getTimestamp()).append("\n");
            sb.append("requestId=").append(entry.getRequestId() == null ? "NOT_AVAILABLE" : entry.getRequestId()).append("\n");
            sb.append("transactionId=").append(entry.getTransactionId() == null ? "NOT_AVAILABLE" : entry.getTransactionId()).append("\n");
            sb.append("caseId=").append(entry.getCaseId() == null ? "NOT_AVAILABLE" : entry.getCaseId()).append("\n");

            // First line of the message; split always yields at least one element
            String simpleMessage = rawMessage.split("\r\n|\n|\r", -1)[0];
            sb.append("message=").append(simpleMessage).append("\n");

            return sb.toString();

        } catch (Throwable t) {
            // Any Throwable while formatting, for example from a malformed message, falls back to
            // the raw message, or to the event name when the message is null.
            String fallback = entry.getMessage();
            return fallback != null ? fallback : entry.getEvent();
        }
    }



    /**
     * Classifies a failure by walking its cause chain from the outermost throwable inward and
     * returning at the first level that matches, so an outer IOException wins over an inner
     * timeout. For example, a RuntimeException wrapping a SocketTimeoutException gives API_TIMEOUT
     * after one step. A null or unmatched chain gives API_EXCEPTION.
     */
    public static String toErrorCode(Throwable t) {
        if (t == null) {
            return "API_EXCEPTION";
        }

        Throwable current = t;
        while (current != null) {
            // SocketTimeoutException is itself an InterruptedIOException, so it matches here
            // before the message test below.
            if (current instanceof SocketTimeoutException || current instanceof TimeoutException) {
                return "API_TIMEOUT";
            }

            // Other InterruptedIOExceptions count as timeouts only when their message contains
            // timeout in any letter case. Otherwise the else-if chain keeps them out of the
            // network branches, and they go on to the name test and then to their cause.
            if (current instanceof InterruptedIOException) {
                String msg = current.getMessage() == null ? "" : current.getMessage();
                if (msg.toLowerCase(Locale.ROOT).contains("timeout")) {
                    return "API_TIMEOUT";
                }
            } else if (current instanceof UnknownHostException) {
                return "API_NETWORK_EXCEPTION";
            } else if (current instanceof IOException) {
                return "API_NETWORK_EXCEPTION";
            }

            // Parse failures are recognized case-insensitively by class name, for example any name
            // containing JsonSyntax, so no JSON library type is referenced here.
            String name = current.getClass().getName();
            if (name.toLowerCase(Locale.ROOT).contains("JsonParse".toLowerCase(Locale.ROOT))
                    || name.toLowerCase(Locale.ROOT).contains("JsonSyntax".toLowerCase(Locale.ROOT))
                    || name.toLowerCase(Locale.ROOT).contains("MalformedJson".toLowerCase(Locale.ROOT))) {
                return "API_RESPONSE_PARSE_FAILED";
            }

            current = current.getCause();
        }

        return "API_EXCEPTION";
    }
}
