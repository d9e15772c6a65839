/*
 * Gathers the settings that Tink's AndroidKeysetManager builder needs. All five fields start null
 * and go to the builder as they are.
 */
package keyset

import android.content.Context
import com.google.crypto.tink.KeyTemplate
import com.google.crypto.tink.integration.android.AndroidKeysetManager

/**
 * The settings of a keyset kept in shared preferences and wrapped by an Android Keystore master
 * key; [KeysetBuilder.build] opens it (or creates it) through Tink's [AndroidKeysetManager].
 */
class KeysetManager {
    class KeysetBuilder {
        var keyTemplate: KeyTemplate? = null
        var context: Context? = null
        var keysetName: String? = null
        var prefsName: String? = null
        var masterKeyUri: String? = null

        /**
         * Each build reads the fields at that moment, so changing one between builds configures
         * the next manager differently.
         */
        fun build(): AndroidKeysetManager = AndroidKeysetManager.Builder()
            .withKeyTemplate(keyTemplate)
            .withSharedPref(context, keysetName, prefsName)
            .withMasterKeyUri(masterKeyUri)
            .build()
    }
}
