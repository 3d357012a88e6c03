/*
 * Builds a two-state drawable: the second argument while pressed and enabled, the first otherwise.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public abstract class StateListDrawableFactory {
    public static StateListDrawable createStateListDrawable(Drawable drawable, Drawable drawable2) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(
                new int[]{
                        android.R.attr.state_pressed,
                        android.R.attr.state_enabled
                },
                drawable2);
        // The empty state set matches every state, so it is added last; added first, it would hide
        // the pressed drawable.
        stateListDrawable.addState(new int[]{}, drawable);
        return stateListDrawable;
    }
}
