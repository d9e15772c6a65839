/*
 * Tracks which adapter position the LinearSnapHelper would snap to and reports it through
 * onSnapPositionChange.
 */
package com.cynelin.android.graph.view

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper

class SnapRecyclerView(
	context: Context,
	attrs: AttributeSet?
) : RecyclerView(context, attrs) {
	private val snapHelper = LinearSnapHelper()
	/**
	 * Starts at -1, which also stands for no layout manager or no snap view.
	 */
	var snapPosition = -1
	var onSnapPositionChange: (Int) -> Unit = {}

	init {
		// attach the snap helper to this list
		snapHelper.attachToRecyclerView(this)

		// the list's size does not depend on its adapter contents
		setHasFixedSize(true)

		addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				val layoutManager = recyclerView.layoutManager
				val snapPosition =
					if (layoutManager == null) -1 else snapHelper.findSnapView(layoutManager)?.let { layoutManager.getPosition(it) } ?: -1

				// Reports only real changes, before storing the new value, so the callback still
				// sees the old snapPosition.
				if (this@SnapRecyclerView.snapPosition != snapPosition) {
					onSnapPositionChange(snapPosition)
					this@SnapRecyclerView.snapPosition = snapPosition
				}
			}
		})
	}


	override fun onScrollStateChanged(state: Int) {
		super.onScrollStateChanged(state)
		// Repeats the stored position on every scroll state change, even when it has not changed.
		onSnapPositionChange(snapPosition)
	}

	// scale down the horizontal fling velocity
	override fun fling(velocityX: Int, velocityY: Int): Boolean {
		// For example a horizontal fling of 1000 px/s is passed on as 400.
		return super.fling((velocityX * 0.4).toInt(), velocityY)
	}
}
