package nz.co.alvorio.android.repository

import Z2.a_2
import Z2.b_2
import android.content.SharedPreferences
import nz.co.alvorio.android.model.TestableAnnotation
import nz.co.alvorio.android.util.KeyedCache
import repositories.Repository
import rx.Observable
import rx.internal.operators.OnSubscribeCreate
import rx.internal.util.ScalarSynchronousObservable

@TestableAnnotation
class AppUpdateInfoRepository(
    val updateInfoProvider: b_2,
    val preferences: SharedPreferences,
    private val updateInfoCache: KeyedCache<Int, a_2>,
) : Repository {

    var updateInfoLoaded = false

    private var cachedUpdateInfo: a_2? = null

    /**
     * Resetting both the remembered value and the keyed cache forces the next read to subscribe to
     * the provider again.
     */
    override fun clear() {
        updateInfoLoaded = false
        cachedUpdateInfo = null
        updateInfoCache.clear()
    }

    val appUpdateInfo: Observable<a_2>
        get() {
            val info = cachedUpdateInfo
            // Once a value has arrived it is replayed synchronously; until then every call goes
            // through the cache under the single key 0.
            return if (info == null) {
                val i = 0
                updateInfoCache.get(i) {
                    Observable.m(OnSubscribeCreate(AppUpdateInfoListener(this)))
                }.c { cachedUpdateInfo = it }
            } else {
                ScalarSynchronousObservable(info)
            }
        }
}
