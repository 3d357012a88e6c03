package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

/**
 * Turns a matched JSON key/value pair into the key followed by a redacted value.
 */
public final class JsonPairRedactor extends Lambda implements Function1 {
    public static final JsonPairRedactor INSTANCE = new JsonPairRedactor();

    public JsonPairRedactor() {
        super(1);
    }

    public final CharSequence redactPair(MatchResult record) {
        return StringsKt.trim(StringsKt.substringBefore(record.getValue(), ":", record.getValue())).toString() + ": \"[REDACTED]\"";
    }

    @Override
    public Object invoke(Object obj) {
        return redactPair((MatchResult) obj);
    }
}
