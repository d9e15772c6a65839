/*
 * Runs both pool operations under one private lock, so concurrent acquire and release calls on one
 * pool happen one at a time.
 */
package androidx.core.util

class SynchronizedObjectPool<T : Any>(maxSize: Int) :
ObjectPool<T>(maxSize) {
    private val lock = Any()

    override fun acquire(): T? {
        synchronized(lock) {
            return super.acquire()
        }
    }

    override fun release(instance: T): Boolean {
        synchronized(lock) {
            return super.release(instance)
        }
    }
}
