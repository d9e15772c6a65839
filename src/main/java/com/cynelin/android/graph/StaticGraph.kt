package com.cynelin.android.graph

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.ViewCompat
import config.GraphConfig
import config.LabelCalculator
import launcherProvider.BarView
import wizardProvider.GraphBindings

class StaticGraph(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
    companion object {
        fun onDataSetChanged(graph: StaticGraph) {
            // Returns early when the layout has not been bound yet, which is the case while the
            // colour delegates fire during init, before binding is assigned.
            val binding = graph.binding ?: return

            // On data set changed, calculate the new scale.
            val max = graph.adapter?.max ?: 0.0f
            graph.updateScale(max)

            // Create the bars when there are fewer than needed; otherwise existing bars are reused.
            val newBars: MutableList<View> = mutableListOf()

            val barColour = graph.barColour
            val backgroundBarColour = graph.backgroundColour

            binding.barContainer.apply {
                val barCount = adapter?.barCount

                // Bars are rebuilt whenever the adapter needs more than currently exist, so the
                // bind loop below never indexes past the end of bars.
                if (barCount != null && barCount != 0 && this.bars.size < barCount) {
                    // Create a bunch of new bars
                    repeat(barCount) {
                        newBars += BarView(context).apply {
                            id = ViewCompat.generateViewId()
                            setBarColour(barColour)
                            setBackgroundBarColour(backgroundBarColour)
                            // Half the spacing on each side gives a full spacing gap between
                            // neighbouring bars, e.g. spacing 8 puts 4 on each side.
                            setHorizontalMargin(graph.binding?.barContainer?.spacing?.div(2) ?: 0)
                            layoutParams = ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT)
                        }
                    }

                    // Add them so the constraint editor works.
                    bars.forEach(::removeView)
                    newBars.forEach(::addView)
                    bars = newBars

                    // Lay out the bars with the constraint editor.
                    with(ConstraintSet()) {
                        // Cloning keeps the container's existing constraints; applyTo then adds
                        // only the chain.
                        clone(layout)

                        // Add the IDs of all the new bars to an array for the chain.
                        val ids = mutableListOf<Int>()
                        bars.forEach { ids.add(it.id) }
                        val intIds = ids.toIntArray()

                        // Chain the bars together.
                        createHorizontalChain(
                            ConstraintSet.PARENT_ID, ConstraintSet.LEFT,
                            ConstraintSet.PARENT_ID, ConstraintSet.RIGHT,
                            intIds, null, ConstraintSet.CHAIN_PACKED
                        )
                        // Apply the constraints to the new bars
                        applyTo(layout)
                    }
                }

                // Bind the data to each of the adapter's <barCount> bars.
                repeat(adapter?.barCount ?: 0) {
                    // Assumes every entry in bars is a BarView and that bars holds at least
                    // barCount entries.
                    val barView = bars[it] as BarView
                    // Each bar receives the scale set by updateScale above, so updateScale must
                    // run before this loop.
                    barView.scale = scale
                    adapter?.bindBar(barView, it)
                    barView.invalidate()
                }
            }

            // Runs after updateScale, so an empty adapter shows the background even when
            // updateScale has just hidden it.
            binding.backgroundContainer.visibility =
                if (graph.adapter?.isEmpty == true) View.VISIBLE else View.GONE
        }
    }

    class AdapterAttachListener(
        private val adapter: StaticGraphViewAdapter?,
        private val graph: StaticGraph
    ) : View.OnLayoutChangeListener {
        /**
         * Binds the adapter after the first layout so onDataSetChanged sees real sizes.
         */
        override fun onLayoutChange(
            v: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Unregister so this is only run once.
            v?.removeOnLayoutChangeListener(this)

            adapter?.notifyChanged = {
                onDataSetChanged(graph)
            }
            graph.binding?.apply {
                barContainer.adapter = adapter
            }
        }
    }

    /**
     * Delegates are created before binding is assigned, so their redraw callbacks hit the
     * null-binding return in onDataSetChanged.
     */
    private val barColourDelegate: BarColourRedrawDelegate =
        BarColourRedrawDelegate(this)
    private val backgroundColourDelegate: BackgroundColourRedrawDelegate =
        BackgroundColourRedrawDelegate(this)

    var barColour: Int by barColourDelegate
    var backgroundColour: Int by backgroundColourDelegate

    var calculateLabelValues: (Float, Int) -> List<Float> = LabelCalculator.Companion::createLabelValues

    val foreground: GraphForeground? by lazy {
        binding?.foreground
    }

    private val binding: GraphBindings?

    private fun setXLabelsBackgroundColour(colour: Int) {
        val r = binding ?: return
        r.xLabelsContainer
            .setBackgroundColor(colour)
    }

    private fun setXLabelsBorderColour(colour: Int) {
        val r = binding ?: return
        r.borderTop.setBackgroundColor(colour)
        r.borderBottom.setBackgroundColor(colour)
    }

    var adapter: StaticGraphViewAdapter?
        get() = binding?.barContainer?.adapter
        set(adapter) {
            // Only register the callback once the view has been laid out.
            if (!isLaidOut || isLayoutRequested) {
                // Defer until the next layout.
                addOnLayoutChangeListener(AdapterAttachListener(adapter, this))
            } else {
                adapter?.notifyChanged = {
                    onDataSetChanged(this)
                }
                binding?.apply {
                    barContainer.adapter = adapter
                }
            }
        }

    init {
        LayoutInflater
            .from(context)
            .inflate(R.layout.static_graph, this)

        val barContainer = findRequiredView<StaticGraphBarContainer>(R.id.barContainer)

        val graphForeground = findRequiredView<GraphForeground>(R.id.foreground)

        val backgroundContainer = findRequiredView<FrameLayout>(R.id.backgroundContainer)

        // The guideline only has to be present.
        findRequiredView<Guideline>(R.id.guidelineEnd)

        val borderBottom = findRequiredView<View>(R.id.borderBottom)
        val xLabelsContainer = findRequiredView<FrameLayout>(R.id.xLabelsContainer)

        val borderTop = findRequiredView<View>(R.id.borderTop)

        val r = GraphBindings(
            this,
            barContainer,
            graphForeground,
            backgroundContainer,
            borderBottom,
            xLabelsContainer,
            borderTop
        )
        binding = r

        // Lets children such as labels draw outside this view's bounds.
        clipChildren = false

        // Attributes specific to rendering this element.
        context.obtainStyledAttributes(attrs, R.styleable.StaticGraph, 0, 0).apply {
            setXLabelsBorderColour(
                getColor(
                    R.styleable.StaticGraph_XLabels_BorderColour,
                    Color.GREEN
                )
            )
            setXLabelsBackgroundColour(
                getColor(
                    R.styleable.StaticGraph_XLabels_BackgroundColour,
                    Color.YELLOW
                )
            )
            recycle()
        }

        context.obtainStyledAttributes(attrs, R.styleable.StaticGraphBarView, 0, 0).apply {
            // Each assignment triggers onDataSetChanged through the delegate; binding is set by
            // now, so it runs a full redraw.
            barColour = getColor(R.styleable.StaticGraphBarView_BarColour, Color.RED)
            backgroundColour =
                getColor(R.styleable.StaticGraphBarView_BackgroundColour, backgroundColour)
            recycle()
        }

        GraphForeground.loadAttributes(r.foreground, attrs)

        r.foreground.apply {
            visibility = View.INVISIBLE
            verticalDividers = true
        }

        // Gives the layout preview a sample scale with no adapter attached.
        if (isInEditMode) {
            updateScale(50.0f)
        }
    }

    private fun <T : View> findRequiredView(id: Int): T {
        return findViewById<T>(id) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                resources.getResourceName(id)
            )
        )
    }

    private fun updateScale(max: Float) {
        val binding = binding ?: return
        // A zero maximum also counts, so an all-zero dataset still shows the foreground and
        // labels.
        if (max >= 0.0f) {
            // Hide the background view.
            binding.backgroundContainer.visibility = View.GONE
            // Make these visible
            foreground?.apply {
                visibility = View.VISIBLE
            }
            binding.xLabelsContainer.visibility = View.VISIBLE
            binding.borderTop.visibility = View.VISIBLE
        }

        // Calculate the values for the number of labels we have
        val labelValues = calculateLabelValues(max, binding.foreground.labelFormats.size)

        binding.foreground.formatLabels(labelValues)

        // The first label value becomes the bar scale.
        val value = labelValues.first()

        binding.barContainer.scale = value
    }

    fun applyLabelConfig(config: GraphConfig) {
        val r = binding ?: return
        r.apply {
            // Unchecked cast: the call only fails later, when the function is invoked with the
            // wrong types.
            calculateLabelValues = config.calculateLabelValues as (Float, Int) -> List<Float>

            val labelFormats = config.labelFormats

            this@StaticGraph.foreground?.labelTypeface = config.labelTypeface
            this@StaticGraph.foreground?.labelFormats = labelFormats

            barContainer.apply {
                spacing = config.spacing
            }
        }
    }

    // Set the background view.
    fun setBackground(view: View) {
        binding?.backgroundContainer?.apply {
            addView(view)
        }
    }

    fun setXLabels(view: View) {
        binding?.xLabelsContainer?.apply {
            addView(view)
        }
    }
}
