/*
 * Dagger factory that builds a new AppUpdateInfoRepository on each get(), using the Play Core
 * AppUpdateManager and the SharedPreferences supplied by its two providers.
 */
package nz.co.alvorio.android.module

import android.content.SharedPreferences
import com.google.android.play.core.appupdate.AppUpdateManager
import dagger.internal.Factory
import javax.inject.Provider
import nz.co.alvorio.android.repository.AppUpdateInfoRepository
import nz.co.alvorio.android.util.KeyedCache

class AppUpdateInfoRepositoryFactory(
    val module: UpdateModule,
    val appUpdateManagerProvider: Provider<AppUpdateManager>,
    val sharedPreferencesProvider: Provider<SharedPreferences>
) : Factory<AppUpdateInfoRepository> {

    override fun get(): AppUpdateInfoRepository {
        val appUpdateManager = appUpdateManagerProvider.get()
        val preferences = sharedPreferencesProvider.get()

        // Each repository receives its own KeyedCache constructed with the argument 0, so
        // repositories share no cache.
        return AppUpdateInfoRepository(appUpdateManager, preferences, KeyedCache(0))
    }
}
