/*
 * Fragment for the referral screen that forwards button taps to the presenter and starts loading
 * the promotion. Dependencies are injected in onAttach by attaching a SessionListener observed on
 * the application component, so the presenter is ready before onActivityCreated calls it.
 * onViewCreated applies bottom insets to the container. onActivityCreated shows a loading dialog
 * and asks the presenter to retrieve the promotion. onDestroyView ends the presenter's
 * subscription together with the view.
 */
package nz.co.alvorio.android.ui.switchyourmates

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import app.ui.binding.OptionalHolder
import com.squareup.picasso.Picasso
import javax.inject.Inject
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.presenter.SwitchYourMatesPresenter
import nz.co.alvorio.android.ui.BaseFragment
import nz.co.alvorio.android.ui.loading.LoadingDialog
import nz.co.alvorio.android.ui.widget.overrides.FrameLayout
import nz.co.alvorio.android.ui.widget.overrides.LinearLayout
import nz.co.alvorio.android.ui.widget.overrides.RelativeLayout
import nz.co.alvorio.android.ui.widget.overrides.TextView
import nz.co.alvorio.android.util.BottomInsetListener
import meterreading.SessionListener

open class SwitchYourMatesFragment : BaseFragment(), View.OnClickListener {

    @Inject
    open lateinit var presenter: SwitchYourMatesPresenter

    @Inject
    open lateinit var picasso: Picasso

    @Inject
    lateinit var shareHelper: OptionalHolder

    lateinit var frameLayout: FrameLayout

    lateinit var linearLayout: LinearLayout

    lateinit var relativeLayout: RelativeLayout

    lateinit var textView: TextView

    lateinit var imageView: ImageView

    lateinit var contentView: View

    override fun getLayoutId() = R.layout.fragment_fgf

    override fun onClick(v: View) {
        when (v.id) {
            R.id.info_button -> presenter.trackOpenAccountSettings()
            // Both the invite button and the share button send an invitation; taps on any other id
            // are ignored.
            R.id.button_invite_friend, R.id.share_button -> presenter.sendInvitation()
            R.id.instruction_button -> presenter.tapTermsAndConditions()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val realContext = context.applicationContext
        val application = realContext as AlvorioApplication
        application.component.observe(SessionListener(this))
            .attach(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isViewCreated = true

        frameLayout = view.findViewById(R.id.fgf_container)
        // Applies bottom insets to the "fgf_container" frame so that content clears the system
        // bars.
        ViewCompat.setOnApplyWindowInsetsListener(frameLayout, BottomInsetListener(true))
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // The loading dialog is shown first, and the retrieval request follows right after.
        LoadingDialog.show(activity, false)
        presenter.retrievePromotion()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The check keeps unsubscribe from running on a presenter that has already unsubscribed.
        if (!presenter.isUnsubscribed) {
            presenter.unsubscribe()
        }
    }
}
