/*
 * Read-only styling contract for cards: shape, corner radius, border, fill, alpha, ripple and
 * shadow settings, layered on StyleSource.
 */
package app.core;

public interface CardAppearance extends StyleSource {
    int getShapeType();

    float getCornerRadius();

    boolean isBorderVisible();

    float getBorderWidth();

    ColorSpec.ColorValue getBorderColor();

    float getShadowDx();

    float getAlpha();

    ColorSpec.ColorValue getFillColor();

    boolean isRippleEnabled();

    boolean isShadowEnabled();

    float getShadowRadius();

    float getShadowOffset();
}
