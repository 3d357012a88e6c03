package mivaren.com.hdfc.RapidFloatingButton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Frame that holds a screen's content and its floating button; while the menu is open it lays a
 * dimming frame over the content with the menu above the button. A tap on the frame closes the menu.
 */
public class RapidFloatingActionLayout extends FrameLayout {

    private FrameLayout frame;

    public RapidFloatingActionLayout(Context context) {
        this(context, null);
    }

    public RapidFloatingActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isContentShown() {
        return frame != null;
    }

    /** Shows the menu view above the button (bottom end), over a translucent white frame. */
    public void showContent(View content, View button, OnClickListener onFrameClick) {
        if (frame != null) {
            return;
        }
        frame = new FrameLayout(getContext());
        frame.setBackgroundColor(Color.argb(178, 255, 255, 255));
        frame.setClickable(true);
        frame.setOnClickListener(onFrameClick);
        LayoutParams contentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        contentParams.bottomMargin = getHeight() - button.getTop();
        contentParams.rightMargin = getWidth() - button.getRight();
        if (content.getParent() != null) {
            ((FrameLayout) content.getParent()).removeView(content);
        }
        frame.addView(content, contentParams);
        addView(frame, indexOfChild(button), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void hideContent() {
        if (frame != null) {
            frame.removeAllViews();
            removeView(frame);
            frame = null;
        }
    }
}
