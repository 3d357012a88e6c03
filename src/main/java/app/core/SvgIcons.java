/*
 * Holds three inline 512-by-512 SVG documents as string constants and, as a MeasureProvider,
 * reports the screen density of the context it was built with. The constants need no instance.
 * getScale reads display metrics captured once in the constructor, so it reflects the density at
 * that time.
 */
package app.core;

import android.content.Context;
import android.util.DisplayMetrics;

public class SvgIcons implements MeasureProvider {
    /**
     * Two filled paths inside a nested group, joined into one string with a newline between
     * elements.
     */
    public static final String MARKER_ICON_SVG =
            "<svg width=\"512\" height=\"512\" xmlns=\"http://www.w3.org/2000/svg\">\n" +
                " <g>\n" +
                    "  <title>Layer 1</title>\n" +
                    "  <g id=\"svg_1\">\n" +
                        "   <path id=\"svg_2\" fill=\"#33b5e5\" d=\"m256,2.99998c-99.41176,0 -180,75.51354 -180,168.66667c0,29.95982 8.586,57.97917 23.202,82.3515c2.42776,4.048 4.9725,8.03275 7.7355,11.8699l149.0625,243.11197l149.0625,-243.11197c2.29498,-3.18359 4.27502,-6.55692 6.32251,-9.88806l1.41748,-1.98184c14.60251,-24.37233 23.19751,-52.39145 23.19751,-82.3513c0,-93.15312 -80.595,-168.66666 -180,-168.66666l0,-0.00021zm0,84.33334c49.70248,0 90,37.75793 90,84.33334c0,46.57307 -40.29752,84.33334 -90,84.33334c-49.70474,0 -90,-37.76027 -90,-84.33334c0,-46.57541 40.29526,-84.33334 90,-84.33334z\"/>\n" +
                        "   <path id=\"svg_3\" fill=\"#2BA1CC\" d=\"m256,66.24998c-62.1315,0 -112.5,47.19695 -112.5,105.41667c0,58.21088 50.3685,105.41666 112.5,105.41666c62.1225,0 112.5,-47.20578 112.5,-105.41666c0,-58.21973 -50.3775,-105.41667 -112.5,-105.41667zm0,42.16667c37.28247,0 67.5,28.3166 67.5,63.25s-30.21753,63.25 -67.5,63.25s-67.5,-28.31659 -67.5,-63.25s30.21751,-63.25 67.5,-63.25z\"/>\n" +
                    "  </g>\n" +
                " </g>\n" +
            "</svg>";

    /**
     * A single path whose rotation is given by its own transform attribute.
     */
    public static final String SEND_ICON_SVG =
            "<svg width=\"512\" height=\"512\" xmlns=\"http://www.w3.org/2000/svg\">\n" +
                    " <g>\n" +
                    "  <title>Layer 1</title>\n" +
                    "  <path transform=\"rotate(-44.222373962402344 259.84085083007807,343.0645141601562) \" fill=\"#33b5e5\" d=\"m317.95355,549.23785c44.543,-109.67505 161.556,-427.52603 161.556,-427.52603s-404.941,151.811 -432.65001,163.08099c-12.045,4.89902 -13.01,23.47302 -4.914,31.56702c40.418,40.41699 153.333,9.59799 193.87201,50.13699c40.541,40.53998 8.217,151.953 48.63399,192.37c11.50101,11.5 28.13501,3.578 33.50201,-9.62897l0,0z\" id=\"svg_1\"/>\n" +
                " </g>\n" +
                    "</svg>";
    /**
     * An outer white circle of radius 250 with a thin black stroke and an inner filled circle of
     * radius 175 with no stroke, their centres one unit apart on x.
     */
    public static final String CIRCLE_ICON_SVG =
            "<svg width=\"512\" height=\"512\" xmlns=\"http://www.w3.org/2000/svg\">\n" +
                    " <!-- Created with SVG-edit - http://svg-edit.googlecode.com/ -->\n" +
                    " <g>\n" +
                    "  <title>Layer 1</title>\n" +
                    "  <circle fill=\"#ffffff\" stroke=\"#000000\" stroke-width=\"0.75\" cx=\"256\" cy=\"256\" id=\"svg_2\" r=\"250\"/>\n" +
                    "  <circle fill=\"#33b5e5\" stroke=\"#000000\" stroke-width=\"0\" stroke-linejoin=\"null\" stroke-linecap=\"null\" cx=\"255\" cy=\"256\" id=\"svg_3\" r=\"175\"/>\n" +
                    " </g>\n" +
                    "</svg>";
    /**
     * Read from the context's resources in the constructor and never refreshed afterwards.
     */
    private DisplayMetrics displayMetrics;
    Context context;

    /**
     * With a null context both fields stay null, so getScale needs an instance built with a
     * non-null context.
     */
    public SvgIcons(Context context) {
        if (context != null) {
            this.displayMetrics = context.getResources().getDisplayMetrics();
            this.context = context;
        }
    }

    /**
     * Density is the dp-to-px factor: 1.0 at the 160 dpi baseline, so on a 320 dpi screen it is
     * 2.0 and a 24 dp icon takes 48 px.
     */
    @Override
    public float getScale() {
        return displayMetrics.density;
    }
}
