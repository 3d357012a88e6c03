/*
 * Creates a PrecomputedText.Params.Builder for the given text paint.
 */
package app.core;

import android.text.PrecomputedText;
import android.text.TextPaint;

public abstract class TextParamsFactory {

    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }
}
