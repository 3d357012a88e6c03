/*
 * Supplies the fixed texts of the blocking device-status dialog: a title, an intro line, one line
 * per failed check and the exit button label. Each check message begins with a line break and a
 * dash, so appending the failed ones after the intro yields a bulleted list.
 */
package core;

/** Texts of the blocking dialog shown when the device status check fails. */
public final class DeviceStatusText {

    /**
     * Only static getters are offered, so the constructor is private and the class is never
     * instantiated.
     */
    private DeviceStatusText() {
    }

    public static String getTitle() {
        return "Device not supported";
    }

    public static String getIntro() {
        return "For your security this app cannot run on this device:\n";
    }

    public static String getRootMessage() {
        return "\n- the device is rooted";
    }

    public static String getDebuggerMessage() {
        return "\n- a debugger is attached";
    }

    public static String getMockLocationMessage() {
        return "\n- mock locations are enabled";
    }

    public static String getEmulatorMessage() {
        return "\n- the app runs on an emulator";
    }

    public static String getHookMessage() {
        return "\n- a hooking framework is present";
    }

    public static String getPositiveButtonText() {
        return "Exit";
    }
}
