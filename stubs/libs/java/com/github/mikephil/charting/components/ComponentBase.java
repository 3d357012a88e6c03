// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.ComponentBase: the on/off
// switch shared by a chart's legend and description.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
