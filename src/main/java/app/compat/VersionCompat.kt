/*
 * Holds version helpers for Android platform builds. On first access, the object's initializer
 * queries SdkExtensions for several extension ids, but only on API 30 or higher. isCodenameAtLeast
 * compares preview codenames and does not depend on that state.
 */
package app.compat

import android.os.Build
import android.os.ext.SdkExtensions
import java.util.Locale

object VersionCompat {
    @JvmField
    val baseVersion: Int = 0

    init {
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 30) {
            ExtensionsHelper.getExtensionVersion(30)
        }
        if (sdkInt >= 30) {
            ExtensionsHelper.getExtensionVersion(31)
        }
        if (sdkInt >= 30) {
            ExtensionsHelper.getExtensionVersion(33)
        }
        if (sdkInt >= 30) {
            ExtensionsHelper.getExtensionVersion(1000000)
        }
    }

    object ExtensionsHelper {

        @JvmStatic
        fun getExtensionVersion(extension: Int) {
            SdkExtensions.getExtensionVersion(extension)
        }
    }

    @JvmStatic
    fun isCodenameAtLeast(targetCodename: String, codename: String): Boolean {
        // The comparison is case-sensitive, so only exactly "REL" returns false.
        if ("REL" == codename) {
            return false
        }
        // BAKLAVA is matched case-insensitively and ranked above every other codename.
        val first = if (codename.uppercase(Locale.ROOT) == "BAKLAVA") 0 else null
        val second = if (targetCodename.uppercase(Locale.ROOT) == "BAKLAVA") 0 else null

        if (first != null && second != null) {
            return first >= second
        }
        if (first == null && second == null) {
            // Neither is BAKLAVA, so the uppercase names are compared alphabetically. For example,
            // codename "Tiramisu" against target "s" compares "TIRAMISU" with "S" and returns
            // true.
            return codename.uppercase(Locale.ROOT).compareTo(targetCodename.uppercase(Locale.ROOT)) >= 0
        }
        // Exactly one side is BAKLAVA, so the result is true only when it is the current codename.
        return first != null
    }
}
