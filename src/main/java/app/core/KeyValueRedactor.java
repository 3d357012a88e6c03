/*
 * Function object that rewrites one regex match as its trimmed key followed by =[REDACTED].
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

/**
 * Turns a matched key=value or key:value pair into the key followed by a redacted value.
 */
public final class KeyValueRedactor extends Lambda implements Function1 {
    public static final KeyValueRedactor INSTANCE = new KeyValueRedactor();

    public KeyValueRedactor() {
        super(1);
    }

    /**
     * The text is cut at the first = and then at the first :, and the whole text is kept when a
     * sign is absent. For example, pin: 1234 gives pin=[REDACTED], so a colon separator becomes =.
     */
    public final CharSequence redactKeyValue(MatchResult record) {
        return StringsKt.trim(StringsKt.substringBefore(StringsKt.substringBefore(record.getValue(), "=", record.getValue()), ":", StringsKt.substringBefore(record.getValue(), "=", record.getValue()))).toString() + "=[REDACTED]";
    }

    @Override
    public Object invoke(Object obj) {
        return redactKeyValue((MatchResult) obj);
    }
}
