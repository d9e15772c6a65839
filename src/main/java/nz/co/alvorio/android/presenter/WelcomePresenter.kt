/*
 * Fills the welcome screen from a Welcome model: background colour, header image, title and body,
 * then swaps the spinner for the content group. Colours arrive as strings and are parsed with
 * Color.parseColor, which throws IllegalArgumentException on an unknown format. Every view write
 * is skipped when the activity has no binding.
 */
package nz.co.alvorio.android.presenter

import analytics.AnalyticsTracker
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import nz.co.alvorio.android.R
import nz.co.alvorio.android.interactor.GetWelcomeInteractor
import nz.co.alvorio.android.model.Welcome
import nz.co.alvorio.android.ui.welcome.WelcomeActivity

class WelcomePresenter(
    val activity: WelcomeActivity,
    val interactor: GetWelcomeInteractor,
    val analytics: AnalyticsTracker
): GetWelcomeInteractor.WelcomeCallback {

    init {
        // The screen is tracked as soon as the presenter is built, before any content loads.
        analytics.trackScreen("Vanilla welcome")
    }

    override fun onWelcome(welcome: Welcome) {
        val backgroundColor = Color.parseColor(welcome.backgroundColor)

        // update the background colour
        val binding = activity.binding
        binding?.background?.setBackgroundColor(backgroundColor)

        // update image
        if (binding != null) {
            activity.picasso?.load(R.drawable.header_init_beach)
                ?.into(binding.logo)
        }

        // set title
        val titleText = welcome.titleText
        // This colour is parsed even when the title is empty, so an unparseable title colour stops
        // the rest of the screen from filling.
        val titleColor = Color.parseColor(welcome.titleColor)
        if (binding != null) {
            if (!TextUtils.isEmpty(titleText)) {
                binding.titleView.text = titleText
                binding.titleView.setTextColor(titleColor)
            } else {
                binding.titleView.visibility = View.GONE
            }
        }

        // set body
        val bodyText = welcome.bodyText
        val bodyColor = Color.parseColor(welcome.bodyColor)
        binding?.bodyView?.text = bodyText
        binding?.bodyView?.setTextColor(bodyColor)

        // show welcome
        binding?.progressBar?.visibility = View.GONE
        binding?.group?.visibility = View.VISIBLE
    }
}
