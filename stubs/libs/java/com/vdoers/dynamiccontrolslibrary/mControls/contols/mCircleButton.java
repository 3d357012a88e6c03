// Stand-in for the maker's round button com.vdoers.dynamiccontrolslibrary.mControls.contols
// .mCircleButton: an ImageView drawn on a filled circle, darker while pressed.
package com.vdoers.dynamiccontrolslibrary.mControls.contols;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class mCircleButton extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public mCircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(isPressed() ? 0xFF1565C0 : 0xFF1E88E5);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
        super.onDraw(canvas);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }
}
