/*
 * A text view that swaps its typeface for a font asset chosen by android:textStyle, using the same
 * style-to-file mapping as CustomCheckbox. Both constructors apply the font right after the parent
 * constructor runs. It also declares an empty OnLayoutListener interface and a setter for it, and
 * onLayout only passes through to the parent.
 */
package mivaren.com.hdfc.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomFontTextView extends AppCompatTextView {
    public static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";
    private CustomFontTextView.OnLayoutListener mOnLayoutListener;

    public interface OnLayoutListener {
    }

    public CustomFontTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyCustomFont(context, attributeSet);
    }

    private void applyCustomFont(Context context, AttributeSet attributeSet) {
        // When textStyle is absent the value defaults to 0, so the regular font is used; the
        // attribute set must be non-null.
        setTypeface(createTypefaceForStyle(context, attributeSet.getAttributeIntValue(ANDROID_SCHEMA, "textStyle", 0)));
    }

    private Typeface createTypefaceForStyle(Context context, int style) {
        // Style 1 (bold) maps to Lato-Black and style 2 (italic) maps to Lato-BoldItalic.
        if (style == Typeface.BOLD) {
            return Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Black.ttf");
        }
        if (style == Typeface.ITALIC) {
            return Typeface.createFromAsset(context.getAssets(), "fonts/Lato-BoldItalic.ttf");
        }
        // Every style value other than 1, 2 and 3 falls through to Lato-Regular; only 3 (bold
        // italic) reaches the Italic.ttf line below.
        if (style != Typeface.BOLD_ITALIC) {
            return Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Regular.ttf");
        }
        return Typeface.createFromAsset(context.getAssets(), "fonts/Italic.ttf");
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public CustomFontTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        applyCustomFont(context, attributeSet);
    }

    public void setOnLayoutListener(CustomFontTextView.OnLayoutListener onLayoutListener) {
    }
}
