// Stand-in for AndroidSwipeLayout's com.daimajia.swipe.SwipeLayout: a row whose last child (the
// surface) is dragged sideways to uncover the bottom view added for that edge.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class SwipeLayout extends FrameLayout {
    public enum DragEdge { Left, Top, Right, Bottom }

    public enum ShowMode { LayDown, PullOut }

    public enum Status { Middle, Open, Close }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final Map<DragEdge, View> dragEdges = new EnumMap<>(DragEdge.class);
    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private ShowMode showMode = ShowMode.PullOut;
    private DragEdge currentEdge;
    private float downX, startOffset;
    private boolean dragging;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        requestLayout();
    }

    public void addDrag(DragEdge edge, View child) {
        dragEdges.put(edge, child);
        if (getOpenStatus() == Status.Close) child.setVisibility(INVISIBLE);
        requestLayout();
    }

    public void clearDragEdge() {
        dragEdges.clear();
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    /** The surface is the last child. */
    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /**
     * Only the surface's sideways translation counts here, so Top and Bottom edges never open; the
     * library's SwipeLayout also drags and reports those edges.
     */
    public Status getOpenStatus() {
        View surface = getSurfaceView();
        if (surface == null || surface.getTranslationX() == 0) return Status.Close;
        return Math.abs(surface.getTranslationX()) >= revealWidth(currentEdge) ? Status.Open : Status.Middle;
    }

    /**
     * The smooth flag is ignored and the surface jumps straight to the open position, whereas the
     * library animates it when smooth is true; only a Left or Right edge can be opened here.
     */
    public void open(boolean smooth) {
        DragEdge edge = dragEdges.containsKey(DragEdge.Left) ? DragEdge.Left : DragEdge.Right;
        if (!dragEdges.containsKey(edge)) return;
        if (getOpenStatus() == Status.Close) {
            currentEdge = edge;
            for (SwipeListener l : new ArrayList<>(listeners)) l.onStartOpen(this);
        }
        moveTo(edge == DragEdge.Left ? revealWidth(edge) : -revealWidth(edge));
        for (SwipeListener l : new ArrayList<>(listeners)) l.onOpen(this);
    }

    public void close() {
        close(true);
    }

    /**
     * Likewise closes at once whatever smooth says, with no animation.
     */
    public void close(boolean smooth) {
        if (getOpenStatus() == Status.Close) return;
        for (SwipeListener l : new ArrayList<>(listeners)) l.onStartClose(this);
        moveTo(0);
        for (SwipeListener l : new ArrayList<>(listeners)) l.onClose(this);
    }

    private int revealWidth(DragEdge edge) {
        View bottom = edge == null ? null : dragEdges.get(edge);
        return bottom == null ? 0 : bottom.getWidth();
    }

    /** Moves the surface to x; the bottom view stays put (LayDown) or follows the surface (PullOut). */
    private void moveTo(float x) {
        View surface = getSurfaceView();
        if (surface == null) return;
        surface.setTranslationX(x);
        View bottom = currentEdge == null ? null : dragEdges.get(currentEdge);
        for (View v : dragEdges.values()) v.setVisibility(v == bottom && x != 0 ? VISIBLE : INVISIBLE);
        if (bottom != null && showMode == ShowMode.PullOut) {
            bottom.setTranslationX(currentEdge == DragEdge.Left ? x - bottom.getWidth() : x + bottom.getWidth());
        }
        // topOffset is always 0 in this stub.
        for (SwipeListener l : new ArrayList<>(listeners)) l.onUpdate(this, (int) x, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (Map.Entry<DragEdge, View> e : dragEdges.entrySet()) {
            View v = e.getValue();
            int w = v.getMeasuredWidth();
            int l = e.getKey() == DragEdge.Right ? getWidth() - getPaddingRight() - w : getPaddingLeft();
            v.layout(l, v.getTop(), l + w, v.getBottom());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            startOffset = getSurfaceView() == null ? 0 : getSurfaceView().getTranslationX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = !dragEdges.isEmpty();
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View surface = getSurfaceView();
        if (surface == null || dragEdges.isEmpty()) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startOffset = surface.getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float x = startOffset + ev.getX() - downX;
                if (startOffset == 0 && x != 0) {
                    currentEdge = x > 0 ? DragEdge.Left : DragEdge.Right;
                    if (!dragEdges.containsKey(currentEdge)) return true;
                    for (SwipeListener l : new ArrayList<>(listeners)) l.onStartOpen(this);
                }
                int max = revealWidth(currentEdge);
                moveTo(currentEdge == DragEdge.Left ? Math.max(0, Math.min(max, x)) : Math.min(0, Math.max(-max, x)));
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Both velocities are always 0 here, unlike the library, which passes the release
                // velocity from its drag helper.
                for (SwipeListener l : new ArrayList<>(listeners)) l.onHandRelease(this, 0, 0);
                if (Math.abs(surface.getTranslationX()) > revealWidth(currentEdge) / 2f) open(true);
                else close(true);
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
