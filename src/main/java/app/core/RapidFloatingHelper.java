/*
 * Links a floating action button to a label-list menu in its layout. After build(), each tap
 * toggles the menu, and the layout's callback can close it too.
 */
package app.core;

import android.content.Context;

import mivaren.com.hdfc.RapidFloatingButton.RapidFloatingActionButton;
import mivaren.com.hdfc.RapidFloatingButton.RapidFloatingActionLayout;
import mivaren.com.hdfc.RapidFloatingButton.contentimpl.labellist.RapidFloatingActionContentLabelList;

/** Ties a floating button to its menu: the button opens or closes the menu inside the layout. */
public class RapidFloatingHelper {

    /**
     * All three views are fixed at construction and shared by the click handler and closeMenu.
     */
    private final RapidFloatingActionLayout layout;
    private final RapidFloatingActionButton button;
    private final RapidFloatingActionContentLabelList content;

    public RapidFloatingHelper(Context context, RapidFloatingActionLayout layout, RapidFloatingActionButton button,
                               RapidFloatingActionContentLabelList content) {
        this.layout = layout;
        this.button = button;
        this.content = content;
    }

    /**
     * Nothing responds to taps until this runs. It replaces any click listener the button already
     * had.
     */
    public RapidFloatingHelper build() {
        button.setOnClickListener(v -> {
            // The open or closed state is taken from the layout each time, so menus opened or
            // closed elsewhere stay in step.
            if (layout.isContentShown()) {
                closeMenu();
            } else {
                // The callback passed here lets the layout close the menu from its own events
                // through the same closeMenu path.
                layout.showContent(content, button, frame -> closeMenu());
            }
        });
        return this;
    }

    /**
     * Safe to call from screens after an item is chosen; it only hides the layout's content.
     */
    public void closeMenu() {
        layout.hideContent();
    }
}
