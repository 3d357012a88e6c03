package app.core;

/**
 * Turns a matched JSON key/value pair into the key followed by a redacted value.
 */
public final class JsonPairRedactor extends ValueBase implements ResultData {
    public static final JsonPairRedactor INSTANCE = new JsonPairRedactor();

    public JsonPairRedactor() {
        super(1);
    }

    public final CharSequence redactPair(ChainedEntry record) {
        return StringExtensions.trim(StringExtensions.substringBefore(record.getValue(), ":", null, 2, null)).toString() + ": \"[REDACTED]\"";
    }

    @Override
    public Object invoke(Object obj) {
        return redactPair((ChainedEntry) obj);
    }
}
