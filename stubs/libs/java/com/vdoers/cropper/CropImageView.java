// Stand-in for the maker's cropper com.vdoers.cropper.CropImageView (Android-Image-Cropper's
// CropImageView): the crop window view that CropImageActivity shows, with its Guidelines enum.
package com.vdoers.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {
    public enum Guidelines { OFF, ON_TOUCH, ON }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Bitmap bitmap;
    private final Guidelines guidelines;
    /** Crop window in bitmap pixels. */
    private final RectF crop = new RectF();
    private final RectF shown = new RectF();
    private float lastX, lastY;
    private boolean touching;

    CropImageView(Context context, Bitmap bitmap, Guidelines guidelines, int aspectX, int aspectY) {
        super(context);
        this.bitmap = bitmap;
        this.guidelines = guidelines;
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float cw = w * 0.8f, ch = h * 0.8f;
        if (aspectX > 0 && aspectY > 0) {
            if (cw / ch > (float) aspectX / aspectY) cw = ch * aspectX / aspectY;
            else ch = cw * aspectY / aspectX;
        }
        crop.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
    }

    Rect getCropRect() {
        Rect r = new Rect();
        crop.round(r);
        r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return r;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float left = (getWidth() - bitmap.getWidth() * scale) / 2, top = (getHeight() - bitmap.getHeight() * scale) / 2;
        shown.set(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
        canvas.drawBitmap(bitmap, null, shown, null);
        RectF c = new RectF(left + crop.left * scale, top + crop.top * scale, left + crop.right * scale, top + crop.bottom * scale);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(shown.left, shown.top, shown.right, c.top, paint);
        canvas.drawRect(shown.left, c.bottom, shown.right, shown.bottom, paint);
        canvas.drawRect(shown.left, c.top, c.left, c.bottom, paint);
        canvas.drawRect(c.right, c.top, shown.right, c.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
        canvas.drawRect(c, paint);
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && touching)) {
            paint.setStrokeWidth(1);
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(c.left + c.width() * i / 3, c.top, c.left + c.width() * i / 3, c.bottom, paint);
                canvas.drawLine(c.left, c.top + c.height() * i / 3, c.right, c.top + c.height() * i / 3, paint);
            }
        }
    }

    /** Dragging moves the crop window inside the image. */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float scale = shown.width() / bitmap.getWidth();
        if (e.getAction() == MotionEvent.ACTION_MOVE && scale > 0) {
            float dx = (e.getX() - lastX) / scale, dy = (e.getY() - lastY) / scale;
            dx = Math.max(-crop.left, Math.min(bitmap.getWidth() - crop.right, dx));
            dy = Math.max(-crop.top, Math.min(bitmap.getHeight() - crop.bottom, dy));
            crop.offset(dx, dy);
        }
        touching = e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_MOVE;
        lastX = e.getX();
        lastY = e.getY();
        invalidate();
        return true;
    }
}
