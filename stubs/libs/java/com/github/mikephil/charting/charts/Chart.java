// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.Chart: the chart view base
// holding the data, legend and description, and the Y animation phase.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;

public abstract class Chart<T> extends ViewGroup {
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private T data;
    private boolean drawMarkers = true;
    /** 0..1: how much of each value is drawn while animateY runs. */
    protected float phaseY = 1f;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    /**
     * Only stored in this stub; no marker is ever drawn.
     */
    public void setDrawMarkers(boolean enabled) {
        drawMarkers = enabled;
    }

    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseY = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /**
     * Lays out no children, while the library's Chart lays each child over the chart's full
     * bounds.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
