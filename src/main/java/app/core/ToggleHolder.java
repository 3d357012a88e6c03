/*
 * Mutable boolean flag with a getter and setter; it starts as false.
 */
package app.core;

public class ToggleHolder {

    private boolean enabled;

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
