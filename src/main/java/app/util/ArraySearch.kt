/*
 * Binary search over the first size entries of an ascending int or long array, which returns the
 * index of a match or the inverted insertion point.
 */
package app.util

@JvmField
internal val EMPTY_INTS = IntArray(0)

@JvmField
internal val EMPTY_OBJECTS = arrayOfNulls<Any?>(0)

internal fun binarySearchInts(size: Int, value: Int, array: IntArray): Int {
  var lo = 0
  var hi = size - 1
  while (lo <= hi) {
    // Kotlin parses this as (lo + hi) ushr 1, so the midpoint stays correct even when the sum
    // overflows.
    val mid = (lo + hi ushr 1)
    val midVal = array[mid]
    when {
      midVal < value -> lo = mid + 1
      midVal > value -> hi = mid - 1
      else -> return mid
    }
  }
  // For [1, 3, 5] and value 4, the search ends with lo at 2 and returns -3.
  return (lo.inv())
}

internal fun binarySearchLongs(array: LongArray, size: Int, value: Long): Int {
  var lo = 0
  var hi = size - 1
  while (lo <= hi) {
    val mid = (lo + hi ushr 1)
    val midVal = array[mid]
    when {
      midVal < value -> lo = mid + 1
      midVal > value -> hi = mid - 1
      else -> return mid
    }
  }
  return (lo.inv())
}
