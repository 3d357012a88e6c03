/*
 * Holds a single-plane image, one byte per pixel in row-major order, and derives cropped,
 * subsampled or rotated copies in new arrays. The rotate helpers read and write exactly width
 * times height bytes, so rotated output carries no bytes beyond that count. For angles other than
 * 90, 180 and 270, rotate returns this same instance rather than a copy.
 */
package app.core;

import android.graphics.Rect;

public class ImageFrame {
    public byte[] data;
    public int width;
    public int height;

    public ImageFrame(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    /**
     * Reversing the pixel order turns the image half a turn: pixel i lands at size-1-i, so a 2x2
     * [a b c d] becomes [d c b a].
     */
    public static byte[] rotate180(byte[] data, int imageWidth, int imageHeight) {
        int size = imageWidth * imageHeight;
        byte[] result = new byte[size];
        int i = 0;
        int count = size - 1;
        while (i < size) {
            result[count - i] = data[i];
            i++;
        }
        return result;
    }

    /**
     * Walks the columns in the same order as rotate90 but fills the output from its end, which
     * gives a quarter turn counterclockwise: 2x2 [a b / c d] becomes [b d / a c].
     */
    public static byte[] rotate270(byte[] data, int imageWidth, int imageHeight) {
        int size = imageWidth * imageHeight;
        byte[] result = new byte[size];
        int count = 0;
        int count2 = size - 1;
        int i = 0;
        while (i < imageWidth) {
            int j = imageHeight - 1;
            while (j >= 0) {
                result[count2 - count] = data[i + (j * imageWidth)];
                j--;
                count++;
            }
            i++;
        }
        return result;
    }

    /**
     * Reads each source column from bottom to top into consecutive output, a quarter turn
     * clockwise, so 2x2 [a b / c d] becomes [c a / d b] and the output width equals the input
     * height.
     */
    public static byte[] rotate90(byte[] data, int imageWidth, int imageHeight) {
        int count = 0;
        byte[] result = new byte[(imageWidth * imageHeight)];
        for (int i = 0; i < imageWidth; i++) {
            for (int j = imageHeight - 1; j >= 0; j--) {
                result[count] = data[i + (j * imageWidth)];
                count++;
            }
        }
        return result;
    }

    public byte[] getData() {
        return this.data;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    /**
     * Copies rect out of the frame, keeping every scale-th pixel of every scale-th row. Sizes use
     * integer division, so a 101x60 rect at scale 2 yields a 50x30 frame. rect must lie inside the
     * frame.
     */
    public ImageFrame crop(Rect rect, int scale) {
        Rect rect2 = rect;
        int n = rect.width() / scale;
        int scaledHeight = rect.height() / scale;
        int centerY = rect2.top;
        byte[] out = new byte[(n * scaledHeight)];
        int i;
        // At scale 1 each output row is one contiguous span of a source row, so it is copied in a
        // single arraycopy.
        if (scale == 1) {
            int srcOffset = (centerY * this.width) + rect2.left;
            i = 0;
            while (i < scaledHeight) {
                System.arraycopy(this.data, srcOffset, out, i * n, n);
                srcOffset += this.width;
                i++;
            }
        } else {
            int srcOffset = (centerY * this.width) + rect2.left;
            i = 0;
            while (i < scaledHeight) {
                int dstOffset = i * n;
                int srcIdx = srcOffset;
                for (int j = 0; j < n; j++) {
                    out[dstOffset] = this.data[srcIdx];
                    srcIdx += scale;
                    dstOffset++;
                }
                srcOffset += this.width * scale;
                i++;
            }

        }
        return new ImageFrame(out, n, scaledHeight);
    }

    /**
     * Only 90, 180 and 270 rotate, and 90 and 270 swap width and height; any other value,
     * including 0 or -90, returns this frame itself.
     */
    public ImageFrame rotate(int degrees) {
        if (degrees == 90) {
            return new ImageFrame(rotate90(this.data, this.width, this.height), this.height, this.width);
        }
        if (degrees == 180) {
            return new ImageFrame(rotate180(this.data, this.width, this.height), this.width, this.height);
        }
        if (degrees != 270) {
            return this;
        }
        return new ImageFrame(rotate270(this.data, this.width, this.height), this.height, this.width);
    }
}
