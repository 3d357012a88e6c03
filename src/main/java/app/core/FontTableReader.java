package app.core;

import androidx.annotation.NonNull;
import androidx.emoji2.text.flatbuffer.MetadataList;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Methods for reading font files.
 */
public abstract class FontTableReader {

    private static final int TAG_META = 0x6D657461;  // 'meta'
    private static final int TAG_EMJI = 0x656D6A69;  // 'emji'
    private static final int TAG_EMJI_CAPITAL = 0x456D6A69;  // 'Emji'

    /**
     * Fonts that declare more than this many tables are rejected before the directory is read.
     */
    private static final int TABLE_COUNT_MAGNITUDE_LIMIT = 100;
    private static final int FIXED_PARAM_SIZE = 6;
    private static final int UINT32_SIZE = 4;

    private static final long UINT32_MASK = 0x00000000FFFFFFFFL;
    private static final int UINT16_MASK = 0x0000FFFF;

    public static long toUnsignedLong(int val) {
        // For example, -1 becomes 4294967295.
        return val & UINT32_MASK;
    }

    public static int toUnsignedInt(short val) {
        // For example, (short) -1 becomes 65535.
        return val & UINT16_MASK;
    }

    /**
     * Reads big-endian values from a {@link ByteBuffer}.
     */
    public static class BufferReader implements Reader {
        @NonNull
        private final ByteBuffer mByteBuffer;

        /**
         * Constructor.
         *
         * @param byteBuffer {@link ByteBuffer}
         */
        public BufferReader(ByteBuffer byteBuffer) {
            mByteBuffer = byteBuffer;
            // Sets the byte order on the given buffer itself; font data is big-endian.
            mByteBuffer.order(ByteOrder.BIG_ENDIAN);
        }

        @Override
        public void skip(int numBytes) {
            ((Buffer) mByteBuffer).position(mByteBuffer.position() + numBytes);
        }

        @Override
        public long readUnsignedInt() {
            return toUnsignedLong(mByteBuffer.getInt());
        }

        @Override
        public int readInt() {
            return mByteBuffer.getInt();
        }

        @Override
        public int readUnsignedShort() {
            return toUnsignedInt(mByteBuffer.getShort());
        }

        @Override
        public long getPosition() {
            return mByteBuffer.position();
        }
    }

    public static class TableRecord {
        public final long offset;
        public final long length;

        public TableRecord(long offset, long length) {
            this.offset = offset;
            this.length = length;
        }

        public long getOffset() {
            return offset;
        }
    }

    /**
     * Reader.
     */
    public interface Reader {
        /**
         * Skips the given number of bytes.
         *
         * @param numBytes numBytes
         */
        void skip(int numBytes);

        /**
         * Reads an unsigned 32-bit value.
         *
         * @return long
         */
        long readUnsignedInt();

        /**
         * Reads a signed 32-bit value.
         *
         * @return int
         */
        int readInt();

        /**
         * Reads an unsigned 16-bit value.
         *
         * @return int
         */
        int readUnsignedShort();

        /**
         * Returns the current read position.
         *
         * @return long
         */
        long getPosition();
    }

    /**
     * Finds the emoji metadata record inside the font's 'meta' table.
     *
     * @param reader reader
     * @return the record of the emoji metadata
     * @throws IOException e
     */
    public static TableRecord findTable(Reader reader) throws IOException {
        // The offset table holds a 4-byte sfntVersion, a 2-byte table count, then 6 bytes of
        // search fields.
        reader.skip(UINT32_SIZE);  // sfntVersion
        final int tableCount = reader.readUnsignedShort();

        // Sanity check.
        if (tableCount > TABLE_COUNT_MAGNITUDE_LIMIT) {
            throw new IOException("Cannot read metadata.");
        }

        reader.skip(FIXED_PARAM_SIZE);


        long metaOffset = -1;
        // Each table record is 16 bytes: tag, checksum, offset and length. The scan stops at the
        // first 'meta' record.
        for (int i = 0; i < tableCount; ++i) {
            final int tag = reader.readInt();
            reader.skip(UINT32_SIZE);  // skip checksum
            final long address = reader.readUnsignedInt();
            reader.skip(UINT32_SIZE);  // skip table length
            if (tag == TAG_META) {
                metaOffset = address;
                break;
            }
        }

        if (metaOffset != -1) {
            // Table offsets count from the font start, so the skip is relative to where the
            // directory scan stopped. This requires the meta table to lie after that point.
            reader.skip((int) (metaOffset - reader.getPosition()));
            // Skips the meta header's version, flags and reserved fields, leaving the data-map
            // count next.
            reader.skip(12);
            final long mapsCount = reader.readUnsignedInt();
            for (int i = 0; i < mapsCount; ++i) {
                final int tag = reader.readInt();
                final long dataOffset = reader.readUnsignedInt();
                final long dataLength = reader.readUnsignedInt();
                if (tag == TAG_EMJI_CAPITAL || tag == TAG_EMJI) {
                    // Data-map offsets are relative to the meta table, so metaOffset is added to
                    // make the offset absolute.
                    return new TableRecord(dataOffset + metaOffset, dataLength);
                }
            }
        }

        // Reached when the font has no 'meta' table or that table holds no emoji map.
        throw new IOException("Cannot read metadata.");
    }

    /**
     * ParseFont function.
     *
     * @param fontBuffer ByteBuffer
     * @return MetadataList
     * @throws IOException e
     */
    public static MetadataList parseFont(ByteBuffer fontBuffer)
            throws IOException {
        // Working on a duplicate leaves the caller's position, limit and byte order unchanged.
        final ByteBuffer buffer = fontBuffer.duplicate();
        final TableRecord metadataTable = findTable(new BufferReader(buffer));
        ((Buffer) buffer).position((int) metadataTable.getOffset());
        return MetadataList.getRootAsMetadataList(buffer);
    }
}
