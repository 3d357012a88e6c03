/*
 * Holds one camera frame of YUV bytes with its format, rotation, crop rectangle, scale and
 * mirroring flag, and offers three views of it. toFrame builds a ZXing luminance source from the
 * frame after rotation and cropping. decode compresses the unrotated data to JPEG, decodes that to
 * a Bitmap and then rotates it. mapPoint maps decoded points back to preview coordinates and reads
 * cropRect directly, so setCropRect must be called before it.
 */
package app.core;

import android.graphics.Bitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ResultPoint;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;


public class YuvImageWrapper {
    private ImageFrame data;
    public int rotation;
    public int format;
    private Rect cropRect;
    public int scale = 1;
    public boolean mirrored;

    public YuvImageWrapper(byte[] yuv, int width, int height, int format, int rotation) {
        this.data = new ImageFrame(yuv, width, height);
        this.rotation = rotation;
        this.format = format;

        // This is only a lower bound at one byte per pixel, so 640x480 needs at least 307200
        // bytes; the check runs after the ImageFrame has been built.
        if (width * height > yuv.length) {
            throw new IllegalArgumentException("Image data does not match the resolution. "+width+"x"+height+" > "+yuv.length);
        }
    }

    public PlanarYUVLuminanceSource toFrame() {
        ImageFrame frame = this.data.rotate(rotation);
        // The crop is applied to the already rotated frame, with scale passed along.
        frame = frame.crop(cropRect, scale);
        // The whole cropped frame is the data window, with no offset and no horizontal flip.
        return new PlanarYUVLuminanceSource(frame.getData(), frame.getWidth(), frame.getHeight(),
            0, 0, frame.getWidth(), frame.getHeight(), false);
    }

    /**
     * Converts the rotated and cropped image held in this wrapper into a JPEG and then a Bitmap.
     */
    public Bitmap decode(Rect crop, int scale) {
        // A null crop means the full unrotated frame.
        if (crop == null) {
            crop = new Rect(0, 0, data.getWidth(), data.getHeight());
        } else if (isRotated()) {
            // For 90 or 270 degrees, a crop given in rotated coordinates is transposed:
            // (10,20,110,220) becomes (20,10,220,110).
            crop = new Rect(crop.top, crop.left, crop.bottom, crop.right);
        }
        YuvImage yuv = new YuvImage(data.getData(), format, data.getWidth(), data.getHeight(), null);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Only the crop region is encoded, at JPEG quality 90.
        yuv.compressToJpeg(crop, 90, baos);
        byte[] bytes = baos.toByteArray();

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // inSampleSize subsamples while decoding, so 2 gives roughly half the width and half the
        // height.
        opts.inSampleSize = scale;
        Bitmap src = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
        // Rotation is applied to the decoded bitmap, because the JPEG was made from unrotated
        // data.
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            src = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, false);
        }
        return src;
    }

    public boolean isRotated() {
        // True for 90, 270 and -90, false for 0 and 180.
        return (rotation % 180) != 0;
    }

    /**
     * Set the crop rectangle used by {@link #toFrame()} and {@link #mapPoint}.
     */
    public void setCropRect(Rect cropRect) {
        this.cropRect = cropRect;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    /**
     * Translates a point found in the cropped, scaled image back to preview image coordinates,
     * mirroring the x coordinate if set.
     */
    public ResultPoint mapPoint(ResultPoint pt) {
        // Example: with crop left 100, top 50 and scale 2, the point (10,20) maps to (120,90).
        float x = cropRect.left + pt.getX() * scale;
        float y = cropRect.top + pt.getY() * scale;
        if (mirrored) {
            // Mirroring flips about the full frame width: with width 640, x 120 becomes 520.
            x = data.getWidth() - x;
        }
        return new ResultPoint(x, y);
    }

}
