/*
 * Opens the app's encrypted shared preferences through EncryptedPrefsMigrator, handing it the
 * plain preferences file, and falls back step by step when that fails. Both file names come from
 * string resources. The result is typed Any and is either what openEncryptedPreferences returns or
 * the plain SharedPreferences.
 */
package nz.co.alvorio.android.module

import android.content.Context
import app.crypto.EncryptedPrefsMigrator
import app.logging.CrashReporter2
import dagger.internal.Factory
import javax.inject.Provider
import nz.co.alvorio.android.R

class EncryptedPreferencesProvider(
    val module: AppModule,
    val contextProvider: Provider<Context>,
    val crashReportingProvider: Provider<CrashReporter2>
) : Factory<Any> {

    override fun get(): Any {
        val context = contextProvider.get()
        val crashReporting = crashReportingProvider.get()

        val migrator = EncryptedPrefsMigrator(context, crashReporting)
        val encryptedFileName =
            context.getString(R.string.shared_pref_file_prefix)
        val unencryptedFilename = context.getString(R.string.shared_pref_file_name)
        val unencryptedPreferences = context.getSharedPreferences(unencryptedFilename, Context.MODE_PRIVATE)

        return try {
            migrator.openEncryptedPreferences(encryptedFileName, unencryptedPreferences)
        } catch (e: Exception) {
            // Recovery: wipe the encrypted file and try to open it again
            migrator.crashReporting.report(Throwable("Error obtaining encrypted prefs file, executing recovery process", e))
            try {
                // commit() writes the cleared file synchronously, so the retry on the next line
                // opens the emptied file rather than racing a pending write.
                context.getSharedPreferences(encryptedFileName, Context.MODE_PRIVATE).edit().clear().commit()
                migrator.openEncryptedPreferences(encryptedFileName, unencryptedPreferences)
            } catch (e: Exception) {
                migrator.crashReporting.report(Throwable("Error resetting shared preferences file", e))
                // If the retry also fails, the plain preferences file is returned, so callers
                // still receive a usable SharedPreferences.
                unencryptedPreferences
            }
        }
    }
}
