/*
 * Shows a single alert banner that the alert presenter fills in through AlertViewContract. Its
 * init block inflates the layout into the view, binds four child views, injects the presenter, and
 * wires the action and close buttons, in that order because the listeners need the binding. Once
 * attached, it installs a swipe-to-dismiss behaviour on its own layout params, and a swipe sends
 * control back to the presenter to pick the next alert.
 */
package nz.co.alvorio.android.ui.alerts

import app.alerts2.AlertActionClickListener
import app.alerts2.AlertCloseClickListener
import app.alerts2.AlertPresenter
import alerts.AlertViewContract
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.ImageButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.ui.binding.AlertButtonHolder
import app.ui.binding.AlertHolder
import com.google.android.material.behavior.SwipeDismissBehavior
import javax.inject.Inject
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.ui.widget.overrides.Button
import nz.co.alvorio.android.ui.widget.overrides.LinearLayout
import nz.co.alvorio.android.ui.widget.overrides.TextView
import nz.co.alvorio.android.util.ProductAnimations
import views.ViewLookup

class AlertView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), AlertViewContract {

  @Inject
  lateinit var alertPresenter: AlertPresenter

  /**
   * Never null after init, because init throws when any view is missing.
   */
  private val binding: AlertHolder?

  init {
    // Inflating with this view as the root makes the layout's views its children, so the lookups
    // below search this view.
    LayoutInflater.from(this.context).inflate(2131558730, this)
    // Binds the layout's views, reporting the first one that is missing
    var missingId = 0
    // missingId is set before each lookup, so the exception names the first view that was not
    // found.
    binding = run lookup@{
      missingId = 2131362106
      val closeButton = ViewLookup.findChildView(this, missingId) as ImageButton? ?: return@lookup null
      missingId = 2131362608
      val messageView = ViewLookup.findChildView(this, missingId) as TextView? ?: return@lookup null
      missingId = 2131362829
      val primaryButton = ViewLookup.findChildView(this, missingId) as Button? ?: return@lookup null
      missingId = 2131363123
      val titleView = ViewLookup.findChildView(this, missingId) as TextView? ?: return@lookup null
      AlertHolder(this, closeButton, titleView, primaryButton, messageView)
    } ?: throw NullPointerException(
        "Missing required view with ID: " + resources.getResourceName(missingId))

    (this.context.applicationContext as AlvorioApplication).component
        .alertViewComponent(AlertButtonHolder(this)).inject(this)

    // Turns off the click sound for this view.
    isSoundEffectsEnabled = false
    binding!!.actionButton.setOnClickListener(AlertActionClickListener(this))
    binding!!.closeButton.setOnClickListener(AlertCloseClickListener(this))
  }

  /**
   * fadeOut receives the caller's listener, so the caller learns when the fade ends.
   */
  fun animateWithListener(listener: Animation.AnimationListener?) {
    ProductAnimations.fadeOut(this, listener)
  }

  override fun hide() {
    visibility = View.GONE
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    val behavior = SwipeDismissBehavior<View>().apply {
      setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_ANY)
      setStartAlphaSwipeDistance(1F)
      setEndAlphaSwipeDistance(0F)
      setListener(object : SwipeDismissBehavior.OnDismissListener {
        override fun onDismiss(view: View) {
          with(alertPresenter) {
            alertsAnalytics.trackEvent("Swiped to dismiss")
            alertView.hide()
            // The alert that was showing, if any, goes back into the state's list before the
            // presenter is asked to show the first available alert.
            currentAlert?.let { state.alerts.add(it) }
            showFirstAvailable(alerts, true)
          }
        }

        override fun onDragStateChanged(state: Int) {
          // no-op
        }
      })
    }
    (layoutParams as CoordinatorLayout.LayoutParams).behavior = behavior
  }

  override fun setMessage(message: String) {
    binding?.messageView?.text = message
  }

  override fun setPrimaryButtonAlertText(stringResId: Int) {
    binding?.actionButton?.setText(stringResId)
  }

  override fun setTitle(title: String) {
    binding?.titleView?.text = title
  }
}
