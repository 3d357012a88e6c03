/*
 * Turns HTTP bodies and URLs into text fit for logs. buildSanitizedPayload drives the main path:
 * JSON bodies are parsed with Gson, values under sensitive keys and base64-looking strings are
 * swapped for placeholders, and in allowlist mode top-level keys outside a short list are hidden.
 * The result then goes through LogRedactor, is cut to a size limit and pretty-printed, and is
 * packed with a SHA-256 hash of the raw body into a SanitizedPayload. extractPayload works the
 * other way, pulling a request or response section out of a stored log text. Static methods reach
 * the instance helpers through INSTANCE, and most failures end in a fallback value instead of an
 * exception.
 */
package app.core;

import kotlin.collections.SetsKt;
import kotlin.text.Charsets;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;

import androidx.annotation.Nullable;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class LogSanitizer {

    /**
     * Placeholder for redacted values; its 10 characters are the loggedLength reported by the
     * failure path of buildSanitizedPayload.
     */
    @NonNull public static final String REDACTED = "[REDACTED]";
    /**
     * Placeholder for strings that isBinaryString judges to be image or base64 data.
     */
    @NonNull public static final String REDACTED_BINARY = "[REDACTED_BINARY]";
    /**
     * extractPayload matches markers case-sensitively and also ends a section at either marker
     * when it begins a new line.
     */
    @NonNull public static final String REQUEST_JSON_MARKER = "REQUEST JSON:";
    @NonNull public static final String RESPONSE_JSON_MARKER = "RESPONSE JSON:";
    /**
     * Shared instance used by the static methods; the class has no instance fields, so sharing it
     * carries no state.
     */
    @NonNull public static final LogSanitizer INSTANCE = new LogSanitizer();

    /**
     * Shared by prettyPrintJson; Gson instances are thread-safe, so one copy serves every caller.
     */
    @NonNull
    private static final Gson PRETTY_GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Entries are lower case with underscores or no separator, because isSensitiveKey lowercases
     * keys, turns hyphens into underscores and drops spaces before comparing; an entry also
     * matches as the first or last underscore-separated part of a longer key.
     */
    @NonNull
    private static final Set<String> SENSITIVE_KEYS = SetsKt.setOf(
        "password", "passwd", "pwd", "otp", "pin", "cvv", "cvv2",
        "authorization", "auth", "token", "access_token", "refresh_token",
        "id_token", "jwt", "bearer", "cookie", "set-cookie", "set_cookie",
        "apikey", "api_key", "secret", "clientsecret", "client_secret", "signature",
        "image", "imagedata", "image_data", "imagebase64", "image_base64", "base64",
        "document", "documentdata", "document_data", "photo", "photodata", "photo_data",
        "selfie", "filename", "file_name", "filepath", "file_path", "localpath", "local_path",
        "binary", "bytes", "filecontent", "file_content", "filebytes", "file_bytes",
        "customername", "customer_name", "customermobile", "customer_mobile",
        "mobilenumber", "mobile_number", "mobile", "phone", "email", "address",
        "accountnumber", "account_number", "accountno", "account_no",
        "cardnumber", "card_number", "aadhaar", "aadhar", "pan",
        "merchant_mobile", "session_id", "sessionid", "ifsc"
    );

    /**
     * Keys left visible in allowlist mode, compared as whole keys after lowercasing and turning
     * hyphens into underscores, and only at the top level of a body.
     */
    @NonNull
    private static final Set<String> RESPONSE_ALLOWLIST = SetsKt.setOf(
        "code", "responsecode", "response_code", "status", "errorcode", "error_code",
        "errortype", "error_type", "message", "success", "actionlist", "action_list",
        "result", "responsemessage", "response_message"
    );

    /**
     * Immutable result of buildSanitizedPayload: present is false only for a null or empty body,
     * originalLength counts characters of the raw body and loggedLength those of the sanitized
     * text including any truncation marker; the sanitized text has no getter and appears only in
     * equals, hashCode and toString.
     */
    public static final class SanitizedPayload {
        public final boolean present;
        public final int originalLength;
        @Nullable private final String sanitized;
        public final int loggedLength;
        public final boolean truncated;
        @Nullable private final String bodyHash;
        @Nullable private final String prettySanitized;

        public SanitizedPayload(
            boolean present,
            int originalLength,
            @Nullable String sanitized,
            int loggedLength,
            boolean truncated,
            @Nullable String bodyHash,
            @Nullable String prettySanitized
        ) {
            this.present = present;
            this.originalLength = originalLength;
            this.sanitized = sanitized;
            this.loggedLength = loggedLength;
            this.truncated = truncated;
            this.bodyHash = bodyHash;
            this.prettySanitized = prettySanitized;
        }

        @Nullable
        public final String getBodyHash() {
            return bodyHash;
        }

        public final int getLoggedLength() {
            return loggedLength;
        }

        public final int getOriginalLength() {
            return originalLength;
        }

        public final boolean getPresent() {
            return present;
        }

        @Nullable
        public final String getPrettySanitized() {
            return prettySanitized;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof SanitizedPayload)) return false;
            SanitizedPayload o = (SanitizedPayload) other;
            if (present != o.present) return false;
            if (originalLength != o.originalLength) return false;
            if (!Intrinsics.areEqual(sanitized, o.sanitized)) return false;
            if (loggedLength != o.loggedLength) return false;
            if (truncated != o.truncated) return false;
            if (!Intrinsics.areEqual(bodyHash, o.bodyHash)) return false;
            return Intrinsics.areEqual(prettySanitized, o.prettySanitized);
        }

        public final boolean isTruncated() {
            return truncated;
        }

        /**
         * Folds the fields in the same order as equals with the multiply-by-31 scheme, counting a
         * null string as 0.
         */
        @Override
        public int hashCode() {
            int result = Boolean.hashCode(present);
            result = result * 31 + originalLength;
            result = result * 31 + (sanitized == null ? 0 : sanitized.hashCode());
            result = result * 31 + loggedLength;
            result = result * 31 + Boolean.hashCode(truncated);
            result = result * 31 + (bodyHash == null ? 0 : bodyHash.hashCode());
            result = result * 31 + (prettySanitized == null ? 0 : prettySanitized.hashCode());
            return result;
        }

        @Override
        public String toString() {
            return "SanitizedPayload(present=" + present + ", originalLength=" + originalLength + ", sanitized=" + sanitized + ", loggedLength=" + loggedLength + ", truncated=" + truncated + ", bodyHash=" + bodyHash + ", prettySanitized=" + prettySanitized + ')';
        }
    }

    // Returns the payload that follows the marker in a log text; falls back to the
    // "sanitizedRequest=" / "sanitizedResponse=" form when the marker is absent.
    public static final String extractPayload(String log, String marker) {
        String payload;
        // Null or blank input gives null before any search.
        if (log == null || StringsKt.isBlank(log)) return null;
        try {
            int markerIndex = StringsKt.indexOf(log, marker, 0, false);
            if (markerIndex >= 0) {
                String afterMarker = StringsKt.trimStart(log.substring(markerIndex + marker.length())).toString();
                // A section ends at the next line starting a response section, else at the next
                // request section, else at the end; for a request marker followed by {"a":1}, a
                // newline and a response section, only {"a":1} is kept.
                Integer responseIndex = StringsKt.indexOf(afterMarker, "\nRESPONSE JSON:", 0, false);
                if (responseIndex.intValue() < 0) responseIndex = null;
                Integer endIndex = responseIndex;
                if (endIndex == null) {
                    endIndex = StringsKt.indexOf(afterMarker, "\nREQUEST JSON:", 0, false);
                    if (endIndex.intValue() < 0) endIndex = null;
                }
                if (endIndex == null || endIndex.intValue() <= 0) {
                    payload = StringsKt.trim(afterMarker).toString();
                } else {
                    payload = StringsKt.trim(afterMarker.substring(0, endIndex.intValue())).toString();
                }
                // A blank section gives null; otherwise prettyPrintJson is used, and it hands back
                // the text itself when that is not parseable JSON.
                if (!StringsKt.isBlank(payload)) {
                    String pretty = prettyPrintJson(payload);
                    return pretty != null ? pretty : payload;
                }
                return null;
            }
            // Without the marker, a marker starting with REQUEST or RESPONSE in any case falls
            // back to the sanitizedRequest= or sanitizedResponse= form; any other marker gives
            // null.
            String fallbackMarker = StringsKt.startsWith(marker, "REQUEST", true) ? "sanitizedRequest=" : StringsKt.startsWith(marker, "RESPONSE", true) ? "sanitizedResponse=" : null;
            if (fallbackMarker != null) {
                int fallbackIndex = StringsKt.indexOf(log, fallbackMarker, 0, false);
                if (fallbackIndex >= 0) {
                    String rest = StringsKt.trim(log.substring(fallbackIndex + fallbackMarker.length())).toString();
                    // The value ends before the first " sanitized", " request" or " response"
                    // found after position 0, tried in that order; "sanitizedRequest={"x":1}
                    // sanitizedResponse={}" yields {"x":1}.
                    Integer sanitizedIndex = StringsKt.indexOf(rest, " sanitized", 0, false);
                    if (sanitizedIndex.intValue() <= 0) sanitizedIndex = null;
                    Integer cutIndex = sanitizedIndex;
                    if (cutIndex == null) {
                        cutIndex = StringsKt.indexOf(rest, " request", 0, false);
                        if (cutIndex.intValue() <= 0) cutIndex = null;
                        if (cutIndex == null) {
                            cutIndex = StringsKt.indexOf(rest, " response", 0, false);
                            if (cutIndex.intValue() <= 0) cutIndex = null;
                        }
                    }
                    String cut = cutIndex == null ? rest : rest.substring(0, cutIndex.intValue());
                    // Unlike the marker branch, a blank candidate comes back as an empty string,
                    // because prettyPrintJson returns null for blank text.
                    String candidate = StringsKt.trim(cut).toString();
                    String prettyCandidate = prettyPrintJson(candidate);
                    return prettyCandidate != null ? prettyCandidate : candidate;
                }
                return null;
            }
            return null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Fills in defaults and delegates: mask bit 2 sets maxChars to 4000 and bit 4 sets allowlist
     * to false whatever was passed, so mask 6 gives buildSanitizedPayload(body, 4000, false) and
     * mask 0 keeps both arguments.
     */
    public static SanitizedPayload sanitize$default(String body, int maxChars, boolean allowlist, int mask, Object marker) {
        if ((mask & 2) != 0) {
            maxChars = 4000;
        }
        if ((mask & 4) != 0) {
            allowlist = false;
        }
        return buildSanitizedPayload(body, maxChars, allowlist);
    }

    public static final boolean isSensitiveKey(String key) {
        // Null or blank keys are never sensitive.
        if (key == null || StringsKt.isBlank(key)) return false;
        String normalized = StringsKt.replace(StringsKt.replace(key.toLowerCase(Locale.US), "-", "_", false), " ", "", false);
        // Exact matches return at once; the loop handles compound keys.
        if (SENSITIVE_KEYS.contains(normalized)) return true;
        Iterable iterable = SENSITIVE_KEYS;
        if ((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) return false;
        for (Object obj : iterable) {
            String sensitiveKey = (String) obj;
            // A key matches when it equals an entry, ends with underscore plus the entry, or
            // starts with the entry plus underscore: "X-Auth-Token" becomes "x_auth_token" and
            // matches "_token", while "user_pin_code" and "company" match nothing because pin and
            // pan sit inside them.
            if (!Intrinsics.areEqual(normalized, sensitiveKey) && !StringsKt.endsWith(normalized, "_" + sensitiveKey, false) && !StringsKt.startsWith(normalized, sensitiveKey + "_", false)) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * Null, blank or failing input gives "UNKNOWN".
     */
    public static final String safeUrl(String url) {
        String result = "UNKNOWN";
        if (url != null && !StringsKt.isBlank(url)) {
            try {
                // Drops query and fragment; the fragment cut runs on the part before '?', so
                // "/p?a=1#f" and "/p#f?a=1" both become "/p".
                String withoutQuery = StringsKt.substringBefore(StringsKt.substringBefore(url, '?', url), '#', StringsKt.substringBefore(url, '?', url));
                LogRedactor logRedactor = LogRedactor.INSTANCE;
                // LogRedactor gets a limit argument of 500, and a null result leaves "UNKNOWN" in
                // place.
                String redacted = logRedactor.redactSensitive(withoutQuery, 500);
                if (redacted != null) {
                    result = redacted;
                }
                return result;
            } catch (Throwable ignored) {
                return result;
            }
        }
        return result;
    }

    /**
     * Gives "sha256:" plus 64 hex digits of the UTF-8 bytes; null input or any failure gives null.
     */
    public static final String sha256Digest(String text) {
        if (text == null) return null;
        try {
            return "sha256:" + INSTANCE.sha256Hex(text);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Null or blank input gives null; text not starting with '{' or '[', text ending in the
     * truncation marker, and text Gson cannot parse come back unchanged and untrimmed, while
     * parseable JSON is re-serialized with indentation.
     */
    public static final String prettyPrintJson(String text) {
        if (text == null || StringsKt.isBlank(text)) return null;
        try {
            String trimmed = StringsKt.trim(text).toString();
            if (!StringsKt.startsWith(trimmed, "{", false) && !StringsKt.startsWith(trimmed, "[", false)) return text;
            if (StringsKt.endsWith(trimmed, "...[truncated]", false)) return text;
            return PRETTY_GSON.toJson(JsonParser.parseString(trimmed));
        } catch (Throwable ignored) {
            return text;
        }
    }

    public final boolean isAllowedResponseKey(String key) {
        // Only hyphens are rewritten, not spaces as in isSensitiveKey, so "Response-Code" is
        // allowed but "Response Code" is not.
        String normalized = StringsKt.replace(key.toLowerCase(Locale.US), "-", "_", false);
        return RESPONSE_ALLOWLIST.contains(normalized);
    }

    /**
     * Each of the 32 digest bytes becomes two lowercase hex digits; %02x prints a negative byte as
     * its unsigned value, so -1 gives "ff" and the result is always 64 characters.
     */
    public final String sha256Hex(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(Charsets.UTF_8));
        StringBuilder sb = new StringBuilder(digest.length * 2);
        int i = 0;
        for (int length = digest.length; i < length; length = length) {
            StringCompanionObject hexFormatter = StringCompanionObject.INSTANCE;
            sb.append(String.format(Locale.US, "%02x", Arrays.copyOf(new Object[]{Byte.valueOf(digest[i])}, 1)));
            i++;
        }
        return sb.toString();
    }

    /**
     * Binary means starting with "data:image" in any case, or having at least 200 characters that
     * are all base64 letters, digits, '+' or '/', with '=' only as trailing padding; a
     * 199-character base64 string or one with line breaks passes, but 200 plain letters count as
     * binary.
     */
    public final boolean isBinaryString(String value) {
        if (StringsKt.startsWith(value, "data:image", true)) return true;
        if (value.length() >= 200 && new Regex("^[A-Za-z0-9+/]+=*$").matches(value)) return true;
        return false;
    }

    /**
     * A binary-looking string becomes REDACTED_BINARY; any other value, including numbers, objects
     * and arrays, collapses whole to REDACTED.
     */
    public final JsonElement redactValue(JsonElement jsonElement) {
        if (jsonElement.isJsonPrimitive() && jsonElement.getAsJsonPrimitive().isString() && isBinaryString(jsonElement.getAsString())) {
            return new JsonPrimitive(REDACTED_BINARY);
        }
        return new JsonPrimitive(REDACTED);
    }

    /**
     * Hash for the failure path of buildSanitizedPayload; any error yields null.
     */
    public final String hashSafely(String text) {
        try {
            return sha256Digest(text);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Builds a new array in the same order and passes the allowlist flag on unchanged, so objects
     * directly inside a top-level array are filtered like a top-level object.
     */
    public final JsonArray sanitizeArray(JsonArray jsonArray, boolean allowlist) {
        JsonArray sanitized = new JsonArray();
        for (JsonElement element : jsonArray) {
            sanitized.add(sanitizeElement(element, allowlist));
        }
        return sanitized;
    }

    public final JsonElement sanitizeElement(JsonElement el, boolean allowlist) {
        // Objects and arrays are rebuilt, binary-looking strings replaced, and numbers, booleans
        // and other strings returned as the same element.
        if (el.isJsonNull()) {
            return JsonNull.INSTANCE;
        }
        if (el.isJsonObject()) {
            return sanitizeObject(el.getAsJsonObject(), allowlist);
        }
        if (el.isJsonArray()) {
            return sanitizeArray(el.getAsJsonArray(), allowlist);
        }
        if (el.isJsonPrimitive()) {
            JsonPrimitive primitive = el.getAsJsonPrimitive();
            if (primitive.isString() && isBinaryString(primitive.getAsString())) {
                return new JsonPrimitive(REDACTED_BINARY);
            }
            return el;
        }
        return el;
    }

    public final String sanitizeBody(String body, boolean allowlist) {
        String sanitized;
        // Only text starting with '{' or '[' after trimming is parsed; other text and text Gson
        // cannot parse are returned as given for LogRedactor to handle, and parsed input comes
        // back as compact JSON in its original key order.
        String trimmed = StringsKt.trim(body).toString();
        try {
            if (StringsKt.startsWith(trimmed, "{", false) || StringsKt.startsWith(trimmed, "[", false)) {
                sanitized = sanitizeElement(JsonParser.parseString(trimmed), allowlist).toString();
            } else {
                return body;
            }
        } catch (Throwable ignored) {
            sanitized = body;
        }
        return sanitized;
    }

    public final JsonObject sanitizeObject(JsonObject obj, boolean allowlist) {
        JsonObject jsonObject = new JsonObject();
        Set<Map.Entry<String, JsonElement>> entrySet = obj.entrySet();
        // The sensitive check wins, then the allowlist, then recursion with allowlist off, so the
        // allowlist covers one level: with it on, {"status":"ok","email":"x","data":{"id":5}}
        // keeps status and redacts email and data, while {"result":{"email":"x","id":5}} keeps id
        // and redacts only email.
        for (Map.Entry<String, JsonElement> next : entrySet) {
            String key = next.getKey();
            JsonElement value = next.getValue();
            if (isSensitiveKey(key)) {
                jsonObject.add(key, redactValue(value));
            } else if (allowlist && !isAllowedResponseKey(key)) {
                jsonObject.addProperty(key, REDACTED);
            } else {
                jsonObject.add(key, sanitizeElement(value, false));
            }
        }
        return jsonObject;
    }

    public static final SanitizedPayload buildSanitizedPayload(String body, int maxChars, boolean allowlist) {
        // A null or empty body gives present false, zero lengths and null strings.
        if (body == null || body.length() == 0) return new SanitizedPayload(false, 0, null, 0, false, null, null);

        try {
            // The hash is taken from the raw body before redaction, so identical bodies can be
            // matched in logs without showing them.
            String bodyHash = sha256Digest(body);
            String sanitizedBody = INSTANCE.sanitizeBody(body, allowlist);

            String sanitized = LogRedactor.INSTANCE.redactSensitive(sanitizedBody, Integer.MAX_VALUE);
            // A null result from LogRedactor becomes REDACTED.
            if (sanitized == null) sanitized = REDACTED;
            // Truncation keeps maxChars characters and appends the 14-character "...[truncated]",
            // so maxChars 4000 on 5000 characters gives loggedLength 4014; a negative maxChars
            // makes substring throw and ends in the fallback.
            boolean truncated = sanitized.length() > maxChars;

            if (truncated) {
                sanitized = sanitized.substring(0, maxChars) + "...[truncated]";
            }

            // prettyPrintJson returns truncated text unchanged and blank text as null, hence the
            // fallback to sanitized.
            String pretty = prettyPrintJson(sanitized);
            String prettySanitized = pretty == null ? sanitized : pretty;

            return new SanitizedPayload(true, body.length(), sanitized, sanitized.length(), truncated, bodyHash, prettySanitized);
        } catch (Throwable ignored) {
            // On any failure only REDACTED is logged, with loggedLength 10 matching it and the
            // hash recomputed through hashSafely.
            return new SanitizedPayload(true, body.length(), REDACTED, 10, false, INSTANCE.hashSafely(body), REDACTED);
        }
    }
}
