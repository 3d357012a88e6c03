package app.core;

import android.graphics.Bitmap;

public abstract class BitmapCompressor {
    /**
     * Only registers the compressor on constraintSet; no bitmap is read or written here.
     */
    public static final void compressBitmap(ConstraintSet constraintSet, int width, int height, Bitmap.CompressFormat compressFormat, int quality) {
        constraintSet.addConstraint(new ResizingFileCompressor(width, height, compressFormat, quality));
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public static void compressBitmapWithDefaults(ConstraintSet constraintSet, int width, int height, Bitmap.CompressFormat compressFormat, int quality, int mask, Object marker) {
        // E.g. mask = 5 replaces width and compressFormat with 612 and JPEG, and keeps height and quality.
        if ((mask & 1) != 0) {
            width = 612;
        }
        if ((mask & 2) != 0) {
            height = 816;
        }
        if ((mask & 4) != 0) {
            compressFormat = Bitmap.CompressFormat.JPEG;
        }
        if ((mask & 8) != 0) {
            quality = 80;
        }
        compressBitmap(constraintSet, width, height, compressFormat, quality);
    }
}
