package app.core;

/**
 * Turns a matched key=value or key:value pair into the key followed by a redacted value.
 */
public final class KeyValueRedactor extends ValueBase implements ResultData {
    public static final KeyValueRedactor INSTANCE = new KeyValueRedactor();

    public KeyValueRedactor() {
        super(1);
    }

    public final CharSequence redactKeyValue(ChainedEntry record) {
        return StringExtensions.trim(StringExtensions.substringBefore(StringExtensions.substringBefore(record.getValue(), "=", null, 2, null), ":", null, 2, null)).toString() + "=[REDACTED]";
    }

    @Override
    public Object invoke(Object obj) {
        return redactKeyValue((ChainedEntry) obj);
    }
}
