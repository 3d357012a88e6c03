/*
 * Reports which Android platform level and SDK extension versions the running device has. Each
 * isAtLeast check combines the numeric API level with a codename comparison, so a pre-release
 * build one level below the target still counts. The extension version fields are read once, when
 * the object is first initialized, and fall back to zero below API 30.
 */
package app.core

import android.os.Build
import android.os.ext.SdkExtensions
import java.util.Locale

object SdkVersions {
    @JvmStatic
    fun isAtLeastAndroid13(): Boolean {
        // For example, API 32 with codename "Tiramisu" passes, while API 32 reporting "REL" fails.
        return Build.VERSION.SDK_INT >= 33 || (Build.VERSION.SDK_INT >= 32 && isAtLeastCodename("Tiramisu", Build.VERSION.CODENAME))
    }

    @JvmStatic
    fun isAtLeastAndroid14(): Boolean {
        return Build.VERSION.SDK_INT >= 34 || (Build.VERSION.SDK_INT >= 33 && isAtLeastCodename("UpsideDownCake", Build.VERSION.CODENAME))
    }

    @JvmStatic
    fun isAtLeastAndroid15(): Boolean {
        // True on API 35+, or on API 34 builds with a pre-release codename at or
        // after VanillaIceCream.
        return Build.VERSION.SDK_INT >= 35 || (Build.VERSION.SDK_INT >= 34 && isAtLeastCodename("VanillaIceCream", Build.VERSION.CODENAME))
    }



    // Release builds report "REL" as codename; pre-release builds are compared by codename
    @JvmStatic
    fun isAtLeastCodename(codename: String, codenameToCheck: String): Boolean {
        // The comparison is lexicographic after uppercasing, so checking "UpsideDownCake" against
        // "Tiramisu" gives a positive result because U sorts after T.
        return "REL" != codenameToCheck && codenameToCheck.uppercase(Locale.ROOT).compareTo(codename.uppercase(Locale.ROOT)) >= 0
    }

    object ExtensionVersionProvider {
        @RequiresSdkExtension
        fun extensionVersion(extension: Int): Int {
            return SdkExtensions.getExtensionVersion(extension)
        }
    }

    @MetaAnnotation
    @DiagnosticLevelAnnotation
    @Retention(AnnotationRetention.BINARY)
    annotation class SdkCheck

    private const val UNKNOWN_EXTENSION_VERSION = 0

    /**
     * Each extension field calls SdkExtensions only on API 30 or higher, where that class exists;
     * on older devices the value is 0.
     */
    @JvmField
    val EXTENSION_VERSION_R = if (Build.VERSION.SDK_INT >= 30)
        ExtensionVersionProvider.extensionVersion(30)
    else
        UNKNOWN_EXTENSION_VERSION

    @JvmField
    val EXTENSION_VERSION_AD_SERVICES = if (Build.VERSION.SDK_INT >= 30)
        ExtensionVersionProvider.extensionVersion(1000000)
    else
        UNKNOWN_EXTENSION_VERSION

    @JvmField
    val EXTENSION_VERSION_S = if (Build.VERSION.SDK_INT >= 30)
        ExtensionVersionProvider.extensionVersion(31)
    else
        UNKNOWN_EXTENSION_VERSION


    @JvmField
    val EXTENSION_VERSION_T = if (Build.VERSION.SDK_INT >= 30)
        ExtensionVersionProvider.extensionVersion(33)
    else
        UNKNOWN_EXTENSION_VERSION
}
