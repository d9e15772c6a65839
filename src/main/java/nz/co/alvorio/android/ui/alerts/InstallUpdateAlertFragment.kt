/*
 * Shows an install-update prompt as a bottom sheet dialog fragment. onAttach injects the
 * presenter, onCreateView inflates and binds nine views and stores the binding, and onViewCreated
 * then relies on that binding to add a swipe-to-dismiss behaviour and to set the text and click
 * listeners. onStart marks the alert as shown in the update repository and calls
 * dismissListener.onShown. onStop, a swipe, and dismissAlert each call onDismissed. The binding
 * lives from onCreateView until onDestroyView.
 */
package nz.co.alvorio.android.ui.alerts

import app.alerts2.AppUpdateListener
import app.alerts2.InstallUpdateClickListener
import app.alerts2.InstallUpdateOrMovingListener
import app.alerts2.OutsideAlertCloseListener
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import bindings.InstallUpdateAlertBinding
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject
import app.alerts.DispatchingClickListener
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.module.InstallUpdateAlertArgs
import nz.co.alvorio.android.presenter.InstallUpdateAlertPresenter
import nz.co.alvorio.android.ui.widget.overrides.Button
import nz.co.alvorio.android.ui.widget.overrides.RelativeLayout
import nz.co.alvorio.android.ui.widget.overrides.TextView
import nz.co.alvorio.android.util.ProductAnimations
import views.ViewLookup

class InstallUpdateAlertFragment : BottomSheetDialogFragment() {
  @Inject
  lateinit var presenter: InstallUpdateAlertPresenter

  var dismissListener: AppUpdateListener? = null

  var binding: InstallUpdateAlertBinding? = null

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val behavior =
      object : SwipeDismissBehavior<ConstraintLayout>() {

        // Keeps the parent from intercepting touches that start on the sheet
        override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: ConstraintLayout, event: MotionEvent): Boolean {
          // A touch that starts inside the sheet stops ancestors from intercepting the gesture, so
          // the sheet's swipe receives it. Touches outside the sheet pass through unchanged.
          if (parent.isPointInChildBounds(child, event.x.toInt(), event.y.toInt())) {
            parent.requestDisallowInterceptTouchEvent(true)
          }
          return super.onInterceptTouchEvent(parent, child, event)
        }
      }
        .apply {
          setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_ANY)
          setDragDismissDistance(0.8f)
          setStartAlphaSwipeDistance(1f)
          setEndAlphaSwipeDistance(0f)
          setListener(object : SwipeDismissBehavior.OnDismissListener {
            override fun onDismiss(view: View) {
              with(presenter) {
                alertsAnalytics.trackEvent("Swiped to dismiss")
                // A swipe hides contentView and notifies the listener, without dismissing the
                // dialog fragment.
                this@InstallUpdateAlertFragment.binding?.contentView?.visibility = View.GONE
                this@InstallUpdateAlertFragment.dismissListener?.onDismissed()
              }
            }

            override fun onDragStateChanged(state: Int) {
              // no-op
            }
          })
        }
    (binding!!.sheetLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior = behavior

    binding!!.run {
      titleView.setText(2131886218)
      // The message resource is formatted with a second string as its argument.
      messageView.text = getString(2131886215, getString(2131886263))
      primaryButton.setOnClickListener(InstallUpdateClickListener(this@InstallUpdateAlertFragment))
      secondaryButton.setOnClickListener(InstallUpdateOrMovingListener(this@InstallUpdateAlertFragment, 0))
      closeButton.setOnClickListener(DispatchingClickListener(this@InstallUpdateAlertFragment, 1))
      // The overlay lies outside the content, so a tap on it is handled as a close.
      overlay.setOnClickListener(OutsideAlertCloseListener(this@InstallUpdateAlertFragment))
    }
  }

  /**
   * Fades the alert out and notifies the dismiss listener.
   */
  fun dismissAlert() {
    // The fade runs only while a view exists, but the listener is notified even after the view is
    // gone.
    binding?.let { ProductAnimations.fadeOut(it.contentView, null) }
    dismissListener?.onDismissed()
  }

  /**
   * Injecting in onAttach sets the presenter before onViewCreated and onStart use it.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)

    (context.applicationContext as AlvorioApplication).component.installUpdateAlertComponent(
      InstallUpdateAlertArgs(this, this)
    ).inject(this)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val view = inflater.inflate(2131558539, container, false)
    // Binds the layout's views, reporting the first one that is missing
    var missingId = 0
    val newBinding = run lookup@{
      missingId = 2131361961
      val overlay = ViewLookup.findChildView(view, missingId) ?: return@lookup null
      missingId = 2131361989
      val messageView = ViewLookup.findChildView(view, missingId) as TextView? ?: return@lookup null
      missingId = 2131362105
      val closeButton = ViewLookup.findChildView(view, missingId) as ImageButton? ?: return@lookup null
      // The inflated root must be this RelativeLayout type. This cast is not tracked by missingId,
      // so a failure here throws a ClassCastException rather than the missing-view message.
      val root = view as RelativeLayout
      missingId = 2131362751
      val secondaryButton = ViewLookup.findChildView(view, missingId) as Button? ?: return@lookup null
      missingId = 2131363044
      val sheetLayout = ViewLookup.findChildView(view, missingId) as ConstraintLayout? ?: return@lookup null
      missingId = 2131363121
      val titleView = ViewLookup.findChildView(view, missingId) as TextView? ?: return@lookup null
      missingId = 2131363161
      val primaryButton = ViewLookup.findChildView(view, missingId) as Button? ?: return@lookup null
      InstallUpdateAlertBinding(
          root,
          overlay,
          messageView,
          closeButton,
          root,
          secondaryButton,
          sheetLayout,
          titleView,
          primaryButton
      )
    } ?: throw NullPointerException(
        "Missing required view with ID: " + view.resources.getResourceName(missingId))
    // Stored before returning, so onViewCreated finds it.
    binding = newBinding
    return newBinding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onStart() {
    super.onStart()
    // Set on every start, including when the fragment returns from the background.
    presenter.appUpdateRepository.alertShown = true
    dismissListener?.onShown()
  }

  override fun onStop() {
    super.onStop()
    // Runs on every stop, including when the app goes to the background, so the listener can hear
    // onDismissed more than once.
    dismissListener?.onDismissed()
  }
}
