/*
 * Fills the switching screen with a list of video items, for accounts whose experience is
 * "shopper". onAccount receives the account result, starts the media interactor with this
 * presenter as callback for shopper accounts, and otherwise calls setContentVisible(false); the
 * loading dialog is dismissed in both cases. onSwitchingMedia keeps only complete media entries
 * and rebuilds the list container from them, with one inflated row per entry. Each row loads its
 * thumbnail through Picasso and opens the entry's url when tapped. Account errors are only
 * reported.
 */
package nz.co.alvorio.android.presenter

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import app.logging.CrashReporter
import app.ui.listeners.VideoClickListener
import nz.co.alvorio.android.R
import nz.co.alvorio.android.interactor.CustomerAccountInteractor
import nz.co.alvorio.android.interactor.SwitchingMediaInteractor
import nz.co.alvorio.android.model.Account
import nz.co.alvorio.android.model.SwitchingMedia
import nz.co.alvorio.android.ui.loading.LoadingDialog
import nz.co.alvorio.android.ui.switchingyouover.SwitchingYouOverActivity
import nz.co.alvorio.android.ui.widget.overrides.TextView

class SwitchingYouOverPresenter(
    @JvmField
    val activity: SwitchingYouOverActivity,
    private val accountInteractor: CustomerAccountInteractor,
    val mediaInteractor: SwitchingMediaInteractor,
    private val crashReporting: CrashReporter
) : CustomerAccountInteractor.AccountListener, SwitchingMediaInteractor.SwitchingMediaCallback {
    /** The screen, as the context its listeners start other screens from. */
    val context: Context
        get() = activity

    override fun onSwitchingMedia(mediaList: List<SwitchingMedia>) {
        val filteredList = mediaList
            .filter {
                // Entries missing a title, url or placeholder are dropped; for example, 3 entries
                // with one lacking a url give 2 rows.
                !it.title.isNullOrEmpty() && !it.url.isNullOrEmpty() && !it.placeholderURL.isNullOrEmpty()
            }

        // With nothing left, the heading and list are not touched; only the setContentVisible call
        // at the end runs.
        if (filteredList.isNotEmpty()) {
            activity.binding?.apply {
                heading.isVisible = activity.resources.getBoolean(R.bool.onboardingHeaderEnabled)
                this.mediaList.isVisible = true

                val shopperText = activity.getString(R.string.switching_you_over_shopper)
                heading.text = activity.getString(R.string.switching_you_over_media_label, shopperText)
            }

            // Clearing first means a repeated callback replaces the rows instead of adding a
            // second copy of them.
            activity.binding?.mediaList?.removeAllViews()

            filteredList.forEach { media ->
                val title = media.title
                val url = media.url
                val imageUrl = media.placeholderURL
                activity.binding?.let { binding ->
                    val itemView =
                        activity.layoutInflater.inflate(R.layout.item_switching_you_over, binding.mediaList, false)
                    // Every view of the item layout is required
                    val videoThumbnail = itemView.findViewById<AppCompatImageView>(R.id.videoThumbnail)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.resources.getResourceName(R.id.videoThumbnail)
                        )
                    itemView.findViewById<AppCompatImageView>(R.id.playIcon)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.resources.getResourceName(R.id.playIcon)
                        )
                    val videoTitle = itemView.findViewById<TextView>(R.id.videoTitle)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.resources.getResourceName(R.id.videoTitle)
                        )
                    videoTitle.text = title
                    // Picasso fetches the placeholder image asynchronously and sets it on the
                    // thumbnail when it arrives.
                    activity.picasso.load(imageUrl).into(videoThumbnail)
                    // Tapping the thumbnail hands the entry's url to VideoClickListener, with the
                    // activity as its context.
                    videoThumbnail.setOnClickListener(VideoClickListener(activity, url))
                    binding.mediaList.addView(itemView)
                }
            }
        }
        // Runs whether or not any rows were built.
        activity.setContentVisible(false)
    }

    override fun onAccount(account: Account) {
        // Exact, case-sensitive match; any other experience, including a null one, hides the
        // content instead of fetching media.
        if (account.experience.equals("shopper")) {
            mediaInteractor.execute(this)
        } else {
            activity.setContentVisible(false)
        }
        // Dismissed right after the media request starts, not when the media arrive.
        LoadingDialog.dismissIfShowing(activity)
    }

    override fun onAccountError(e: Throwable?) {
        // Only reported; the loading dialog is not dismissed on this path.
        crashReporting.report(e)
    }


}
