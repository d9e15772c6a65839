/*
 * Legal screen fragment driven by an injected presenter. Injection happens in onAttach, before
 * creation and view creation, so presenter is set for every later callback; the presenter then
 * starts and stops together with the fragment. onViewCreated only captures the links container and
 * gives it bottom inset handling.
 */
package nz.co.alvorio.android.ui.legal

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import di.LegalModule
import javax.inject.Inject
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.presenter.LegalPresenter
import nz.co.alvorio.android.ui.BaseFragment
import nz.co.alvorio.android.ui.widget.overrides.LinearLayout
import nz.co.alvorio.android.util.BottomInsetListener

open class LegalFragment : BaseFragment() {

    @Inject lateinit var presenter: LegalPresenter

    /**
     * Assigned in onViewCreated; because it is lateinit, reading it before the view exists throws.
     */
    lateinit var linksContainer: LinearLayout

    final override fun getLayoutId(): Int = R.layout.fragment_legal

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast requires the application context to be an AlvorioApplication, or it throws
        // ClassCastException.
        val application = context.applicationContext as AlvorioApplication
        val applicationComponent = application.component
        val moduleComponent = applicationComponent.legalComponent(LegalModule(this))
        moduleComponent.inject(this)
    }

    final override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    final override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isViewCreated = true
        linksContainer = view.findViewById(R.id.layout) as LinearLayout
        ViewCompat.setOnApplyWindowInsetsListener(linksContainer, BottomInsetListener(true))
    }
}
