/*
 * Loads an image with Picasso from the IMAGE_PATH intent extra and lets the user drag it with one
 * finger or pinch-zoom it with two. Every touch event updates a Matrix that is then applied to the
 * ImageView. At the start of a gesture the current matrix is copied into savedMatrix, and each
 * move rebuilds the matrix from that copy, so changes are measured from where the gesture began.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import mivaren.com.hdfc.uat.R;

import core.BaseActivity;

public class ZoomImageActivity extends BaseActivity implements View.OnTouchListener {
    private ImageView imageView;
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();

    /**
     * 0 means no gesture, 1 means a one-finger drag and 2 means a two-finger zoom.
     */
    public int mode = 0;


    PointF start = new PointF();
    PointF mid = new PointF();

    /**
     * Finger spacing at the start of the zoom, used as the divisor for the scale.
     */
    public float oldDist = 1f;

    public final void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    public final float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // Straight-line distance between the first two pointers; for example, (0,0) and (30,40)
        // give 50.
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        imageView = findViewById(R.id.ivZoom);
        imageView.setOnTouchListener(this);
        String imagePath = getIntent().getStringExtra("IMAGE_PATH");
        Picasso.get().load(imagePath).placeholder(R.drawable.images).error(R.drawable.ic_error).into(imageView);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        // Masking strips the pointer index bits, so a second finger going down matches
        // ACTION_POINTER_DOWN.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // Zoom starts only if the fingers are more than 10 px apart, which keeps a tiny
                // divisor from producing a huge scale.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = 2;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                mode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    // Restarting from the saved matrix makes the offset relative to the touch-down
                    // point instead of adding up on every move.
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == 2) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // The scale is relative to the starting spacing, so 100 px growing to 150
                        // px gives 1.5, applied around the midpoint of the two fingers.
                        float scale = (newDist / oldDist);
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                }
                break;
        }
        view.setImageMatrix(matrix);
        // Returning true consumes the event so that the rest of the gesture keeps arriving here.
        return true;
    }
}
