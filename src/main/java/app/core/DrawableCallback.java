/*
 * Receives a start drawable and an end drawable through separate setters.
 */
package app.core;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
    void setStartDrawable(Drawable drawable);
    void setEndDrawable(Drawable drawable);
}
