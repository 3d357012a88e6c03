/*
 * Shows a view's text in upper case, using the locale read from the context's configuration at
 * construction; focus changes are ignored.
 */
package app.core;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public class AllCapsTransformation implements TransformationMethod {

    /**
     * Captured once in the constructor, so a later locale change does not affect an existing
     * instance.
     */
    private Locale mLocale;

    public AllCapsTransformation(Context context) {
        mLocale = context.getResources().getConfiguration().locale;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // A null source yields null; otherwise "title" becomes "TITLE" under that locale's casing
        // rules.
        return source != null ? source.toString().toUpperCase(mLocale) : null;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {

    }
}
