/*
 * A fixed-capacity stack of reusable instances: release pushes into the next free slot and acquire
 * pops the most recently released one, so reuse is last-in first-out.
 */
package androidx.core.util

@Suppress("UNCHECKED_CAST")
open class ObjectPool<T : Any>(maxSize: Int) {
    private val items: Array<Any?>
    private var size: Int = 0

    init {
        require(maxSize > 0) { "The max pool size must be > 0" }
        items = arrayOfNulls<Any?>(maxSize)
    }
    open fun acquire(): T? {
        return if (size > 0) {
            val lastPooledIndex = size - 1
            val instance = items[lastPooledIndex] as T

            // Clearing the slot stops the array from keeping the handed-out instance reachable.
            items[lastPooledIndex] = null
            --size
            instance
        } else {
            null
        }
    }

    open fun release(instance: T): Boolean {
        var alreadyInPool = false
        // The identity scan makes release cost grow with the pool size, and releasing the same
        // object twice throws IllegalStateException; a full pool returns false instead of growing.
        for (i in 0 until size) {
            if (items[i] === instance) {
                alreadyInPool = true
                break
            }
        }

        check(!alreadyInPool) { "Already in the pool!" }

        return if (size < items.size) {
            items[size] = instance
            ++size
            true
        } else {
            false
        }
    }
}
