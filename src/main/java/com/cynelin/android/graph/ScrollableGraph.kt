/*
 * Hosts a horizontal RecyclerView of bars under a foreground of Y labels, and keeps one bar
 * centered and selected. As bars attach, the layout manager reports each bar's max value. When
 * that value exceeds the tracked maximum, updateMaxGraphValue recomputes the labels and raises the
 * shared scale that every bar draws against. Selection flows from snap changes into selectBar,
 * which records lastSelectedBarPosition and arms pendingCenterBar. The adapter's next onChanged
 * then scrolls to that position and centers it. Saved state carries only the maximum and the Y
 * labels; the selected position comes back separately through restoreSelection.
 */
package com.cynelin.android.graph

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.customview.view.AbsSavedState
import androidx.recyclerview.widget.RecyclerView
import child.ScrollableGraphChild
import com.cynelin.android.graph.util.MaxValueHelper
import config.GraphConfig
import config.LabelCalculator
import databinding.ScrollableGraphBinding

class ScrollableGraph(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private var spacing: Int = 0
    val foreground: GraphForeground
        get() = binding!!.graphForeground

    /**
     * -1 means nothing is selected yet. It changes only through setLastSelectedBarPosition, which
     * also arms pendingCenterBar.
     */
    var lastSelectedBarPosition: Int
        private set

    private var binding: ScrollableGraphBinding? = null

    /**
     * Receives the max value and the number of label formats. The last returned value becomes the
     * layout manager's scale in updateMaxGraphValue.
     */
    var calculateLabelValues: (Float, Int) -> List<Float> = LabelCalculator::createLabelValues
    var pendingCenterBar = false
    var onNewCenterBar: (Int) -> Unit = { _ -> }

    private val maxValueHelper = MaxValueHelper().apply { onNewMaxValue = { updateMaxGraphValue(it.toFloat()) } }
    private val layoutManager = ScrollableGraphLayoutManager(RecyclerView.HORIZONTAL).apply {
        barWidth = resources.getDimensionPixelSize(R.dimen.lib_bar_width)

        stackFromEnd = true

        // Only a strictly larger value triggers a relabel, so the tracked maximum never decreases
        // while bars scroll in and out.
        onNewValue = { value ->
            if (value > maxValueHelper.maxValue) {
                maxValueHelper.maxValue = value
                maxValueHelper.onNewMaxValue(value)
            }
        }

        // Runs after every completed layout. While nothing is selected, it queues a one-shot
        // reselect that does its work only if a position is set before the next layout change.
        onLayoutCompleted = {
            if (lastSelectedBarPosition == -1) {
                reselectOnLayout()
            }
        }
    }

    var adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>?
        get() = binding?.recyclerView?.adapter
        set(value) {
            if (value != null) {
                // A new observer is registered each time a non-null adapter is set, and it reacts
                // only to onChanged. A pending centering is consumed once: the graph scrolls to
                // the recorded bar and a CenteredBarLayoutListener is attached.
                value.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                    override fun onChanged() {
                        reselectOnLayout()
                        if (pendingCenterBar) {
                            pendingCenterBar = false
                            layoutManager.scrollToPosition(lastSelectedBarPosition)

                            addOnLayoutChangeListener(CenteredBarLayoutListener(this@ScrollableGraph))
                        }
                    }
                })
            }

            binding?.recyclerView?.adapter = value
        }

    /**
     * Setting the width also resizes the highlight and background views so they stay (2 × spacing
     * + barWidth) wide.
     */
    var barWidth
        get() = layoutManager.barWidth
        set(width) {
            layoutManager.barWidth = width
            updateChildWidths()
        }

    val centerBarPosition
        get() = binding?.recyclerView?.snapPosition ?: 0

    var scale
        get() = layoutManager.scale
        set(scale) {
            layoutManager.scale = scale
        }

    /**
     * lastSelectedBarPosition must be set to -1 and binding assigned before any setter runs,
     * because the colour setters and the foreground getter read binding; foreground uses binding!!
     * and would throw before it.
     */
    init {
        setClipChildren(false)

        val xmlAttrs = context.obtainStyledAttributes(attrs, R.styleable.ScrollableGraph, 0, 0)
        lastSelectedBarPosition = -1
        LayoutInflater.from(context).inflate(R.layout.view_scrollable_graph, this)
        val viewBinding = ScrollableGraphBinding.bind(this)
        binding = viewBinding
        setSaveEnabled(true)

        xmlAttrs.getColor(0, 0).also { setXLabelsBorderColour(it) }
        xmlAttrs.getColor(1, 0).also { setXLabelsBackgroundColour(it) }
        xmlAttrs.recycle()

        val highlightAttrs = context.obtainStyledAttributes(attrs, R.styleable.Highlight, 0, 0)
        // Falls back to the current width, which comes from the lib_bar_width dimension set on the
        // layout manager.
        barWidth = highlightAttrs.getDimensionPixelSize(1, barWidth)
        setBarBackgroundHighlightColour(highlightAttrs.getColor(0, 0))
        setXLabelHighlightColour(highlightAttrs.getColor(2, 0))
        setYLabelFormats(highlightAttrs.getTextArray(3))
        highlightAttrs.recycle()

        GraphForeground.loadAttributes(foreground, attrs)
        updateChildWidths()

        viewBinding.recyclerView.apply {
            setLayoutManager(this@ScrollableGraph.layoutManager)
            // The snap change is recorded first, and the centering runnable is then posted so it
            // runs after the current scroll or layout pass.
            onSnapPositionChange = { position ->
                selectBar(position)
                this@ScrollableGraph.post(CenterBarRunnable(this@ScrollableGraph, position))
            }
        }

        if (isInEditMode) {
            mock()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)

        // The padding lets the first and last bars reach the middle. For example, w = 1080 and
        // barWidth = 40 give 520 start padding and 521 end padding.
        val padding = (w / 2) - (barWidth / 2)
        binding?.recyclerView?.setPaddingRelative(padding, 0, padding + 1, 0)
    }

    override fun onSaveInstanceState(): Parcelable? {
        // If the superclass saves nothing, this view saves nothing either.
        return super.onSaveInstanceState()?.let {
            SavedState(it).apply {
                maxValue = maxValueHelper.maxValue
                yLabels = foreground.yLabels
            }
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Assumes the incoming state is the SavedState produced above; any other Parcelable type
        // fails the cast. The saved maximum is applied only if it beats the current one, while the
        // labels are always replaced.
        val savedState = state as SavedState
        super.onRestoreInstanceState(savedState.superState)

        if (savedState.maxValue > maxValueHelper.maxValue) {
            maxValueHelper.maxValue = savedState.maxValue
            maxValueHelper.onNewMaxValue(savedState.maxValue)
        }

        foreground.yLabels = savedState.yLabels
    }

    fun applyConfig(config: GraphConfig) {
        calculateLabelValues = config.calculateLabelValues
        barWidth = config.barWidth
        foreground.labelTypeface = config.labelTypeface
        foreground.labelFormats = config.labelFormats

        // Inside apply, spacing and scale refer to the layout manager, so config.spacing goes to
        // it for bars attached later. setSpacing then copies it to the graph for the highlight
        // widths. config.scale is used only while the scale is still 0, meaning no bar has
        // reported a maximum yet.
        layoutManager.apply {
            spacing = config.spacing
            setSpacing(spacing)

            config.scale?.toFloat()?.let { value ->
                if (scale == 0f) {
                    updateMaxGraphValue(value)
                }
            }
        }
    }

    private fun mock() {
        updateMaxGraphValue(143.56f)
    }

    /**
     * Defers selection until the RecyclerView lays out again, when the target bar can be found.
     * The listener removes itself first, so it fires once per call.
     */
    fun reselectOnLayout() {
        binding?.recyclerView?.addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)

                if (lastSelectedBarPosition == -1) return

                selectBar(lastSelectedBarPosition)
                onNewCenterBar(lastSelectedBarPosition)
            }
        })
    }

    fun updateMaxGraphValue(maxValue: Float) {
        // The label count follows the configured formats, so a graph with four formats asks for
        // four label values.
        val labels = calculateLabelValues(maxValue, foreground.labelFormats.size)
        foreground.formatLabels(labels)

        // the top label sets the scale, which never drops below its current value
        layoutManager.scale = labels.lastOrNull()?.coerceAtLeast(layoutManager.scale) ?: maxValue

        // Posted so the bars rework their spacers after the new scale has been pushed to them and
        // the current pass has finished.
        post {
            layoutManager.childCount.let { childCount ->
                for (i in 0 until childCount) {
                    (layoutManager.getChildAt(i) as ScrollableGraphChild?)?.configureSpacers()
                }
            }
        }
    }

    private fun setLastSelectedBarPosition(lastSelectedBarPosition: Int) {
        this.lastSelectedBarPosition = lastSelectedBarPosition
        // Every selection change arms a centering that the adapter's next onChanged will perform.
        pendingCenterBar = true
    }

    private fun setSpacing(spacing: Int) {
        this.spacing = spacing
        updateChildWidths()
    }

    private fun setYLabelFormats(labels: Array<out CharSequence>?) {
        // A missing attribute yields null, which keeps the existing formats.
        labels ?: return
        foreground.labelFormats = labels.map { it.toString() }
    }

    fun setBarBackgroundHighlightColour(barBackgroundHighlightColour: Int) {
        binding?.barBackground?.setBackgroundColor(barBackgroundHighlightColour)
    }

    fun setCenteredBar(position: Int) {
        binding?.recyclerView?.scrollToPosition(position)
    }

    fun setCenteredBarSmoothly(position: Int) {
        if (position == -1) return
        binding?.recyclerView?.smoothScrollToPosition(position)
    }

    /**
     * The order matters: the position is recorded first, the list then jumps there, and the bar is
     * highlighted after that jump's layout.
     */
    fun setInitialCenteredBarPosition(position: Int) {
        setLastSelectedBarPosition(position)
        setCenteredBar(position)
        reselectOnLayout()
    }

    fun setXLabelHighlightColour(xLabelHighlightColour: Int) {
        binding?.xLabelHighlight?.setBackgroundColor(xLabelHighlightColour)
    }

    fun setXLabelsBackgroundColour(xLabelsBackgroundColour: Int) {
        binding?.xLabelsBackground?.setBackgroundColor(xLabelsBackgroundColour)
    }

    fun setXLabelsBorderColour(xLabelsBorderColour: Int) {
        binding?.xLabelsBorderTop?.setBackgroundColor(xLabelsBorderColour)
        binding?.xLabelsBorderBottom?.setBackgroundColor(xLabelsBorderColour)
    }

    fun restoreSelection(savedInstanceState: Bundle?) {
        savedInstanceState ?: return
        // A bundle without the key yields -1, which clears the selection.
        setLastSelectedBarPosition(savedInstanceState.getInt("recyclerViewState", -1))
    }

    /**
     * The visual swap happens only when a previous selection exists; the first call just records
     * the position. Bars that are not currently attached return null and are skipped.
     */
    fun selectBar(position: Int) {
        if (lastSelectedBarPosition != -1) {
            val previousLastBar = layoutManager.findViewByPosition(lastSelectedBarPosition)
            if (previousLastBar != null && previousLastBar is ScrollableGraphChild) {
                previousLastBar.onDeselected()
            }

            val currentSelectedBar = layoutManager.findViewByPosition(position)
            if (currentSelectedBar != null && currentSelectedBar is ScrollableGraphChild) {
                currentSelectedBar.onSelected()
            }
        }

        setLastSelectedBarPosition(position)
    }

    fun updateChildWidths() {
        binding?.run {
            // For example, spacing 8 and barWidth 40 make both views 56 px wide, covering a bar
            // plus its gap on each side.
            xLabelHighlight.layoutParams.width = (spacing * 2) + barWidth
            barBackground.layoutParams.width = (spacing * 2) + barWidth
        }
    }

    /**
     * The parcel constructor must read the fields in the same order writeToParcel writes them: the
     * float first, then the string list.
     */
    class SavedState : AbsSavedState {
        var yLabels: List<String> = ArrayList()
        var maxValue: Float = 0f

        constructor(superState: Parcelable) : super(superState)
        constructor(readParcel: Parcel) : super(readParcel) {
            yLabels = ArrayList()
            maxValue = readParcel.readFloat()
            readParcel.readStringList(yLabels)
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeFloat(maxValue)
            dest.writeStringList(yLabels)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.ClassLoaderCreator<SavedState> = object : Parcelable.ClassLoaderCreator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source)
                }

                // The class loader is ignored because only a float and strings are read.
                override fun createFromParcel(source: Parcel, loader: ClassLoader?): SavedState {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        const val DEFAULT_POSITION: Int = 0
    }
}
