package app.core;

/**
 * Contract for dispatching a container, attaching a widget, and cancelling.
 */
public interface Dispatcher {
    void dispatch(ConstraintWidgetContainer constraintWidgetContainer);

    void attach(ConstraintWidget constraintWidget);

    void cancel();
}
