/*
 * Shows a paged walkthrough: onAttach injects the presenter and analytics, onViewCreated binds the
 * pager, indicator and three buttons and routes their clicks and page events back here, and
 * onStart loads the walkthrough JSON through the presenter's interactor under a subscription that
 * onStop cancels. While pages scroll, the background and status-bar colours blend from the current
 * page toward the next. When a page is selected, a screen view is tracked and Skip and Next are
 * swapped for Done on the last page. Several handlers act on the presenter's fragment and
 * walkthrough rather than on this instance's own fields.
 */
package nz.co.alvorio.android.ui.walkthrough

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.ViewPager.OnPageChangeListener
import com.google.android.exoplayer2.E_2
import com.viewpagerindicator.CirclePageIndicator
import java.io.IOException
import java.util.Locale
import delegates.DoubleValueDelegate
import analytics.AnalyticsTracker
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.model.analytics.AnalyticsParameter
import nz.co.alvorio.android.model.analytics.AnalyticsParameterKey
import nz.co.alvorio.android.model.walkthrough.Walkthrough
import nz.co.alvorio.android.presenter.WalkthroughPresenter
import nz.co.alvorio.android.util.BottomInsetListener
import rx.internal.util.ScalarSynchronousObservable

open class WalkthroughFragment : Fragment(), View.OnClickListener, OnPageChangeListener,
    WalkthroughPageView.OnDismissWalkthroughClickListener {

    /**
     * Set by inject() in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: WalkthroughPresenter

    lateinit var analytics: AnalyticsTracker

    //Fields
    lateinit var viewPager: ViewPager
    lateinit var pageIndicator: CirclePageIndicator
    lateinit var doneButton: Button
    lateinit var skipButton: Button
    lateinit var nextButton: View

    /**
     * Read with !! in updateBackgroundColor, so it must be non-null before any page scroll, or
     * that call throws.
     */
    var walkthrough: Walkthrough? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val appComponent = (context.applicationContext as AlvorioApplication).component
        // The fragment is wrapped as the module's value before the injector is built, so the graph
        // can supply it while injecting.
        val module = DoubleValueDelegate()
        module.value = this
        appComponent.createContactUsInjector(module).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_walkthrough, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(
            view.findViewById(R.id.container),
            BottomInsetListener(true)
        )

        // These lateinit views must be assigned here before any click or page callback, because
        // those callbacks read them through the presenter's fragment.
        viewPager = view.findViewById(R.id.view_pager)
        pageIndicator = view.findViewById(R.id.page_indicator)
        doneButton = view.findViewById(R.id.done_button)
        skipButton = view.findViewById(R.id.skip_button)
        nextButton = view.findViewById(R.id.next_button)

        doneButton.setOnClickListener(this)
        skipButton.setOnClickListener(this)
        nextButton.setOnClickListener(this)

        viewPager.addOnPageChangeListener(this)
    }

    /**
     * Update the buttons that are shown/hidden at the bottom of the Walkthrough. The 'Done' button
     * should only be shown on the last screen.
     */
    fun updateButtons(position: Int) {
        // Positions are zero-based, so the first page is reported as page 1.
        analytics.trackScreen(String.format(Locale.US, "Shopper Walkthrough Page %d", position + 1))

        // With 3 pages lastPage is 2. At position 2 only Done shows. Skip becomes INVISIBLE and
        // keeps its space, while Next becomes GONE and frees its space.
        val lastPage = presenter.walkthrough!!.pages.size - 1
        val fragment = presenter.fragment
        if (position == lastPage) {
            fragment.skipButton.visibility = View.INVISIBLE
            fragment.nextButton.visibility = View.GONE
            fragment.doneButton.visibility = View.VISIBLE
        } else {
            fragment.skipButton.visibility = View.VISIBLE
            fragment.nextButton.visibility = View.VISIBLE
            fragment.doneButton.visibility = View.GONE
        }
    }

    /**
     * Update the background color of the page to smoothly transition between the required colors.
     */
    fun updateBackgroundColor(positionOffset: Float, currentPage: Int, nextPage: Int) {
        // Get the current background color and the next background color.
        val color = ArgbEvaluator().evaluate(
            positionOffset,
            Color.parseColor(walkthrough!!.pages[currentPage].backgroundColor),
            Color.parseColor(walkthrough!!.pages[nextPage].backgroundColor)
        ) as Int

        // The status-bar colour is interpolated the same way as the background. For example, an
        // offset of 0.5 gives the midpoint between the two pages' colours.
        val statusBar = ArgbEvaluator().evaluate(
            positionOffset,
            Color.parseColor(walkthrough!!.pages[currentPage].statusBarColor),
            Color.parseColor(walkthrough!!.pages[nextPage].statusBarColor)
        ) as Int

        // activity!! throws if the fragment is detached when a scroll event arrives.
        activity!!.window.statusBarColor = statusBar
        view?.setBackgroundColor(color)
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.done_button -> {
                analytics.trackClick("Done - top right")
                // Finishing the presenter fragment's activity ends the whole walkthrough screen,
                // not just this page.
                presenter.fragment.activity!!.finish()
            }
            R.id.skip_button -> {
                val fragment = presenter.fragment
                // The reported page is one-based, taken from the pager's current item at the
                // moment Skip is tapped.
                fragment.analytics.trackEventWithParameters(
                    "Skip",
                    AnalyticsParameter(
                        AnalyticsParameterKey.PAGE,
                        String.format(Locale.US, "%d", fragment.viewPager.currentItem + 1)
                    )
                )
                fragment.activity!!.finish()
            }
            R.id.next_button -> presenter.fragment.viewPager.currentItem = viewPager.currentItem + 1
        }
    }

    /**
     * Load the walkthrough contents from the bundled JSON asset.
     */
    override fun onStart() {
        super.onStart()
        val interactor = presenter.interactor
        val schedulers = interactor.schedulers
        try {
            // The asset is read synchronously on the calling thread; only delivery of the
            // already-loaded value is scheduled below. An IOException skips the subscription
            // entirely.
            val loaded = interactor.settingsStore.load(Walkthrough::class.java, "shopper_walkthrough.json") as Walkthrough
            // The single value is emitted on the io scheduler and observed on the ui scheduler, so
            // E_2 receives it on the UI thread. The subscription is stored on the interactor so
            // that onStop can cancel it.
            interactor.subscription = ScalarSynchronousObservable.create(loaded)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(E_2(presenter)) {
                    // A failed delivery is ignored, like an unreadable asset
                }
        } catch (e: IOException) {
            // An unreadable asset leaves the walkthrough unloaded
        }
    }

    /**
     * Clean up anything required on stop such as unsubscribing etc.
     */
    override fun onStop() {
        super.onStop()

        val interactor = presenter.interactor
        // The check avoids unsubscribing twice when the subscription has already completed or been
        // cancelled.
        if (!interactor.subscription.isUnsubscribed) {
            interactor.subscription.unsubscribe()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // On the last page there is no next page, so it blends with itself. For example, with 4
        // pages, position 3 uses colours 3 and 3 rather than index 4, which would be out of range.
        val lastPage = presenter.walkthrough!!.pages.size - 1
        val fragment = presenter.fragment
        if (position < lastPage) {
            fragment.updateBackgroundColor(positionOffset, position, position + 1)
        } else {
            fragment.updateBackgroundColor(positionOffset, position, position)
        }
    }

    /**
     * Handles detecting when on the last screen and updating the visibility of the done
     * button based off the current screen in view.
     */
    override fun onPageSelected(position: Int) {
        updateButtons(position)
    }
}
