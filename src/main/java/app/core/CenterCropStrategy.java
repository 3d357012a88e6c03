/*
 * Scores camera preview sizes and maps the chosen one onto a viewfinder. The preview is scaled to
 * cover the viewfinder and the overflow is centered, so the scanner library crops instead of
 * letterboxing.
 */
package app.core;

import android.graphics.Rect;
import com.journeyapps.barcodescanner.Size;
import com.journeyapps.barcodescanner.camera.PreviewScalingStrategy;

public class CenterCropStrategy extends PreviewScalingStrategy {

    private static final String TAG = "jh";

    @Override
    public float getScore(Size size, Size desired) {
        // Zero-sized previews score 0, which ranks below any valid size because valid scores are
        // positive.
        if (size.width > 0 && size.height > 0) {
            Size scaledPreview = size.scaleCrop(desired);
            float scaleX = 1.0F * (float) scaledPreview.width / (float) size.width;
            // Penalizes upscaling: a factor of 2 becomes (1/2)^1.1, about 0.47.
            scaleX = scaleX > 1.0F ? (float) Math.pow(1.0F / scaleX, 1.1D) : scaleX;
            // An exact fit makes each ratio 1, so the sum is 2 and the multiplier is 1/4.
            float scaleY = 1.0F * (float) scaledPreview.width / (float) desired.width + 1.0F * (float) scaledPreview.height / (float) desired.height;
            return scaleX * (1.0F / scaleY / scaleY);
        } else {
            return 0.0F;
        }
    }

    @Override
    public Rect scalePreview(Size size, Size viewfinder) {
        Size previewSize = size.scaleCrop(viewfinder);
        new StringBuilder().append("Preview: ").append(size).append("; Scaled: ").append(previewSize).append("; Want: ")
                .append(viewfinder);
        // Half the overflow falls on each side; a 1200-wide preview on a 1000-wide view gives dx
        // 100, so the rect spans -100 to 1100.
        int dx = (previewSize.width - viewfinder.width) / 2;
        int dy = (previewSize.height - viewfinder.height) / 2;
        return new Rect(-dx, -dy, previewSize.width - dx, previewSize.height - dy);
    }
}
