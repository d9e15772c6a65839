@file:JvmName("Ranges")

package util

/**
 * Whether the value lies between min and max, both included.
 */
fun Int.isInRange(min: Int, max: Int): Boolean = this in min..max
