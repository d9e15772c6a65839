/*
 * Shows a modal that prompts for a meter read, with an overlay, a content card, a primary button
 * and a close button. Its init block inflates the layout as a separate child, binds six views,
 * wires the click listeners and injects the analytics trackers. On each attach it sets the fixed
 * texts and puts a swipe-to-dismiss behaviour on the content card. dismiss fades the modal out
 * while hide removes it at once, and statusChangeListener hears onDismissed from either one, as
 * well as from a swipe, which goes through hide.
 */
package nz.co.alvorio.android.ui.alerts

import app.alerts2.EnterMeterReadCloseListener
import app.alerts2.ModalClickListener
import app.alerts2.OutsideClickListener
import app.alerts2.DialogState
import analytics.AnalyticsTracker
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import bindings.EnterMeterReadModalHolder
import com.google.android.material.behavior.SwipeDismissBehavior
import javax.inject.Inject
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.ui.widget.overrides.Button
import nz.co.alvorio.android.ui.widget.overrides.TextView
import nz.co.alvorio.android.util.ProductAnimations
import views.ViewLookup

class EnterMeterReadModalAlertView(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

  @Inject
  lateinit var alertsAnalytics: AnalyticsTracker

  /**
   * Injected along with alertsAnalytics, but not read anywhere in this class.
   */
  @Inject
  lateinit var dashboardAnalytics: AnalyticsTracker

  var statusChangeListener: DialogState? = null

  private val binding: EnterMeterReadModalHolder?

  init {
    val viewContext = this.context
    // Inflates without attaching and then adds the result, so the lookups search root, which is a
    // child of this view.
    val root = LayoutInflater.from(viewContext).inflate(2131558731, this, false)
    addView(root)
    // Binds the layout's views, reporting the first one that is missing
    var missingId = 0
    binding = run lookup@{
      missingId = 2131361855
      val primaryButton = ViewLookup.findChildView(root, missingId) as Button? ?: return@lookup null
      missingId = 2131361900
      val contentLayout = ViewLookup.findChildView(root, missingId) as LinearLayout? ?: return@lookup null
      missingId = 2131361961
      val overlay = ViewLookup.findChildView(root, missingId) ?: return@lookup null
      missingId = 2131362106
      val closeButton = ViewLookup.findChildView(root, missingId) as ImageButton? ?: return@lookup null
      missingId = 2131362608
      val messageView = ViewLookup.findChildView(root, missingId) as TextView? ?: return@lookup null
      missingId = 2131363123
      val titleView = ViewLookup.findChildView(root, missingId) as TextView? ?: return@lookup null
      EnterMeterReadModalHolder(primaryButton, contentLayout, overlay, closeButton, messageView, titleView)
    } ?: throw NullPointerException(
        "Missing required view with ID: " + root.resources.getResourceName(missingId))

    // The !! cannot fail here, because a null binding has already thrown.
    binding!!.primaryButton.setOnClickListener(ModalClickListener(this, 0))
    binding!!.closeButton.setOnClickListener(EnterMeterReadCloseListener(this))
    binding!!.overlay.setOnClickListener(OutsideClickListener(this, 0))

    (viewContext.applicationContext as AlvorioApplication).component.inject(this)
  }

  fun dismiss() {
    ProductAnimations.fadeOut(this, null)
    // The listener is told straight away, not when the fade ends, because fadeOut gets no
    // animation listener.
    statusChangeListener?.onDismissed()
  }

  fun hide() {
    visibility = View.GONE
    statusChangeListener?.onDismissed()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    val currentBinding = binding ?: return
    with(currentBinding) {
      // The texts are set again on every attach, which replaces anything set earlier.
      primaryButton.setText(2131886457)
      titleView.setText(2131886719)
      messageView.setText(2131886718)
      val behavior = SwipeDismissBehavior<View>().apply {
        setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_ANY)
        // A drag released past 0.8 of the view's width dismisses it.
        setDragDismissDistance(0.8f)
        setStartAlphaSwipeDistance(1f)
        setEndAlphaSwipeDistance(0f)
        setListener(object : SwipeDismissBehavior.OnDismissListener {
          override fun onDismiss(view: View) {
            alertsAnalytics.trackEvent("Swiped to dismiss")
            // The swiped view is contentLayout, whose parent must be a CoordinatorLayout. Its
            // margins are zeroed and the params are assigned again so the change takes effect
            // before hide().
            val params = view.layoutParams as CoordinatorLayout.LayoutParams
            params.setMargins(0, 0, 0, 0)
            view.layoutParams = params
            hide()
          }

          override fun onDragStateChanged(state: Int) {
            // no-op
          }
        })
      }
      (contentLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior = behavior
    }
  }
}
