/*
 * Keeps a table position in a ByteBuffer together with the location and size of its vtable, all
 * set by init. init must run first, because offset, vector and vectorLen read these fields.
 */
package app.core;

import androidx.emoji2.text.flatbuffer.Utf8;
import java.nio.ByteBuffer;

// Reads a table whose field offsets are looked up through a vtable stored in a ByteBuffer.
public abstract class FlatTable {
    protected ByteBuffer bb;
    public int tablePos;
    Utf8 utf8 = Utf8.getDefault();
    public int vtablePos;
    public int vtableSize;

    public int indirect(int offset) {
        return offset + this.bb.getInt(offset);
    }

    public int vector(int offset) {
        int i = offset + this.tablePos;
        // Adds the stored relative offset to its own position, then adds 4 to step past the
        // vector's length prefix.
        return this.bb.getInt(i) + i + 4;
    }

    public int vectorLen(int offset) {
        int i = offset + this.tablePos;
        return this.bb.getInt(i + this.bb.getInt(i));
    }

    public int offset(int vtableOffset) {
        if (vtableOffset < this.vtableSize) {
            return this.bb.getShort(this.vtablePos + vtableOffset);
        }
        return 0;
    }

    public void init(int _i, ByteBuffer _bb) {
        this.bb = _bb;
        if (_bb != null) {
            this.tablePos = _i;
            // The table's first int is subtracted, so the vtable starts that many bytes before the
            // table. The vtable's first short is its size in bytes, which offset compares against.
            int i = _i - _bb.getInt(_i);
            this.vtablePos = i;
            this.vtableSize = this.bb.getShort(i);
            return;
        }
        this.tablePos = 0;
        this.vtablePos = 0;
        this.vtableSize = 0;
    }
}
