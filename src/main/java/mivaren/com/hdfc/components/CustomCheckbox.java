/*
 * A checkbox that replaces its typeface with a font asset chosen from the android:textStyle value
 * in its XML attributes. Each constructor calls the parent first and then applyCustomFont, so the
 * font applies as soon as the view is inflated.
 */
package mivaren.com.hdfc.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class CustomCheckbox extends AppCompatCheckBox {
    public static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

    public CustomCheckbox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyCustomFont(context, attributeSet);
    }

    public final void applyCustomFont(Context context, AttributeSet attributeSet) {
        // A missing textStyle reads as 0 (normal), which gives the regular font; attributeSet must
        // not be null.
        setTypeface(createTypefaceForStyle(context, attributeSet.getAttributeIntValue(ANDROID_SCHEMA, "textStyle", 0)));
    }

    public final Typeface createTypefaceForStyle(Context context, int style) {
        // Bold (1) loads Lato-Black, italic (2) loads Lato-BoldItalic, bold italic (3) loads
        // Italic.ttf, and any other value loads Lato-Regular. Each call creates a new Typeface
        // from assets.
        if (style == Typeface.BOLD) {
            return Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Black.ttf");
        }
        if (style == Typeface.ITALIC) {
            return Typeface.createFromAsset(context.getAssets(), "fonts/Lato-BoldItalic.ttf");
        }
        if (style != Typeface.BOLD_ITALIC) {
            return Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Regular.ttf");
        }
        return Typeface.createFromAsset(context.getAssets(), "fonts/Italic.ttf");
    }

    public CustomCheckbox(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        applyCustomFont(context, attributeSet);
    }
}
