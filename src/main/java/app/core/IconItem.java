/*
 * Holds an optional data object, an icon drawable and a display scale for a list or grid item.
 */
package app.core;

import android.graphics.drawable.Drawable;

public abstract class IconItem {
    private Object mData;

    private Drawable mIcon;
    /**
     * Public and also settable through setScale; the no-arg constructor starts it at 0.0F, not 1.
     */
    public float scale;

    public IconItem() {
        this.mData = null;
        this.mIcon = null;
        this.scale = 0.0F;
    }

    public IconItem(float scale) {
        this.mData = null;
        this.mIcon = null;
        this.scale = scale;
    }

    public Object getData() {
        return this.mData;
    }

    public Drawable getIcon() {
        return this.mIcon;
    }

    public float getScale() {
        return this.scale;
    }

    public void setData(Object data) {
        this.mData = data;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
