package com.cynelin.android.graph

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class StaticGraphBarContainer(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    /**
     * Shadows the View context so it can be used as a plain property.
     */
    private val context = context

    // The scale value for rendering the Y-axis value.
    var scale = 0.0f

    var adapter: StaticGraphViewAdapter? = null

    var spacing = 0

    // List of bar views to display to the user.
    var bars: List<View> = listOf()

    /**
     * Self-reference handed to ConstraintSet.clone and applyTo.
     */
    val layout: ConstraintLayout = this
}
