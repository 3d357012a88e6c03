package app.core;

import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Helper to check permissions.
 */
public abstract class PermissionChecker {

    /**
     * Source-only marker for the int results: PERMISSION_GRANTED, PERMISSION_DENIED or -2.
     */
    @IntDefSource
    @Retention(RetentionPolicy.SOURCE)
    public @interface PermissionResult {}

    /**
     * Checks whether a given package in a UID and PID has a given permission
     * and whether the app op that corresponds to this permission is allowed.
     *
     * @param context Context for accessing resources.
     * @param permission The permission to check.
     * @param pid The process id for which to check.
     * @param uid The uid for which to check.
     * @param packageName The package name for which to check. If null the
     *     the first package for the given UID will be used.
     * @return {@link android.content.pm.PackageManager#PERMISSION_GRANTED},
     *     {@link android.content.pm.PackageManager#PERMISSION_DENIED}, or -2 if the app op is not allowed.
     */
    public static @PermissionResult int checkPermissionAndOp(Context context,
            String permission, int pid, int uid, String packageName) {
        // A denied permission ends the check; the app op is consulted only once the permission
        // itself is granted.
        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        }

        String op = PermissionOps.permissionToOp(permission);
        // No app op maps to this permission, so the permission result alone decides.
        if (op == null) {
            return PackageManager.PERMISSION_GRANTED;
        }

        if (packageName == null) {
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            // With no package for the uid the op cannot be checked, so the result is denied.
            if (packages == null || packages.length <= 0) {
                return PackageManager.PERMISSION_DENIED;
            }
            // When the uid owns several packages, only the first one is checked.
            packageName = packages[0];
        }

        // Compared with uid and packageName below to tell the own package from any other.
        final int callingUid = android.os.Process.myUid();
        final String callingPackage = context.getPackageName();

        // The own package is checked directly; any other package goes through a proxy op.
        int opMode = callingUid == uid && PackageMatcher.matches(callingPackage, packageName)
                ? PermissionOps.checkOrNoteProxyOp(context, uid, op, packageName)
                : PermissionOps.noteProxyOpNoThrow(context, op, packageName);
        // -2: permission granted, but the app op is not allowed
        return opMode != 0 ? -2 : PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks a permission for the calling process and this app's package.
     *
     * @param context Context for accessing resources.
     * @return The permission check result, as returned by
     *     {@link #checkPermissionAndOp(Context, String, int, int, String)}.
     *
     * @see #checkPermissionAndOp(Context, String, int, int, String)
     */
    public static @PermissionResult int checkSelfPermission(Context context,
            String permission) {
        // Passing this app's own package skips the uid package lookup.
        return checkPermissionAndOp(context, permission, android.os.Process.myPid(),
                android.os.Process.myUid(), context.getPackageName());
    }
}
