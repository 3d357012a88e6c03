package mivaren.com.hdfc.animated_circle_view;

import android.content.Context;
import android.view.View;

import app.core.AnimationState;

/** Base of the loading circle's part views: size, stroke, colour, centre and radius, and the state it reports. */
public abstract class ComponentViewAnimation extends View {

    /** Told when a part view finishes one of its animations. */
    public interface StateListener {
        void onStateChanged(AnimationState state);
    }

    protected final int strokeWidth;
    protected final int color;
    protected final int size;
    protected final float centerX;
    protected final float radius;
    private StateListener stateListener;

    public ComponentViewAnimation(Context context, int strokeWidth, int color, int size) {
        super(context);
        this.strokeWidth = strokeWidth;
        this.color = color;
        this.size = size;
        this.centerX = size / 2f;
        this.radius = (size - strokeWidth) / 2f;
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setState(AnimationState state) {
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
    }
}
