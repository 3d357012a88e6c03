/*
 * Masks sensitive values in log text and cuts the text to a length limit. redactSensitive runs six
 * regex passes in a fixed order, each over the previous pass's output, and two of those passes
 * build their replacements with JsonPairRedactor and KeyValueRedactor. redactStackTrace sends a
 * throwable's stack trace text through the same path.
 */
package app.core;

import kotlin.text.Regex;

import androidx.annotation.NonNull;

import android.util.Log;

public final class LogRedactor {

    @NonNull
    public static final LogRedactor INSTANCE = new LogRedactor();
    @NonNull
    private static final String REDACTED = "[REDACTED]";
    @NonNull
    private static final String REDACTED_BINARY = "[REDACTED_BINARY]";
    /**
     * Matches a quoted key from the list, a colon and a quoted string value that contains no
     * quote. Numeric, boolean and object values are not matched.
     */
    @NonNull
    private static final Regex jsonSensitiveKeys = new Regex("(?i)\"(password|passwd|pwd|otp|pin|authorization|auth|bearer|token|access[_-]?token|refresh[_-]?token|id[_-]?token|jwt|cookie|set-cookie|api[_-]?key|secret|apikey|client[_-]?secret|session[_-]?id|aadhaar|aadhar|pan|cvv|cvv2|card[_-]?number|account[_-]?number|account[_-]?no|ifsc|signature|signature[_-]?image|image[_-]?base64|base64|image|imageData|document|documentData|photo|photoData|selfie|customerName|customerMobile|mobileNumber|mobile|phone|email|address|merchant[_-]?mobile|mobile[_-]?number)\"\\s*:\\s*\"[^\"]*\"");
    /**
     * The value ends at whitespace or at any of , ; | &.
     */
    @NonNull
    private static final Regex keyedValues = new Regex("(?i)(password|passwd|pwd|otp|pin|authorization|bearer|token|access[_-]?token|refresh[_-]?token|id[_-]?token|cookie|api[_-]?key|secret|apikey|aadhaar|aadhar|pan|cvv|card[_-]?number|account[_-]?number|signature)\\s*[=:]\\s*[^\\s,;|&]+");
    @NonNull
    private static final Regex bearerHeader = new Regex("(?i)bearer\\s+[A-Za-z0-9\\-._~+/]+=*");
    @NonNull
    private static final Regex jwtLike = new Regex("eyJ[A-Za-z0-9_-]{3,}\\.[A-Za-z0-9_-]{3,}\\.[A-Za-z0-9_-]{3,}");
    /**
     * Any run of 200 or more base64 characters, plus up to two = padding characters.
     */
    @NonNull
    private static final Regex longBase64 = new Regex("[A-Za-z0-9+/]{200,}={0,2}");
    @NonNull
    private static final Regex authorizationBearerValue = new Regex("(?i)(authorization)\\s*[=:]\\s*bearer\\s+[A-Za-z0-9\\-._~+/]+=*");

    public final String getExceptionName(Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        try {
            return throwable.getClass().getName();
        } catch (Throwable th) {
            return "UnknownException";
        }
    }

    public final String redactStackTrace(Throwable throwable, int maxLength) {
        String redacted;
        if (throwable == null) {
            return null;
        }
        try {
            String ststr = Log.getStackTraceString(throwable);
            redacted = redactSensitive(ststr, maxLength);
        } catch (Throwable th) {
            // Reached if building the stack trace text throws; only the class name is returned in
            // that case.
            redacted = throwable.getClass().getName();
        }
        return redacted;
    }

    /**
     * Masks sensitive values in the input and truncates it; returns "[REDACTED]" if masking fails.
     */
    public static String redactSensitive(String input, int maxLength) {
        // The result starts as the mask, so any failure in the passes below returns [REDACTED]
        // instead of the unmasked input.
        String str = "[REDACTED]";
        if (input == null || input.length() == 0) {
            return input;
        }
        try {
            String result = jsonSensitiveKeys.replace(input, JsonPairRedactor.INSTANCE);
            // This pass must run before keyedValues. For authorization: Bearer abc, keyedValues
            // alone would stop at the space and leave abc visible, while this pass turns the whole
            // text into authorization=[REDACTED].
            result = authorizationBearerValue.replace(result, "$1=[REDACTED]");
            result = keyedValues.replace(result, KeyValueRedactor.INSTANCE);
            result = bearerHeader.replace(result, "Bearer [REDACTED]");
            result = jwtLike.replace(result, str);
            result = longBase64.replace(result, REDACTED_BINARY);
            str = truncate(result, maxLength);
        } catch (Throwable th) {
        }
        return str;
    }

    public static String truncate(String input, int maxLength) {
        // A maxLength of 0 or below disables cutting, and input must not be null. For example,
        // abcdef with a limit of 3 gives abc...[truncated].
        if (maxLength <= 0 || input.length() <= maxLength) {
            return input;
        }
        return input.substring(0, maxLength) + "...[truncated]";
    }
}
