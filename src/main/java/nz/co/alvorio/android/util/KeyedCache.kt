/*
 * Memoises one rx Observable per key in a map guarded by the instance lock, so every lookup of a
 * key returns the same stream until clear empties the map.
 */
package nz.co.alvorio.android.util

import rx.Observable

/**
 * Holds one stream per key, so the repositories share a single request per key until [clear].
 */
class KeyedCache<K, V>(initialCapacity: Int) {

    private val streams = HashMap<K, Observable<V>>(initialCapacity)

    /** Returns the stream kept for [key], creating and keeping it with [create] on first use. */
    @Synchronized
    fun get(key: K, create: () -> Observable<V>): Observable<V> = streams.getOrPut(key, create)

    /**
     * Delegates to get, so it takes the same lock.
     */
    fun getOrPut(key: K, create: () -> Observable<V>): Observable<V> = get(key, create)

    @Synchronized
    fun clear() = streams.clear()
}
