/*
 * Gathers five device checks into one immutable StartupStatus. Every method that takes a Context
 * reruns all checks through getStatus and stores the result in lastStatus, which isCompromised and
 * isThreatDetected then read. Calling verifyAndProceed or another Context method first makes those
 * later answers include the mock-location setting, which the fallback path cannot read.
 */
package mivaren.com.hdfc.security2;

import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;

import java.io.File;

/**
 * Checks the device the app runs on: root, an attached debugger, mock locations, an emulator and
 * hooking frameworks. The last status is kept for the checks that take no context.
 */
public final class StartupCheck {

    /**
     * If any one of these paths exists, the device counts as rooted; each is tested with
     * File.exists in order, stopping at the first hit.
     */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su",
            "/data/local/xbin/su", "/su/bin/su", "/system/app/Superuser.apk"};
    /**
     * The class names are checked first, then the files below; any single hit counts as hooking.
     */
    private static final String[] HOOK_CLASSES = {"de.robv.android.xposed.XposedBridge",
            "com.saurik.substrate.MS"};
    private static final String[] HOOK_FILES = {"/data/local/tmp/frida-server",
            "/data/local/tmp/re.frida.server"};

    /**
     * Null until the first getStatus call; volatile so a status stored on one thread is seen by
     * other threads, and each call replaces it whole.
     */
    private static volatile StartupStatus lastStatus;

    private StartupCheck() {
    }

    /** Result of one device check. */
    public static final class StartupStatus {
        private final boolean rooted;
        private final boolean debuggerAttached;
        private final boolean mockLocationEnabled;
        private final boolean emulator;
        private final boolean hooked;

        StartupStatus(boolean rooted, boolean debuggerAttached, boolean mockLocationEnabled,
                      boolean emulator, boolean hooked) {
            this.rooted = rooted;
            this.debuggerAttached = debuggerAttached;
            this.mockLocationEnabled = mockLocationEnabled;
            this.emulator = emulator;
            this.hooked = hooked;
        }

        public boolean isRooted() {
            return rooted;
        }

        public boolean isDebuggerAttached() {
            return debuggerAttached;
        }

        public boolean isMockLocationEnabled() {
            return mockLocationEnabled;
        }

        public boolean isEmulator() {
            return emulator;
        }

        public boolean isHooked() {
            return hooked;
        }

        boolean hasIssue() {
            return rooted || debuggerAttached || mockLocationEnabled || emulator || hooked;
        }
    }

    /** Runs the checks once at start, so the context-free checks have a status to answer from. */
    public static void verifyAndProceed(Context context) {
        getStatus(context);
    }

    public static StartupStatus getStatus(Context context) {
        // A debugger counts as present when one is connected or while the app waits for one; every
        // call repeats all the file and class lookups.
        StartupStatus status = new StartupStatus(isRooted(), Debug.isDebuggerConnected() || Debug.waitingForDebugger(),
                isMockLocationOn(context), isEmulator(), isHooked());
        lastStatus = status;
        return status;
    }

    public static boolean hasDeviceStatusIssue(Context context) {
        return getStatus(context).hasIssue();
    }

    public static boolean isDeviceCompromised(Context context) {
        // Gives the same result as hasDeviceStatusIssue, and like isSecure it reruns every check
        // and refreshes lastStatus.
        return hasDeviceStatusIssue(context);
    }

    public static boolean isSecure(Context context) {
        return !hasDeviceStatusIssue(context);
    }

    /** Whether the last check found any issue. */
    public static boolean isCompromised() {
        return lastOrNow().hasIssue();
    }

    /** Whether the last check found a debugger or a hooking framework. */
    public static boolean isThreatDetected() {
        StartupStatus status = lastOrNow();
        return status.isDebuggerAttached() || status.isHooked();
    }

    /** The last status; while no check has run, the checks that need no context, run now. */
    private static StartupStatus lastOrNow() {
        StartupStatus status = lastStatus;
        // The fallback is not stored, so each call before the first getStatus repeats the checks;
        // mock location is reported as false because there is no Context to read the setting.
        return status != null ? status : new StartupStatus(isRooted(),
                Debug.isDebuggerConnected() || Debug.waitingForDebugger(), false, isEmulator(), isHooked());
    }

    private static boolean isRooted() {
        // Build.TAGS can be null, so it is tested before contains; a build signed with test keys
        // counts as rooted without any file being checked.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private static boolean isMockLocationOn(Context context) {
        // getString returns null when the setting is absent, and calling equals on the literal
        // handles that by yielding false.
        return "1".equals(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION));
    }

    private static boolean isEmulator() {
        // A single match on the fingerprint, model, manufacturer or hardware name is enough to
        // mark the device as an emulator.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.MANUFACTURER.contains("Genymotion")
                || "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE);
    }

    private static boolean isHooked() {
        for (String name : HOOK_CLASSES) {
            try {
                // Passing false for initialize keeps the found class's static initializer from
                // running; loading it without an exception is enough to return true.
                Class.forName(name, false, StartupCheck.class.getClassLoader());
                return true;
            } catch (ClassNotFoundException ignored) {
                // not present
            }
        }
        for (String path : HOOK_FILES) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
