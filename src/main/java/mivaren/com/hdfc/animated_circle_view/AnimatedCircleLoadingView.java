/*
 * Shows a looping loading animation made of two child part views, then replaces it with a drawn
 * tick or cross. The parts are added once, after the first non-zero size. startCycle runs a cycle
 * only while the state is RUNNING. When the top border reports MAIN_CIRCLE_DRAWN_TOP, the side
 * arcs resize and the next cycle is scheduled. dispatchDraw reads the same state field.
 */
package mivaren.com.hdfc.animated_circle_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.core.AnimationState;

/**
 * The master-data loading circle: while running, the top border sweeps round and the side arcs climb,
 * over and over; stopOk draws a tick and then tells the screen (its context, when that is an
 * AnimationListener) that the animation ended; stopFailure draws a cross and stays.
 */
public class AnimatedCircleLoadingView extends FrameLayout implements ComponentViewAnimation.StateListener {

    /** Told when the success animation has ended. */
    public interface AnimationListener {
        void onAnimationEnd(boolean success);
    }

    /**
     * state starts at 0, which matches none of these, so once the parts exist and no start or stop
     * has been called, dispatchDraw paints nothing.
     */
    private static final int RUNNING = 1, OK = 2, FAILURE = 3;
    private static final long END_DELAY_MS = 800;

    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TopCircleBorderView topCircle;
    private SideArcsView sideArcs;
    private int state;

    public AnimatedCircleLoadingView(Context context) {
        this(context, null);
    }

    public AnimatedCircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * If the parts are not added yet, this only sets the state, and addParts starts the cycle
     * after sizing.
     */
    public void startIndeterminate() {
        state = RUNNING;
        invalidate();
        startCycle();
    }

    public void stopOk() {
        state = OK;
        invalidate();
        // The callback fires only when the context implements AnimationListener; otherwise no one
        // is told.
        postDelayed(() -> {
            if (getContext() instanceof AnimationListener) {
                ((AnimationListener) getContext()).onAnimationEnd(true);
            }
        }, END_DELAY_MS);
    }

    public void stopFailure() {
        state = FAILURE;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int size = Math.min(w, h);
        // addView is deferred with post. Several size changes can queue several posts, hence the
        // second null check in addParts.
        if (size > 0 && topCircle == null) {
            post(() -> addParts(size));
        }
    }

    private void addParts(int size) {
        if (topCircle != null) {
            return;
        }
        // Stroke scales with size but never drops below 4: 250 gives 10, and 80 gives 3, raised to
        // 4.
        int stroke = Math.max(4, size / 25);
        topCircle = new TopCircleBorderView(getContext(), stroke, Color.parseColor("#002D62"), size);
        sideArcs = new SideArcsView(getContext(), stroke, Color.parseColor("#2E7D32"), size);
        topCircle.setStateListener(this);
        sideArcs.setStateListener(this);
        LayoutParams params = new LayoutParams(size, size, android.view.Gravity.CENTER);
        // Side arcs are added first, so the top circle draws above them; each child gets its own
        // copy of the params.
        addView(sideArcs, params);
        addView(topCircle, new LayoutParams(params));
        startCycle();
    }

    private void startCycle() {
        // This check ends the loop: a cycle posted after stopOk or stopFailure finds another state
        // and does nothing.
        if (state == RUNNING && topCircle != null) {
            SideArcsView.setSweepAngle(sideArcs, 45);
            topCircle.animateSweep();
            sideArcs.animateExpand();
        }
    }

    @Override
    public void onStateChanged(AnimationState animationState) {
        if (animationState == AnimationState.MAIN_CIRCLE_DRAWN_TOP) {
            sideArcs.animateResize();
            postDelayed(this::startCycle, 300);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn only while running; after a stop call only the ring and mark below
        // are painted.
        if (state == RUNNING || topCircle == null) {
            super.dispatchDraw(canvas);
        }
        if (state != OK && state != FAILURE) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        // For a 250 by 250 view, r is 112.5 and m is 56.25, so the tick runs from (cx-56.25, cy)
        // down to (cx-14.06, cy+39.38), then up to (cx+56.25, cy-33.75).
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = size / 2f - size / 20f;
        markPaint.setStrokeWidth(Math.max(4, size / 25));
        markPaint.setColor(state == OK ? Color.parseColor("#2E7D32") : Color.parseColor("#C62828"));
        canvas.drawCircle(cx, cy, r, markPaint);
        float m = r / 2f;
        if (state == OK) {
            canvas.drawLine(cx - m, cy, cx - m / 4, cy + m * 0.7f, markPaint);
            canvas.drawLine(cx - m / 4, cy + m * 0.7f, cx + m, cy - m * 0.6f, markPaint);
        } else {
            canvas.drawLine(cx - m, cy - m, cx + m, cy + m, markPaint);
            canvas.drawLine(cx + m, cy - m, cx - m, cy + m, markPaint);
        }
    }
}
