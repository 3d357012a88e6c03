package app.core;

import android.graphics.Rect;

import java.util.List;

import app.core.kb0;
import app.core.kf1;
import app.core.wx1;

public class PreviewSizeSelector {
    private static final String TAG = "f00";
    public boolean rotated = false;

    private kf1 previewScalingStrategy;
    public int displayOrientation;
    private wx1 viewfinderSize;

    public PreviewSizeSelector(int displayOrientation, wx1 viewfinderSize) {
        // kb0 is the default strategy, which setPreviewScalingStrategy may replace.
        this.previewScalingStrategy = new kb0();
        this.displayOrientation = displayOrientation;
        this.viewfinderSize = viewfinderSize;
    }

    /**
     * isRolated decides whether the strategy receives viewfinderSize.b() or the stored size
     * itself.
     */
    public wx1 findBestSize(List sizes, boolean isRolated) {

        wx1 vfSize = getViewfinderSize(isRolated);

        wx1 bestPreviewSize = previewScalingStrategy.b(sizes, vfSize);

        return bestPreviewSize;
    }

    public wx1 getViewfinderSize(boolean rolated) {
        // Gives null when no viewfinder size was passed in, and findBestSize then hands null to
        // the strategy.
        if (this.viewfinderSize == null) {
            return null;
        } else if (rolated) {
            return viewfinderSize.b();
        } else {
            return viewfinderSize;
        }
    }

    public int getDisplayOrientation() {
        return displayOrientation;
    }

    /**
     * Always uses the stored viewfinder size, whatever rotation findBestSize was given.
     */
    public Rect getPreviewRect(wx1 previewSize) {
        return previewScalingStrategy.d(previewSize, viewfinderSize);
    }

    public void setPreviewScalingStrategy(kf1 previewScalingStrategy) {
        this.previewScalingStrategy = previewScalingStrategy;
    }

}
