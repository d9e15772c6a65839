/*
 * Second step of PIN setup inside ResetPinActivity: the user enters the PIN again to confirm it. A
 * matching entry saves the PIN hash and marks the session as using a PIN. It then either shows a
 * dialog with fingerprint and PIN choices, when a reset is in progress, or returns home. A
 * mismatch shows a try-again dialog instead. The soft keyboard is hidden whenever the fragment
 * pauses.
 */
package nz.co.alvorio.android.ui.register

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import java.util.Objects
import nz.co.alvorio.android.R
import nz.co.alvorio.android.ui.BaseFragment
import nz.co.alvorio.android.ui.widget.PinContainer
import nz.co.alvorio.android.util.DialogUtils
import nz.co.alvorio.android.util.PaddingInsetListener

class ConfirmPinFragment : BaseFragment(), PinContainer.OnPinEntryListener {
    /**
     * Assigned in onViewCreated and configured in onActivityCreated, which the fragment lifecycle
     * runs afterwards.
     */
    lateinit var pinContainer: PinContainer

    override fun getLayoutId(): Int {
        return R.layout.fragment_confirm_pin
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only checks that the app component is available.
        Objects.requireNonNull(alvorioApplication.component)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isViewCreated = true
        pinContainer = view.findViewById(R.id.pin_container)

        val container: View = view.findViewById(R.id.container)
        // The container's window insets are handled by a PaddingInsetListener.
        ViewCompat.setOnApplyWindowInsetsListener(container, PaddingInsetListener(true))

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Dot colour, entry listener and keyboard are set up once the view exists, so pinContainer
        // is already assigned.
        pinContainer.setDotColor(R.color.text_medium_grey)
        pinContainer.setOnPinEntryListener(this)
        pinContainer.showKeyboard()
    }

    override fun onPinEntered(pinContainer: PinContainer, pin: String) {
        // The host activity must be a ResetPinActivity, otherwise this cast throws
        // ClassCastException.
        val activity = getActivity() as ResetPinActivity
        // The event is tracked on every entry, before the PIN is compared, so it fires even when
        // the two PINs do not match.
        activity.analytics.trackEvent("Use PIN to login", "Will use Pin for future logins")
        val presenter = activity.presenter
        val resetPinActivity = presenter.activity
        // A plain string comparison with the PIN stored on the presenter by the previous step.
        // Nothing is saved when they differ.
        if (presenter.pendingPin == pin) {
            presenter.pinInteractor.savePinHash(pin)
            presenter.session.setUsesPin(true)
            // Only during a reset is the fingerprint-or-PIN dialog shown. Otherwise confirmation
            // goes straight back home.
            if (presenter.resetInProgress) {
                val builder: AlertDialog.Builder = DialogUtils.AlertDialogBuilder(resetPinActivity)
                builder.setTitle(2131887259)
                    .setMessage(resetPinActivity.getString(2131887258, resetPinActivity.getString(R.string.brand_name)))
                    .setPositiveButton(2131887257, UseFingerprintClickListener(resetPinActivity))
                    .setNegativeButton(2131886853, UsePinClickListener(resetPinActivity))
                // The shown dialog is stored on the activity's dialog field.
                resetPinActivity.dialog = builder.show()
            } else {
                presenter.returnToHome()
            }
        } else {
            // On a mismatch, cancelling the dialog goes to ResetPinCancelListener and the
            // try-again button goes to ResetPinDismissListener.
            DialogUtils.AlertDialogBuilder(resetPinActivity)
                .setTitle(R.string.pins_dont_match)
                .setMessage(R.string.pins_dont_match_message)
                .setOnCancelListener(ResetPinCancelListener(resetPinActivity))
                .setPositiveButton(R.string.try_again, ResetPinDismissListener(resetPinActivity))
                .show()
        }
    }

    override fun onPause() {
        super.onPause()
        // getActivity()!! throws if the fragment is no longer attached when it pauses.
        val activity = getActivity()!!
        val v = activity.currentFocus
        // The keyboard is only hidden when some view has focus, because its window token is what
        // the hide call needs.
        if (v != null) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm!!.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }
}
