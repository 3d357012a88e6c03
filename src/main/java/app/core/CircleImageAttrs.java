/*
 * Holds an array of four attribute ids together with the position of each named attribute within
 * it.
 */
package app.core;

public abstract class CircleImageAttrs {

    public static final int[] CircleImageView;

    /**
     * These positions index CircleImageView; for example, border_width reads element 2.
     */
    public static final int CircleImageView_civ_border_overlay = 1;
    public static final int CircleImageView_civ_circle_background_color = 3;

    public static final int CircleImageView_civ_border_color = 0;
    public static final int CircleImageView_civ_border_width = 2;

    static {
        CircleImageView = new int[]{2130968815, 2130968816, 2130968817, 2130968818};
    }
}
