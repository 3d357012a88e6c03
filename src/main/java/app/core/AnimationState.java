package app.core;

/** Steps of the master-data loading circle that its part views report when their animation ends. */
public enum AnimationState {
    MAIN_CIRCLE_DRAWN_TOP,
    SIDE_ARCS_RESIZED_TOP
}
