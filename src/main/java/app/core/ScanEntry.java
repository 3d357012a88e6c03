/*
 * Abstract value type for a scan result with getters for id, data, length, offset, source, text
 * and timestamp, built through an abstract fluent builder whose setters return the builder.
 * newBuilder supplies a ScanEntryImpl.Builder, and ofText and ofBytes start one with a single
 * field already set.
 */
package app.core;

public abstract class ScanEntry {
    public abstract Integer getId();

    public abstract byte[] getData();

    public abstract long getLength();

    public abstract long getOffset();

    public abstract ScanSource getSource();

    public abstract String getText();

    public abstract long getTimestamp();

    public static abstract class ScanEntryBuilder {
        public abstract ScanEntry build();

        public abstract ScanEntryBuilder setData(byte[] data);

        public abstract ScanEntryBuilder setId(Integer id);

        public abstract ScanEntryBuilder setLength(long length);

        public abstract ScanEntryBuilder setOffset(long offset);

        public abstract ScanEntryBuilder setSource(ScanSource source);

        public abstract ScanEntryBuilder setText(String text);

        public abstract ScanEntryBuilder setTimestamp(long timestamp);
    }

    public static ScanEntryBuilder newBuilder() {
        return new ScanEntryImpl.Builder();
    }

    /**
     * Returns the builder, not an entry; call build() after any further setters.
     */
    public static ScanEntryBuilder ofText(String text) {
        return newBuilder().setText(text);
    }

    public static ScanEntryBuilder ofBytes(byte[] data) {
        return newBuilder().setData(data);
    }
}
