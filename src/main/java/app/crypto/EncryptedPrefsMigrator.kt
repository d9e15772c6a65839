/*
 * Ensures an AES-256 GCM master key exists in the Android Keystore, builds Tink key and value
 * keysets protected by that key, and opens EncryptedSharedPreferences. It then copies every entry
 * of a plain SharedPreferences into the encrypted one and clears the source. The steps must run in
 * a fixed order: spec checks, key creation under a lock, Tink registration, keyset creation,
 * opening, then migration. Keystore provider failures surface as GeneralSecurityException, and
 * spec or context problems surface as IllegalArgumentException.
 */
package app.crypto

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyProperties
import androidx.security.crypto.EncryptedSharedPreferences
import com.google.crypto.tink.config.internal.TinkFipsUtil
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.Registry
import app.logging.CrashReporter2
import keyset.KeysetManager
import androidx.security.crypto.MasterKeys as KeystoreSpecs
import com.google.crypto.tink.Aead as AeadPrimitive
import com.google.crypto.tink.DeterministicAead as DeterministicAeadPrimitive
import com.google.crypto.tink.daead.AesSivKeyManager
import com.google.crypto.tink.daead.DeterministicAeadWrapper
import com.google.crypto.tink.config.TinkConfig as TinkConstants
import com.google.crypto.tink.aead.AeadConfig as TinkSetup
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.ProviderException
import javax.crypto.KeyGenerator

/**
 * Opens [EncryptedSharedPreferences] backed by an Android Keystore master key and moves
 * entries from unencrypted preferences into them.
 */
class EncryptedPrefsMigrator(val context: Context, val crashReporting: CrashReporter2) {

    /**
     * Creates the master key if needed, opens the encrypted preferences [name] and moves all
     * entries of [preferences] into them, clearing [preferences] afterwards.
     */
    @Throws(IOException::class, GeneralSecurityException::class)
    fun openEncryptedPreferences(name: String, preferences: SharedPreferences): EncryptedSharedPreferences {
        // Each require throws IllegalArgumentException before any key is touched if the shared
        // spec is not 256-bit AES/GCM/NoPadding for encrypt and decrypt.
        KeystoreSpecs.AES256_GCM_SPEC.let {
            require(it.keySize == 256) {"invalid key size, want 256 bits got ${it.keySize} bits"}
            require(it.blockModes.contentEquals(arrayOf("GCM"))) {"invalid block mode, want GCM got ${it.blockModes.contentToString()}"}
            require(it.purposes == KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT) {"invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got ${it.purposes}"}
            require(it.encryptionPaddings.contentEquals(arrayOf("NoPadding"))) {"invalid padding mode, want NoPadding got ${it.encryptionPaddings.contentToString()}"}
            // If user authentication is required, the validity window must be at least one second.
            // If authentication is not required, this check passes whatever the duration is.
            require(!it.isUserAuthenticationRequired || it.userAuthenticationValidityDurationSeconds >= 1) {"per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)"}
        }
        // Callers that lock this same class object cannot both see the alias as missing and both
        // generate a key.
        synchronized(KeystoreSpecs::class.java) {
            val alias = KeystoreSpecs.AES256_GCM_SPEC.keystoreAlias
            val ks = KeyStore.getInstance("AndroidKeyStore")
            // The Android Keystore must be loaded before it can be queried, and it takes a null
            // parameter.
            ks.load(null)
            // An existing key is reused, so keysets already encrypted under this alias stay
            // decryptable.
            if (!ks.containsAlias(alias)) {
                try {
                    val kg = KeyGenerator.getInstance("AES", "AndroidKeyStore")
                    kg.init(KeystoreSpecs.AES256_GCM_SPEC)
                    kg.generateKey()
                } catch (ex: ProviderException) {
                    // ProviderException is unchecked, so it is wrapped to match the
                    // GeneralSecurityException declared in @Throws.
                    throw GeneralSecurityException(ex.message, ex)
                }
            }
        }

        val alias: String = KeystoreSpecs.AES256_GCM_SPEC.keystoreAlias
        val nativeHandle = run {
            val applicationContext = context.applicationContext
            val prefKeyValue = EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV
            val prefValueValue = EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            // Reading the field makes sure the class is initialized
            val tinkConfigBuilder = TinkConstants.LATEST
            // Tink primitives and key managers must be registered before KeyTemplates.get and
            // getPrimitive can resolve them. AES-SIV is registered only when Tink is not limited
            // to FIPS mode.
            DeterministicAeadWrapper.register()
            if (!TinkFipsUtil.useOnlyFips())
                AesSivKeyManager.register(true)

            TinkSetup.register()

            val handle1 = run {
                KeysetManager.KeysetBuilder().apply {
                    // The template is looked up by the enum's name, here AES256_SIV, so that
                    // template must already be registered.
                    keyTemplate = KeyTemplates.get(prefKeyValue.name)
                    // This throws before any keyset is built. The value keyset below relies on
                    // this check having already passed.
                    if (applicationContext == null) {
                        throw IllegalArgumentException("need an Android context")
                    }
                    this.context = applicationContext
                    keysetName = "__androidx_security_crypto_encrypted_prefs_key_keyset__"
                    prefsName = name
                    // The master key URI ties the keyset's encryption to the Keystore key created
                    // above.
                    val uri = "android-keystore://$alias"
                    require(uri.startsWith("android-keystore://")) {"key URI must start with android-keystore://"}
                    masterKeyUri = uri
                }.build().getKeysetHandle()
            }
            val handle2 = run {
                KeysetManager.KeysetBuilder().apply {
                    keyTemplate = KeyTemplates.get(prefValueValue.name)
                    this.context = applicationContext
                    keysetName = "__androidx_security_crypto_encrypted_prefs_value_keyset__"
                    prefsName = name
                    val uri = "android-keystore://$alias"
                    require(uri.startsWith("android-keystore://")) {"key URI must start with android-keystore://"}
                    masterKeyUri = uri
                }.build().getKeysetHandle()
            }
            val deterministicAead = handle1.getPrimitive(DeterministicAeadPrimitive::class.java)
            val aead = handle2.getPrimitive(AeadPrimitive::class.java)
            // The constructor taking the primitives is not public: create() opens the same two
            // keysets under the same names and wraps them the same way.
            EncryptedSharedPreferences.create(name, alias, applicationContext, prefKeyValue, prefValueValue)
                as EncryptedSharedPreferences
        }

        // Reads all entries once before migrating
        nativeHandle.all
        // An empty source skips both the copy and the clear, and the encrypted preferences are
        // returned unchanged.
        if (preferences.all.isNotEmpty()) {
            val edit = nativeHandle.edit()
            for ((key, value) in preferences.all) {
                // SharedPreferences can only hold string sets, so the cast fits its stored data.
                // Any unrecognised type stops the loop with IllegalStateException before apply,
                // leaving both stores unchanged.
                @Suppress("UNCHECKED_CAST")
                when (value) {
                    is String -> edit.putString(key, value)
                    is Set<*> -> edit.putStringSet(key, value as Set<String>)
                    is Int -> edit.putInt(key, value)
                    is Long -> edit.putLong(key, value)
                    is Float -> edit.putFloat(key, value)
                    is Boolean -> edit.putBoolean(key, value)
                    // Null values are dropped rather than written.
                    null -> Unit // skip entirely
                    else -> error("Unknown value type: $value")
                }
            }
            // apply() updates memory at once and writes to disk asynchronously.
            edit.apply()
            // The source is cleared only after the copy has been applied, so entries reach the
            // encrypted store before they leave the plain one.
            preferences.edit().clear().apply()
        }

        // The same instance is returned whether or not any entries were migrated.
        return nativeHandle
    }
}
