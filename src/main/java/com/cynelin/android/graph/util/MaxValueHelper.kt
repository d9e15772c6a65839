/*
 * Holds a float maximum and a callback that by default ignores its argument.
 */
package com.cynelin.android.graph.util

class MaxValueHelper {
	var maxValue : Float = 0f
	var onNewMaxValue : (Number) -> Unit = { it.toFloat() }
}
