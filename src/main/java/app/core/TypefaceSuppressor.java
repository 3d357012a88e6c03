package app.core;

import com.google.android.material.resources.TextAppearanceFontCallback;

import android.graphics.Typeface;

/**
 * Passes the loaded typeface, or the fallback on failure, to the applier until it is suppressed.
 */
public final class TypefaceSuppressor extends TextAppearanceFontCallback {

    private final TypefaceApplier applyFont;
    private final Typeface fallbackFont;

    /**
     * Once true, nothing in this class sets it back. Every later callback is ignored.
     */
    public boolean suppressed;

    public TypefaceSuppressor(TypefaceApplier applyFont, Typeface fallbackFont) {
        this.fallbackFont = fallbackFont;
        this.applyFont = applyFont;
    }

    /**
     * Called when the font fails to load; applies the fallback typeface.
     */
    @Override
    public void onFontRetrievalFailed(int reason) {
        applyTypeface(fallbackFont);
    }

    /**
     * Called when the font is available; applies it.
     */
    @Override
    public void onFontRetrieved(Typeface typeface, boolean fromCache) {
        applyTypeface(typeface);
    }

    /**
     * Stops any further typeface from being applied.
     */
    public void suppress() {
        suppressed = true;
    }

    /**
     * Both callbacks go through here, so suppression covers success and failure alike.
     */
    public final void applyTypeface(Typeface typeface) {
        if (!suppressed) {
            applyFont.apply(typeface);
        }
    }

    public interface TypefaceApplier {

        void apply(Typeface typeface);

    }

}
