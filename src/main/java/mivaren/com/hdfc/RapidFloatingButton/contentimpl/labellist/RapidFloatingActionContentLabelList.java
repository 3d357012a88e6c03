/*
 * Builds a vertical, end-aligned list with one row per item builder, a text label followed by a
 * round icon. Each call to setItems or setIconShadowColor throws away every row and rebuilds them
 * all, so both setters take effect at once and can be chained. Taps on a label or an icon go to
 * the one registered listener with the row's index and builder, and do nothing while no listener
 * is set.
 */
package mivaren.com.hdfc.RapidFloatingButton.contentimpl.labellist;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.core.DensityUtils;
import app.core.RapidFloatingItemBuilder;

/** The floating menu's entries: one row per item with its label and round icon, each clickable. */
public class RapidFloatingActionContentLabelList extends LinearLayout {

    /** Told which entry was tapped, on its label or on its icon. */
    public interface OnRapidFloatingActionContentLabelListListener {
        void onRFACItemLabelClick(int position, RapidFloatingItemBuilder item);

        void onRFACItemIconClick(int position, RapidFloatingItemBuilder item);
    }

    /**
     * setItems copies into this list rather than keeping the caller's, but getItems returns it
     * live, and edits made through it only show after the next rebuild.
     */
    private final List<RapidFloatingItemBuilder> items = new ArrayList<>();
    private OnRapidFloatingActionContentLabelListListener listener;
    /**
     * Transparent by default, so icons have no visible ring until setIconShadowColor is called.
     */
    private int iconShadowColor = Color.TRANSPARENT;

    public RapidFloatingActionContentLabelList(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
    }

    public void setOnRapidFloatingActionContentLabelListListener(OnRapidFloatingActionContentLabelListListener listener) {
        this.listener = listener;
    }

    public List<RapidFloatingItemBuilder> getItems() {
        return items;
    }

    public RapidFloatingActionContentLabelList setItems(List<RapidFloatingItemBuilder> newItems) {
        items.clear();
        items.addAll(newItems);
        buildRows();
        return this;
    }

    /** Colour of the ring drawn round each icon. */
    public RapidFloatingActionContentLabelList setIconShadowColor(int color) {
        iconShadowColor = color;
        // Rebuilding is needed because the stroke colour is fixed into each icon's drawable when
        // its row is made.
        buildRows();
        return this;
    }

    private void buildRows() {
        // Without this, each setter call would append a second copy of every row.
        removeAllViews();
        int pad = DensityUtils.dpToPx(getContext(), 8);
        int iconSize = DensityUtils.dpToPx(getContext(), 44);
        for (int i = 0; i < items.size(); i++) {
            // Lambdas need an effectively final copy of the index, so each row's listeners keep
            // their own position.
            final int position = i;
            final RapidFloatingItemBuilder item = items.get(i);
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
            // Top and bottom get half of pad, so rows stack one full pad apart; no end padding
            // keeps the icons flush with the list's end.
            row.setPadding(pad, pad / 2, 0, pad / 2);

            TextView label = new TextView(getContext());
            label.setText(item.getLabel());
            label.setPadding(pad * 2, pad, pad * 2, pad);
            if (item.getLabelColor() != null) {
                label.setTextColor(item.getLabelColor());
            }
            if (item.getLabelSizeSp() != null) {
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getLabelSizeSp());
            }
            label.setBackground(item.getLabelBackground());
            label.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onRFACItemLabelClick(position, item);
                }
            });

            ImageView icon = new ImageView(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            int normal = item.getIconNormalColor() != null ? item.getIconNormalColor() : Color.DKGRAY;
            // Pressed falls back to normal and normal to dark grey, so an item with no colours
            // shows a plain grey circle that does not change when pressed.
            int pressed = item.getIconPressedColor() != null ? item.getIconPressedColor() : normal;
            // The pressed set comes first because a ColorStateList uses the first matching set,
            // and the empty set matches any state.
            circle.setColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{pressed, normal}));
            circle.setStroke(DensityUtils.dpToPx(getContext(), 2), iconShadowColor);
            icon.setBackground(circle);
            icon.setImageResource(item.getIconRes());
            icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            icon.setPadding(pad, pad, pad, pad);
            icon.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onRFACItemIconClick(position, item);
                }
            });

            // A fixed 44dp square; with 8dp padding on each side, CENTER_INSIDE fits the image
            // into the remaining 28dp.
            LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
            iconParams.leftMargin = pad;
            row.addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            row.addView(icon, iconParams);
            addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
