/*
 * A mutable description of one floating-menu entry, filled through chained setters and read back
 * through getters. The nullable Integer fields let a reader tell whether a value was set at all.
 */
package app.core;

import android.graphics.drawable.Drawable;

/** One entry of the app's floating menu: its label, icon and their colours, and an action id for the screen. */
public class RapidFloatingItemBuilder {

    /**
     * Null until setLabel is called.
     */
    private String label;
    /**
     * A drawable resource id. It defaults to 0 while unset, because the int type cannot hold null.
     */
    private int iconRes;
    /**
     * Colours are stored boxed, so null means never set and not black or 0.
     */
    private Integer iconNormalColor;
    private Integer iconPressedColor;
    private Integer labelColor;
    /**
     * Text size in sp units. Null means it was never set.
     */
    private Integer labelSizeSp;
    /**
     * Kept by reference, so a drawable shared between entries keeps any state changes made to it.
     */
    private Drawable labelBackground;
    /**
     * An id chosen by the screen to tell which entry was picked. Null while unset.
     */
    private Integer actionId;

    public String getLabel() {
        return label;
    }

    /**
     * Each setter returns this so that calls can chain, for example new
     * RapidFloatingItemBuilder().setLabel("Scan").setIconRes(icon).
     */
    public RapidFloatingItemBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * No check is made; any int is stored as given.
     */
    public RapidFloatingItemBuilder setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public Integer getIconNormalColor() {
        return iconNormalColor;
    }

    public RapidFloatingItemBuilder setIconNormalColor(Integer iconNormalColor) {
        this.iconNormalColor = iconNormalColor;
        return this;
    }

    public Integer getIconPressedColor() {
        return iconPressedColor;
    }

    public RapidFloatingItemBuilder setIconPressedColor(Integer iconPressedColor) {
        this.iconPressedColor = iconPressedColor;
        return this;
    }

    public Integer getLabelColor() {
        return labelColor;
    }

    public RapidFloatingItemBuilder setLabelColor(Integer labelColor) {
        this.labelColor = labelColor;
        return this;
    }

    public Integer getLabelSizeSp() {
        return labelSizeSp;
    }

    public RapidFloatingItemBuilder setLabelSizeSp(Integer labelSizeSp) {
        this.labelSizeSp = labelSizeSp;
        return this;
    }

    public Drawable getLabelBackground() {
        return labelBackground;
    }

    public RapidFloatingItemBuilder setLabelBackground(Drawable labelBackground) {
        this.labelBackground = labelBackground;
        return this;
    }

    public Integer getActionId() {
        return actionId;
    }

    /**
     * Passing null clears an id that was set earlier.
     */
    public RapidFloatingItemBuilder setActionId(Integer actionId) {
        this.actionId = actionId;
        return this;
    }
}
