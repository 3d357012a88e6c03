/*
 * Chooses a camera preview size, and the rectangle that size is drawn into, by handing the stored
 * viewfinder size to a PreviewScalingStrategy, which is fit-center unless replaced. findBestSize
 * may pass the viewfinder size with width and height swapped, while getPreviewRect always passes
 * the stored size. The display orientation is only stored and returned.
 */
package app.core;

import android.graphics.Rect;

import java.util.List;

import com.journeyapps.barcodescanner.Size;
import com.journeyapps.barcodescanner.camera.FitCenterStrategy;
import com.journeyapps.barcodescanner.camera.PreviewScalingStrategy;

public class PreviewSizeSelector {
    private static final String TAG = "f00";
    public boolean rotated = false;

    private PreviewScalingStrategy previewScalingStrategy;
    public int displayOrientation;
    private Size viewfinderSize;

    public PreviewSizeSelector(int displayOrientation, Size viewfinderSize) {
        // FitCenterStrategy is the default strategy, which setPreviewScalingStrategy may replace.
        this.previewScalingStrategy = new FitCenterStrategy();
        this.displayOrientation = displayOrientation;
        this.viewfinderSize = viewfinderSize;
    }

    /**
     * isRolated decides whether the strategy receives viewfinderSize.rotate() or the stored size
     * itself.
     */
    public Size findBestSize(List sizes, boolean isRolated) {

        // A null viewfinder size is passed to the strategy as null.
        Size vfSize = getViewfinderSize(isRolated);

        Size bestPreviewSize = previewScalingStrategy.getBestPreviewSize(sizes, vfSize);

        return bestPreviewSize;
    }

    /**
     * Example: a 1080x1920 viewfinder with rolated set to true yields 1920x1080.
     */
    public Size getViewfinderSize(boolean rolated) {
        if (this.viewfinderSize == null) {
            return null;
        } else if (rolated) {
            return viewfinderSize.rotate();
        } else {
            return viewfinderSize;
        }
    }

    public int getDisplayOrientation() {
        return displayOrientation;
    }

    public Rect getPreviewRect(Size previewSize) {
        // The rectangle is based on the stored viewfinder size and is never swapped.
        return previewScalingStrategy.scalePreview(previewSize, viewfinderSize);
    }

    public void setPreviewScalingStrategy(PreviewScalingStrategy previewScalingStrategy) {
        // A new strategy applies to all later findBestSize and getPreviewRect calls, and a null
        // one makes both throw.
        this.previewScalingStrategy = previewScalingStrategy;
    }

}
