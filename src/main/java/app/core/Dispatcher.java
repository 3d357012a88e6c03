/*
 * Contract over constraint-layout widgets: dispatch against a whole container, attach a single
 * widget, or cancel.
 */
package app.core;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;

public interface Dispatcher {
    void dispatch(ConstraintWidgetContainer constraintWidgetContainer);

    void attach(ConstraintWidget constraintWidget);

    void cancel();
}
