package nz.co.alvorio.android.repository

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import android.content.SharedPreferences
import nz.co.alvorio.android.model.TestableAnnotation
import nz.co.alvorio.android.util.KeyedCache
import repositories.Repository
import rx.Emitter
import rx.Observable
import rx.functions.Action1
import rx.internal.operators.OnSubscribeCreate
import rx.internal.util.ScalarSynchronousObservable
import org.threeten.bp.LocalDateTime

@TestableAnnotation
class AppUpdateInfoRepository(
    val updateInfoProvider: AppUpdateManager,
    val preferences: SharedPreferences,
    internal val updateInfoCache: KeyedCache<Int, AppUpdateInfo>,
) : Repository {

    var updateInfoLoaded = false

    /** Set once an update alert has been shown to the user. */
    var alertShown = false

    /**
     * Update prompts are held back until this time, which the user sets by snoozing updates; the
     * distant past when they never did.
     */
    val delayUpdatesUntil: LocalDateTime
        get() = preferences.getString(KEY_SNOOZE_UNTIL, null)?.let { LocalDateTime.parse(it) } ?: LocalDateTime.MIN

    /** Remembers, across launches, that update prompts are snoozed until the given time. */
    fun saveSnoozeUntil(until: LocalDateTime) {
        preferences.edit().putString(KEY_SNOOZE_UNTIL, until.toString()).apply()
    }

    internal var cachedUpdateInfo: AppUpdateInfo? = null

    /**
     * Resetting both the remembered value and the keyed cache forces the next read to subscribe to
     * the provider again.
     */
    override fun clear() {
        updateInfoLoaded = false
        cachedUpdateInfo = null
        updateInfoCache.clear()
    }

    val appUpdateInfo: Observable<AppUpdateInfo>
        get() {
            val info = cachedUpdateInfo
            // Once a value has arrived it is replayed synchronously; until then every call goes
            // through the cache under the single key 0.
            return if (info == null) {
                val i = 0
                updateInfoCache.get(i) {
                    Observable.unsafeCreate(OnSubscribeCreate(AppUpdateInfoListener(this) as Action1<Emitter<AppUpdateInfo>>, Emitter.BackpressureMode.BUFFER))
                }.doOnNext { cachedUpdateInfo = it }
            } else {
                ScalarSynchronousObservable.create(info)
            }
        }

    companion object {
        private const val KEY_SNOOZE_UNTIL = "app_update_snooze_until"
    }
}
