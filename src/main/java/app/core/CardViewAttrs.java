/*
 * Groups named int constants for card view settings such as background color, corner radius,
 * elevation and content padding, in an abstract class used only as a namespace.
 */
package app.core;

public abstract class CardViewAttrs {
    /**
     * Each field is a compile-time constant, so callers compile its value into their own code and
     * must be rebuilt after a change here.
     */
    public static final int cardBackgroundColor = 2130968749;
    public static final int cardCornerRadius = 2130968750;
    public static final int cardElevation = 2130968751;
    public static final int cardMaxElevation = 2130968753;
    public static final int cardPreventCornerOverlap = 2130968754;
    public static final int cardUseCompatPadding = 2130968755;
    public static final int cardViewStyle = 2130968756;
    public static final int contentPadding = 2130968926;
    public static final int contentPaddingBottom = 2130968927;
    public static final int contentPaddingLeft = 2130968929;
    public static final int contentPaddingRight = 2130968930;
    public static final int contentPaddingTop = 2130968932;
}
