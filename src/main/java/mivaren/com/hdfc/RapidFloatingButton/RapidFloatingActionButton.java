/*
 * Gives the menu button its look: a filled oval background in one fixed colour, the platform add
 * icon unless the layout attributes set an image, centred without scaling, and clickable.
 */
package mivaren.com.hdfc.RapidFloatingButton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The round button that opens and closes the floating menu (its clicks are wired by RapidFloatingHelper). */
public class RapidFloatingActionButton extends AppCompatImageView {

    public RapidFloatingActionButton(Context context) {
        this(context, null);
    }

    public RapidFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#002D62"));
        setBackground(circle);
        // Runs after super() has applied the XML attributes, so an image set in the layout is
        // kept.
        if (getDrawable() == null) {
            setImageResource(android.R.drawable.ic_input_add);
        }
        setScaleType(ScaleType.CENTER);
        setClickable(true);
    }
}
