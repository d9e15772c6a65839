/*
 * Shows the pre-login intro screen: a swipeable pager of images read from a resource array, a page
 * indicator, an action text whose behaviour is chosen by a boolean resource, and an optional plans
 * link. Dependencies are injected in onAttach, before onStart tracks the screen. onViewCreated
 * finds views and wires listeners, and onActivityCreated, which runs after it, attaches the pager
 * adapter. Tapping the enter-info view leaves mock mode and opens credential entry; in debug
 * builds a long press on it opens development settings.
 */
package nz.co.alvorio.android.ui.register

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.viewpagerindicator.CirclePageIndicator
import app.devices.ClickListenerAdapter
import app.utils.linkifyText
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.module.FragmentHolder
import nz.co.alvorio.android.ui.BaseFragment
import nz.co.alvorio.android.ui.development.DevelopmentSettingsActivity
import nz.co.alvorio.android.util.AndroidUtils
import nz.co.alvorio.android.util.BottomInsetListener
import intro.IntroPresenter
import analytics.AnalyticsTracker

class IntroFragment : BaseFragment(), View.OnClickListener, View.OnLongClickListener {

    override fun getLayoutId() = R.layout.fragment_intro_pages

    /**
     * Set by the injector in onAttach, as are presenter and both trackers; reading any of them
     * before onAttach throws UninitializedPropertyAccessException.
     */
    lateinit var preferences: SharedPreferences

    lateinit var presenter: IntroPresenter

    /**
     * Tracks the Prelogin screen in onStart and the join-us tap in IntroJoinUsClickListener.
     */
    lateinit var analyticsJoinUs: AnalyticsTracker
    lateinit var analyticsTracker: AnalyticsTracker

    /** The demo mode button reports to analyticsTracker. */
    val analyticsDemoMode: AnalyticsTracker
        get() = analyticsTracker

    val sharedPreferences: SharedPreferences
        get() = preferences

    fun getSession() = alvorioApplication.session

    /** A view pager containing the intro views. */
    var viewPager: ViewPager? = null
    /** A view containing indicators of position in the pager. */
    var pageIndicator: CirclePageIndicator? = null
    /** A text view used to display text for taking some action. */
    var actionTextView: TextView? = null

    var seePlansLink: TextView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Throws ClassCastException if the application is not an AlvorioApplication; the
        // FragmentHolder carries this fragment into the intro injector.
        val applicationComponent = (context.applicationContext as AlvorioApplication).component
        val module = FragmentHolder()
        module.fragment = this
        applicationComponent.createIntroInjector(module).inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val adapter = IntroPagerAdapter(childFragmentManager)
        viewPager?.adapter = adapter
        // viewPager was set in onViewCreated, which runs before this; the !! throws if the layout
        // has no intro_pager view.
        pageIndicator?.setViewPager(viewPager!!)

        // Hide the page indicator unless the ViewPager has at least two pages.
        pageIndicator?.visibility = if (adapter.image_res_ids.count() >= 2) View.VISIBLE else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isViewCreated = true

        viewPager = view.findViewById(R.id.intro_pager)
        pageIndicator = view.findViewById(R.id.page_indicator)

        // Listen for insets.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.introFragment_controlContainer), BottomInsetListener(true))

        view.findViewById<View>(R.id.enter_info_view).apply {
            setOnClickListener(this@IntroFragment)
        }

        actionTextView = view.findViewById<TextView>(R.id.intro_action_text_view)
        // When intro_default_action is true, the text keeps its layout text and taps go to
        // ClickListenerAdapter with code 2; otherwise the text becomes the join-us string and taps
        // open the join page in a browser.
        if (resources.getBoolean(R.bool.intro_default_action)) {
            actionTextView?.setOnClickListener(ClickListenerAdapter(this, 2))
        } else {
            actionTextView?.setText(R.string.intro_action_join_us)
            actionTextView?.setOnClickListener(IntroJoinUsClickListener(this))
        }
        seePlansLink = view.findViewById<TextView>(R.id.intro_enter_info_text_view)

        val seePlanText: String = getString(R.string.see_our_plans)
        val seePlanTextUrl: String = getString(R.string.see_our_plans_link_url)
        // The plans link is shown only if both the label and the URL strings have text; otherwise
        // no link is built and the view is hidden.
        val seePlanShow = seePlanText.length > 0 && seePlanTextUrl.length > 0

        seePlansLink?.let {
            if (seePlanShow) {
                val text = getString(R.string.see_our_plans_link)
                // The lambda passed to linkifyText opens the plans URL through the host activity.
                linkifyText(it, text, false) {
                    AndroidUtils.openUrl(activity, getString(R.string.see_our_plans_link_url))
                }
            }
        }
        seePlansLink?.visibility = if (seePlanShow) View.VISIBLE else View.GONE

        // The long-press route to development settings is wired only when AlvorioApplication.DEBUG
        // is set, so other builds have no long-click listener here.
        if (AlvorioApplication.DEBUG) {
            view.findViewById<View>(R.id.enter_info_view).apply {
                setOnLongClickListener(this@IntroFragment)
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.enter_info_view -> {
                // Mock mode is switched off before credential entry opens, so a real login follows
                // this tap.
                alvorioApplication.setMockMode(false)
                startActivity(Intent(activity, EnterCredentialsActivity::class.java))
            }
        }
    }

    override fun onLongClick(view: View): Boolean {
        // Returns true only for the enter-info view, so long presses on any other view are
        // reported as not consumed.
        var consumed = false
        when (view.id) {
            R.id.enter_info_view -> {
                startActivity(Intent(activity, DevelopmentSettingsActivity::class.java));
                consumed = true
            }
        }
        return consumed
    }

    override fun onStart() {
        super.onStart()

        analyticsJoinUs.trackScreen("Prelogin");
    }

    /**
     * A pager adapter which makes use of [IntroPageFragment]s.
     */
    inner class IntroPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {
        /**
         * One drawable resource ID per intro page, read once when the adapter is built; its size
         * gives the page count and decides whether the indicator shows, e.g. a single entry hides
         * it.
         */
        val image_res_ids: IntArray

        override fun getCount() = image_res_ids.count()

        init {
            // getResourceId yields 0 for entries that are not resources; the typed array is
            // recycled once its IDs are copied out.
            val array = resources.obtainTypedArray(R.array.intro_images)
            image_res_ids = IntArray(array.length())
            for (i in image_res_ids.indices) {
                image_res_ids[i] = array.getResourceId(i, 0)
            }
            array.recycle()
        }

        override fun getItem(position: Int): Fragment {
            // Each page is a new fragment that receives its image ID through arguments, so the
            // state adapter can recreate it after a restore.
            val res_id = image_res_ids[position]
            with(IntroPageFragment()) {
                arguments = Bundle().apply {
                    putInt("arg_res_id", res_id)
                }
                return this
            }
        }
    }
}
