/*
 * Wraps a TextView and forwards each emoji-related call (input filters, transformation method,
 * all-caps, enabled state) to the helper held in mEmojiTextViewHelper, which is created in the
 * constructor. initFromAttributes reads the view's emojiCompatEnabled style attribute and passes
 * the result to setEnabled.
 */
package app.core;

import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Delegates emoji support of a {@link TextView} to an emoji helper.
 */
public class TextViewEmojiHelper {
    @v51 private final TextView mView;

    @v51 private final t30 mEmojiTextViewHelper;

    public TextViewEmojiHelper(TextView textView) {
        mView = textView;
        mEmojiTextViewHelper = new t30(textView, false);
    }

    public InputFilter[] getFilters(InputFilter[] filters) {
        return mEmojiTextViewHelper.a(filters);
    }

    public boolean isEnabled() {
        return mEmojiTextViewHelper.b();
    }

    /**
     * Emoji support stays on when the attribute is absent. The TypedArray is recycled in finally,
     * so it is released even if reading throws, and setEnabled runs only after that.
     */
    public void initFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray array =
                mView.getContext().obtainStyledAttributes(
                        attrs, qk1.AppCompatTextView, defStyleAttr, /* defStyleRes = */ 0);
        boolean hasEmojiCompat = true;
        try {
            int index = qk1.AppCompatTextView_emojiCompatEnabled;
            if (array.hasValue(index)) {
                hasEmojiCompat = array.getBoolean(index, true);
            }
        } finally {
            array.recycle();
        }

        setEnabled(hasEmojiCompat);
    }

    public void setAllCaps(boolean allCaps) {
        mEmojiTextViewHelper.c(allCaps);
    }

    public void setEnabled(boolean enabled) {
        mEmojiTextViewHelper.d(enabled);
    }

    public TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
        return mEmojiTextViewHelper.e(transformationMethod);
    }
}
