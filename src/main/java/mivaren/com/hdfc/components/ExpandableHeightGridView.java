package mivaren.com.hdfc.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class ExpandableHeightGridView extends GridView {
    public boolean expanded = false;

    public boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public void onMeasure(int i, int i2) {
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST. With this huge bound every row is measured,
        // and the height is stored in the layout params so the grid keeps its full size.
        if (isExpanded()) {
            super.onMeasure(i, View.MeasureSpec.makeMeasureSpec(16777215, Integer.MIN_VALUE));
            getLayoutParams().height = getMeasuredHeight();
            return;
        }
        super.onMeasure(i, i2);
    }

    /**
     * Read only in onMeasure, so it takes effect on the next measure pass.
     */
    public void setExpanded(boolean z) {
        this.expanded = z;
    }

    public ExpandableHeightGridView(Context context) {
        super(context);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
