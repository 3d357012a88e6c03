/*
 * Converts LogEntry objects to and from a flat single-line JSON object. toJson writes a fixed
 * sequence of string fields plus a numeric duration and leaves out any field whose value is null.
 * It uses the buffer's last character to decide when a comma is needed. parseEntry reads the text
 * back without a general parser: for each known key it searches for the quoted key followed by a
 * colon and decodes the value found there. Any failure makes parseEntry return null instead of
 * throwing.
 */
package app.core;

import kotlin.text.CharsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.Locale;

public final class LogEntryJson {
    @NonNull
    public static final LogEntryJson INSTANCE = new LogEntryJson();

    // Uses false for isFirst when bit 8 of the mask is set.
    public static void appendStringFieldDefaults(LogEntryJson json, StringBuilder sb, String key, String value, boolean isFirst, int mask, Object marker) {
        // toJson always passes mask 8, so isFirst becomes false and appendStringField picks the
        // comma from the buffer's last character.
        json.appendStringField(sb, key, value, (mask & 8) != 0 ? false : isFirst);
    }

    /**
     * Example: with only timestamp "t", event "e" and duration 5 set, the output is
     * {"timestamp":"t","event":"e","duration":5}. If timestamp is null, the next non-null field
     * sees '{' as the last character and adds no leading comma.
     */
    public String toJson(LogEntry entry) {
        StringBuilder builder = new StringBuilder(256);
        builder.append('{');
        appendStringField(builder, "timestamp", entry.getTimestamp(), true);
        LogEntryJson.appendStringFieldDefaults(this, builder, "level", entry.getLevel(), false, 8, null);
        LogEntryJson.appendStringFieldDefaults(this, builder, "event", entry.getEvent(), false, 8, null);
        LogEntryJson.appendStringFieldDefaults(this, builder, "module", entry.getModule(), false, 8, null);
        LogEntryJson.appendStringFieldDefaults(this, builder, "method", entry.getMethod(), false, 8, null);
        LogEntryJson.appendStringFieldDefaults(this, builder, "message", entry.getMessage(), false, 8, null);
        LogEntryJson.appendStringFieldDefaults(this, builder, "transactionId", entry.getTransactionId(), false, 8, null);
        LogEntryJson.appendStringFieldDefaults(this, builder, "caseId", entry.getCaseId(), false, 8, null);
        LogEntryJson.appendStringFieldDefaults(this, builder, "journeyId", entry.getJourneyId(), false, 8, null);
        LogEntryJson.appendStringFieldDefaults(this, builder, "requestId", entry.getRequestId(), false, 8, null);
        LogEntryJson.appendStringFieldDefaults(this, builder, "thread", entry.getThread(), false, 8, null);
        LogEntryJson.appendStringFieldDefaults(this, builder, "appVersion", entry.getAppVersion(), false, 8, null);
        this.appendLongField(builder, "duration", entry.getDuration());
        LogEntryJson.appendStringFieldDefaults(this, builder, "errorCode", entry.getErrorCode(), false, 8, null);
        LogEntryJson.appendStringFieldDefaults(this, builder, "exceptionType", entry.getExceptionType(), false, 8, null);
        LogEntryJson.appendStringFieldDefaults(this, builder, "stackTrace", entry.getStackTrace(), false, 8, null);
        builder.append('}');
        return builder.toString();
    }

    /**
     * Returns null for null or blank input, for text not wrapped in braces, and when timestamp or
     * event is missing or not a string. A missing level becomes INFO and a missing thread becomes
     * unknown; other absent fields stay null.
     */
    public LogEntry parseEntry(String json) {
        if (json == null || StringsKt.isBlank(json)) {
            return null;
        }
        try {
            String trimmed = StringsKt.trim(json).toString();
            if (!StringsKt.startsWith(trimmed, "{", false) || !StringsKt.endsWith(trimmed, "}", false)) {
                return null;
            }
            String timestamp = this.parseStringField(trimmed, "timestamp");
            if (timestamp == null) {
                return null;
            }
            String requestId = this.parseStringField(trimmed, "level");
            if (requestId == null) {
                requestId = "INFO";
            }
            String levelRaw2 = this.parseStringField(trimmed, "event");
            if (levelRaw2 == null) {
                return null;
            }
            String event = levelRaw2;
            String level = this.parseStringField(trimmed, "module");
            String message = this.parseStringField(trimmed, "method");
            String extras = this.parseStringField(trimmed, "message");
            String caseId = this.parseStringField(trimmed, "transactionId");
            String transaction = this.parseStringField(trimmed, "caseId");
            String journey = this.parseStringField(trimmed, "journeyId");
            String risk = this.parseStringField(trimmed, "requestId");
            String threadName = this.parseStringField(trimmed, "thread");
            if (threadName == null) {
                threadName = "unknown";
            }
            String module = threadName;
            String duration = this.parseStringField(trimmed, "appVersion");
            // A duration that is quoted or out of long range makes parseLongField throw, and the
            // catch below turns the whole entry into null.
            Long riskScore = this.parseLongField(trimmed, "duration");
            String errorCode = this.parseStringField(trimmed, "errorCode");
            String throwableClass = this.parseStringField(trimmed, "exceptionType");
            String stack = this.parseStringField(trimmed, "stackTrace");
            // Arguments follow the order in which the keys are read, timestamp through stackTrace,
            // not the local variable names.
            return new LogEntry(timestamp, requestId, event, level, message, extras, caseId, transaction, journey, risk, module, duration, riskScore, errorCode, throwableClass, stack);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Writes "key":"escaped value", with the key itself not escaped. A null value writes nothing,
     * not even a comma. A comma is added unless isFirst is set or the buffer ends in '{'. With
     * isFirst false the buffer must be non-empty, because last throws on an empty sequence.
     */
    public final void appendStringField(StringBuilder sb, String key, String value, boolean isFirst) {
        if (value == null) {
            return;
        }
        if (!isFirst && StringsKt.last(sb) != '{') {
            sb.append(',');
        }
        sb.append('\"');
        sb.append(key);
        sb.append('\"');
        sb.append(':');
        sb.append('\"');
        sb.append(this.escapeJson(value));
        sb.append('\"');
    }

    /**
     * Writes the number unquoted. With no isFirst flag, the comma decision always rests on the '{'
     * check.
     */
    public final void appendLongField(StringBuilder sb, String key, Long value) {
        if (value == null) {
            return;
        }
        if (StringsKt.last(sb) != '{') {
            sb.append(',');
        }
        sb.append('\"');
        sb.append(key);
        sb.append('\"');
        sb.append(':');
        sb.append(value.longValue());
    }

    public final String escapeJson(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 8);
        for (int i = 0; i < value.length(); ++i) {
            char c = value.charAt(i);
            switch (c) {
                case '\"': {
                    sb.append("\\\"");
                    break;
                }
                case '\\': {
                    sb.append("\\\\");
                    break;
                }
                case '\n': {
                    sb.append("\\n");
                    break;
                }
                case '\r': {
                    sb.append("\\r");
                    break;
                }
                case '\t': {
                    sb.append("\\t");
                    break;
                }
                default: {
                    if (Intrinsics.compare(c, 32) < 0) {
                        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                        String string = String.format(Locale.US, "\\u%04x", Arrays.copyOf(new Object[]{Integer.valueOf(c)}, 1));
                        sb.append(string);
                        break;
                    }
                    sb.append(c);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Looks for the first quoted key directly followed by a colon, so a space before the colon
     * means the key is not found. Returns null when the key is missing or the value is null or not
     * a string. Example: for {"a": "x\"y"} and key a, whitespace is skipped and the result is x"y.
     */
    public final String parseStringField(String json, String key) {
        String target = '\"' + key + "\":";
        int index = StringsKt.indexOf(json, target, 0, false);
        if (index < 0) {
            return null;
        }
        int pos = index + target.length();
        while (pos < json.length() && CharsKt.isWhitespace(json.charAt(pos))) {
            ++pos;
        }
        if (pos >= json.length()) {
            return null;
        }
        if (json.charAt(pos) == 'n' && StringsKt.startsWith(json, "null", pos, false)) {
            return null;
        }
        if (json.charAt(pos) != '\"') {
            return null;
        }
        ++pos;
        StringBuilder result = new StringBuilder();
        while (pos < json.length()) {
            char ch = json.charAt(pos);
            // An unknown escape such as \b keeps just the letter. A backslash that is the final
            // character is copied as plain text.
            if (ch == '\\' && pos + 1 < json.length()) {
                char next = json.charAt(pos + 1);
                if (next == '\"' || next == '\\' || next == '/') {
                    result.append(next);
                } else if (next == 'n') {
                    result.append('\n');
                } else if (next == 'r') {
                    result.append('\r');
                } else if (next == 't') {
                    result.append('\t');
                } else if (next == 'u') {
                    if (pos + 5 >= json.length()) {
                        return result.toString();
                    }
                    String hex = json.substring(pos + 2, pos + 6);
                    result.append((char)Integer.parseInt(hex, CharsKt.checkRadix(16)));
                    pos += 6;
                    continue;
                } else {
                    result.append(next);
                }
                pos += 2;
                continue;
            }
            if (ch == '\"') break;
            result.append(ch);
            ++pos;
        }
        // Also reached when there is no closing quote, returning everything read so far.
        return result.toString();
    }

    /**
     * Reads the longest run of digits and minus signs after the key, so for "duration":42} the run
     * is 42. Returns null when the key is missing or the value starts with n. An empty run or an
     * invalid long, such as a quoted number or a lone minus, throws NumberFormatException.
     */
    public final Long parseLongField(String json, String key) {
        String target = '\"' + key + "\":";
        int index = StringsKt.indexOf(json, target, 0, false);
        if (index < 0) {
            return null;
        }
        int pos = index + target.length();
        while (pos < json.length() && CharsKt.isWhitespace(json.charAt(pos))) {
            ++pos;
        }
        if (pos >= json.length() || json.charAt(pos) == 'n') {
            return null;
        }
        String fragment = json.substring(pos);
        int end = 0;
        int i = 0;
        int n = fragment.length();
        while (i < n) {
            char ch = fragment.charAt(i);
            if (!Character.isDigit(ch) && ch != '-') {
                break;
            }
            ++end;
            ++i;
        }
        // Only the run's length matters; the number is parsed from the same span of json.
        String digits = fragment;
        if (end != fragment.length()) {
            digits = fragment.substring(0, end);
        }
        return Long.parseLong(json.substring(pos, pos + digits.length()));
    }
}
