/*
 * Builds the welcome screen by inflating its layout and resolving six required child views by id,
 * failing fast if any is absent, then sets the content view, injects dependencies and attaches
 * inset and click listeners. On each resume it shows the progress bar, hides the content group and
 * asks the presenter's interactor to run. On pause it cancels that subscription. Back presses are
 * tracked before the presenter's activity is finished.
 */
package nz.co.alvorio.android.ui.welcome

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import com.squareup.picasso.Picasso
import javax.inject.Inject
import bindings.ActivityWelcomeBinding
import legend.UsageCircleLegendPresenter
import app.welcome.WelcomeActionClickListener
import androidx.viewbinding.ViewBindings
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.presenter.WelcomePresenter
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.ui.widget.overrides.Button
import nz.co.alvorio.android.ui.widget.overrides.TextView
import nz.co.alvorio.android.util.TopInsetListener
import nz.co.alvorio.android.util.BottomInsetListener

class WelcomeActivity : BaseActivity() {

    /**
     * Filled by field injection during inject(), so it stays null until onCreate has run.
     */
    @Inject
    @JvmField
    var picasso: Picasso? = null

    /**
     * Set by inject() in onCreate; onBackPressed, onResume and onPause all need it assigned first.
     */
    lateinit var presenter: WelcomePresenter

    var binding: ActivityWelcomeBinding? = null

    override fun onBackPressed() {
        presenter.analytics.trackAction(
            "Back button tapped",
            "Left the vanilla welcome screen by clicking the back button"
        )
        presenter.activity.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558470, null, false)
        // The layout's root must be a ConstraintLayout; it doubles as the binding's root and
        // background.
        val root = view as ConstraintLayout
        // Each lookup throws NullPointerException naming the missing resource, so a layout change
        // surfaces here at creation rather than later.
        val titleView = ViewBindings.findChildViewById<TextView>(view, 2131361989)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131361989))
        val button = ViewBindings.findChildViewById<Button>(view, 2131362031)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362031))
        val group = ViewBindings.findChildViewById<Group>(view, 2131362151)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362151))
        val logo = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362430)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362430))
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131362857)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362857))
        val subtitleView = ViewBindings.findChildViewById<TextView>(view, 2131363121)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363121))

        binding = ActivityWelcomeBinding(root, root, titleView, button, group, logo, progressBar, subtitleView)
        // The content view is set before injection, so injected objects that look up the
        // activity's views can find them.
        setContentView(root)

        (applicationContext as AlvorioApplication).component
            .createWelcomeInjector(UsageCircleLegendPresenter(this))
            .inject(this)

        ViewCompat.setOnApplyWindowInsetsListener(binding!!.logo, TopInsetListener(true))

        binding!!.button.setOnClickListener(WelcomeActionClickListener(this))

        ViewCompat.setOnApplyWindowInsetsListener(binding!!.background, BottomInsetListener(true))
    }

    override fun onResume() {
        super.onResume()
        // The binding is read through the presenter's activity and skipped while null, so resume
        // never dereferences an unbuilt binding.
        val welcomeBinding = presenter.activity.binding
        if (welcomeBinding != null) {
            welcomeBinding.progressBar.visibility = View.VISIBLE
            welcomeBinding.group.visibility = View.GONE
        }
        // The progress state shown above is expected to last until the presenter receives the
        // interactor's result.
        presenter.interactor.execute(presenter)
    }

    override fun onPause() {
        super.onPause()
        val interactor = presenter.interactor
        if (!interactor.subscription.isUnsubscribed) {
            interactor.subscription.unsubscribe()
        }
    }

    companion object {

        const val DEFAULT_STATE = 0
    }
}
