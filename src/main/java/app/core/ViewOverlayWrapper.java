/*
 * Adapts a view's overlay to DrawableCallback: the start call draws a drawable over the host view,
 * and the end call removes it again.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOverlay;

public class ViewOverlayWrapper implements DrawableCallback {
    private final ViewOverlay viewOverlay;

    public ViewOverlayWrapper(View host) {
        viewOverlay = host.getOverlay();
    }

    @Override
    public void setStartDrawable(Drawable drawable) {
        viewOverlay.add(drawable);
    }

    @Override
    public void setEndDrawable(Drawable drawable) {
        viewOverlay.remove(drawable);
    }
}
