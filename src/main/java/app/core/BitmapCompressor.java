package app.core;

import android.graphics.Bitmap;

public abstract class BitmapCompressor {
    /**
     * Only registers the compressor on constraintSet; no bitmap is read or written here.
     */
    public static final void compressBitmap(ConstraintSet constraintSet, int i, int i2, Bitmap.CompressFormat compressFormat, int i3) {
        constraintSet.addConstraint(new ResizingFileCompressor(i, i2, compressFormat, i3));
    }

    // Each set bit in i4 replaces the matching argument with its default value.
    public static void compressBitmapWithDefaults(ConstraintSet constraintSet, int i, int i2, Bitmap.CompressFormat compressFormat, int i3, int i4, Object obj) {
        // E.g. i4 = 5 replaces i and compressFormat with 612 and JPEG, and keeps i2 and i3.
        if ((i4 & 1) != 0) {
            i = 612;
        }
        if ((i4 & 2) != 0) {
            i2 = 816;
        }
        if ((i4 & 4) != 0) {
            compressFormat = Bitmap.CompressFormat.JPEG;
        }
        if ((i4 & 8) != 0) {
            i3 = 80;
        }
        compressBitmap(constraintSet, i, i2, compressFormat, i3);
    }
}
