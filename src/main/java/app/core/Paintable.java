package app.core;

import android.graphics.Canvas;

public interface Paintable {

    /**
     * Draws onto the canvas at the given position.
     */
    void draw(Canvas canvas, float x, float y);

    /**
     * Ties the object to a target and a highlight; draw's order relative to it is unset.
     */
    void bind(RenderTarget editText, Highlight highlight);

}
