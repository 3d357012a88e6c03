/*
 * Holds one immutable structured log record of sixteen fields and gives it value semantics:
 * equals, hashCode and toString each cover every field in constructor order. An entry is never
 * changed in place. copy builds a new one from a full set of values, and copyDefault lets a caller
 * supply only some values while a bit mask takes the rest from an existing entry. timestamp,
 * level, event and thread are annotated non-null and are used without null checks, while the other
 * twelve fields may be null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.Nullable;

import androidx.annotation.NonNull;

public final class LogEntry {
    @Nullable
    private final String appVersion;
    @NonNull
    private final String event;
    /**
     * The only field that is not a String. It is a boxed Long so that an entry can have no
     * duration at all.
     */
    @Nullable
    private final Long duration;
    @Nullable
    private final String errorCode;
    @Nullable
    private final String exceptionType;
    @NonNull
    private final String level;
    @Nullable
    private final String message;
    @Nullable
    private final String method;
    @Nullable
    private final String module;
    @Nullable
    private final String requestId;
    @NonNull
    private final String thread;
    @Nullable
    private final String stackTrace;
    @NonNull
    private final String timestamp;
    @Nullable
    private final String caseId;
    @Nullable
    private final String journeyId;
    @Nullable
    private final String transactionId;

    /**
     * Stores each argument exactly as given, with no validation. Callers must pass non-null
     * timestamp, level, event and thread, because hashCode calls hashCode on those four directly.
     */
    public LogEntry(String timestamp, String level, String event, String module, String method, String message, String transactionId, String caseId, String journeyId, String requestId, String thread, String appVersion, Long duration, String errorCode, String exceptionType, String stackTrace) {
        this.timestamp = timestamp;
        this.level = level;
        this.event = event;
        this.module = module;
        this.method = method;
        this.message = message;
        this.transactionId = transactionId;
        this.caseId = caseId;
        this.journeyId = journeyId;
        this.requestId = requestId;
        this.thread = thread;
        this.appVersion = appVersion;
        this.duration = duration;
        this.errorCode = errorCode;
        this.exceptionType = exceptionType;
        this.stackTrace = stackTrace;
    }

    // Each set bit in mask keeps the matching field of logEntry instead of the given value
    public static LogEntry copyDefault(LogEntry logEntry, String timestamp, String level, String event, String module, String method, String message, String transactionId, String caseId, String journeyId, String requestId, String thread, String appVersion, Long duration, String errorCode, String exceptionType, String stackTrace, int mask, Object marker) {
        // Bit n stands for the n-th constructor argument, from timestamp at bit 0 (value 1) up to
        // stackTrace at bit 15 (value 32768). For example, mask 3 keeps the old timestamp and
        // level and takes every other value from the arguments. Mask 0 uses only the arguments,
        // and mask 65535 produces an entry equal to logEntry.
        return logEntry.copy((mask & 1) != 0 ? logEntry.timestamp : timestamp, (mask & 2) != 0 ? logEntry.level : level, (mask & 4) != 0 ? logEntry.event : event, (mask & 8) != 0 ? logEntry.module : module, (mask & 16) != 0 ? logEntry.method : method, (mask & 32) != 0 ? logEntry.message : message, (mask & 64) != 0 ? logEntry.transactionId : transactionId, (mask & 128) != 0 ? logEntry.caseId : caseId, (mask & 256) != 0 ? logEntry.journeyId : journeyId, (mask & 512) != 0 ? logEntry.requestId : requestId, (mask & 1024) != 0 ? logEntry.thread : thread, (mask & 2048) != 0 ? logEntry.appVersion : appVersion, (mask & 4096) != 0 ? logEntry.duration : duration, (mask & 8192) != 0 ? logEntry.errorCode : errorCode, (mask & 16384) != 0 ? logEntry.exceptionType : exceptionType, (mask & 32768) != 0 ? logEntry.stackTrace : stackTrace);
    }

    /**
     * The getters return the fields in constructor order, so getDuration is
     * the one and the only one typed Long.
     */
    public final String getTimestamp() {
        return this.timestamp;
    }

    public final String getLevel() {
        return this.level;
    }

    public final String getEvent() {
        return this.event;
    }

    public final String getModule() {
        return this.module;
    }

    public final String getMethod() {
        return this.method;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getTransactionId() {
        return this.transactionId;
    }

    public final String getCaseId() {
        return this.caseId;
    }

    public final String getJourneyId() {
        return this.journeyId;
    }

    public final String getRequestId() {
        return this.requestId;
    }

    public final String getThread() {
        return this.thread;
    }

    public final String getAppVersion() {
        return this.appVersion;
    }

    public final Long getDuration() {
        return this.duration;
    }

    public final String getErrorCode() {
        return this.errorCode;
    }

    public final String getExceptionType() {
        return this.exceptionType;
    }

    public final String getStackTrace() {
        return this.stackTrace;
    }

    /**
     * Takes nothing from this entry, so even null arguments are stored as null. Keeping old values
     * is done by copyDefault choosing them before this call.
     */
    public final LogEntry copy(String timestamp, String level, String event, String module, String method, String message, String transactionId, String caseId, String journeyId, String requestId, String thread, String appVersion, Long duration, String errorCode, String exceptionType, String stackTrace) {
        return new LogEntry(timestamp, level, event, module, method, message, transactionId, caseId, journeyId, requestId, thread, appVersion, duration, errorCode, exceptionType, stackTrace);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity check before the sixteen field comparisons.
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without any field access.
        if (!(obj instanceof LogEntry)) {
            return false;
        }
        LogEntry logEntry = (LogEntry) obj;
        // Intrinsics.areEqual counts two nulls as equal and otherwise delegates to equals, so
        // nullable fields compare without a NullPointerException. The checks stop at the first
        // differing field.
        if (!Intrinsics.areEqual(this.timestamp, logEntry.timestamp)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.level, logEntry.level)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.event, logEntry.event)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.module, logEntry.module)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.method, logEntry.method)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, logEntry.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.transactionId, logEntry.transactionId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.caseId, logEntry.caseId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.journeyId, logEntry.journeyId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.requestId, logEntry.requestId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.thread, logEntry.thread)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appVersion, logEntry.appVersion)) {
            return false;
        }
        // Long values are compared with equals, not by reference, so two separately boxed equal
        // durations match.
        if (!Intrinsics.areEqual(this.duration, logEntry.duration)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorCode, logEntry.errorCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.exceptionType, logEntry.exceptionType)) {
            return false;
        }
        // The last field's result is returned directly, so true means all sixteen fields matched.
        return Intrinsics.areEqual(this.stackTrace, logEntry.stackTrace);
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals, multiplying the running value by 31 before
        // each next field. This keeps hashCode consistent with equals. For example, with
        // timestamp, level and event hashes a, b and c, this line gives ((a*31+b)*31+c)*31, and
        // the module hash is then added to that. int overflow simply wraps around.
        int result = ((this.timestamp.hashCode() * 31 + this.level.hashCode()) * 31 + this.event.hashCode()) * 31;
        result = (result + (this.module != null ? this.module.hashCode() : 0)) * 31;
        result = (result + (this.method != null ? this.method.hashCode() : 0)) * 31;
        result = (result + (this.message != null ? this.message.hashCode() : 0)) * 31;
        result = (result + (this.transactionId != null ? this.transactionId.hashCode() : 0)) * 31;
        result = (result + (this.caseId != null ? this.caseId.hashCode() : 0)) * 31;
        result = (result + (this.journeyId != null ? this.journeyId.hashCode() : 0)) * 31;
        // thread is folded in without a null check, just like the three fields on the first line.
        result = ((result + (this.requestId != null ? this.requestId.hashCode() : 0)) * 31 + this.thread.hashCode()) * 31;
        result = (result + (this.appVersion != null ? this.appVersion.hashCode() : 0)) * 31;
        result = (result + (this.duration != null ? this.duration.hashCode() : 0)) * 31;
        result = (result + (this.errorCode != null ? this.errorCode.hashCode() : 0)) * 31;
        result = (result + (this.exceptionType != null ? this.exceptionType.hashCode() : 0)) * 31;
        // The final field is added without a further multiply, so a null stackTrace adds 0.
        return result + (this.stackTrace != null ? this.stackTrace.hashCode() : 0);
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as the text null, so absent and literal "null"
        // values look alike here.
        return "LogEntry(timestamp=" + this.timestamp + ", level=" + this.level + ", event=" + this.event + ", module=" + this.module + ", method=" + this.method + ", message=" + this.message + ", transactionId=" + this.transactionId + ", caseId=" + this.caseId + ", journeyId=" + this.journeyId + ", requestId=" + this.requestId + ", thread=" + this.thread + ", appVersion=" + this.appVersion + ", duration=" + this.duration + ", errorCode=" + this.errorCode + ", exceptionType=" + this.exceptionType + ", stackTrace=" + this.stackTrace + ")";
    }
}
