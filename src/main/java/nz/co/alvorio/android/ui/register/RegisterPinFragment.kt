/*
 * Collects a new PIN as the first step of setting one, inside ResetPinActivity. onCreateView finds
 * the PIN widget; onActivityCreated colours its dots, registers this fragment as its listener and
 * shows the keyboard. When a PIN is entered, onPinEntered stores it on the activity's presenter,
 * clears the input and moves to a ConfirmPinFragment.
 */
package nz.co.alvorio.android.ui.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import nz.co.alvorio.android.R
import nz.co.alvorio.android.ui.widget.PinContainer
import nz.co.alvorio.android.util.PaddingInsetListener

/**
 * A fragment used for setting a new user pin.
 */
class RegisterPinFragment : Fragment(), PinContainer.OnPinEntryListener {

    lateinit var pinContainer: PinContainer

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_register_pin, container, false)

        pinContainer = view.findViewById(R.id.pin_view)

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        pinContainer.setDotColor(R.color.green_dot_color)
        pinContainer.setOnPinEntryListener(this)
        pinContainer.showKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listen for insets.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.root_view), PaddingInsetListener(true))
    }

    override fun onPinEntered(pinContainer: PinContainer, pin: String) {
        // The cast ties this fragment to ResetPinActivity; hosting it in any other activity throws
        // ClassCastException here.
        val presenter = (activity as ResetPinActivity).presenter
        presenter.pendingPin = pin
        // Cleared, as ChangePinFragment does, so the page takes a new PIN when the confirm page goes back.
        pinContainer.pinInput.setText("")

        // Show the confirm pin fragment.
        presenter.activity.supportFragmentManager.beginTransaction().apply {
            // The second pair of animations runs on pop, so going back slides the confirm page out
            // in the opposite direction.
            setCustomAnimations(R.anim.enter_right, R.anim.exit_left, R.anim.enter_left, R.anim.exit_right)
            addToBackStack(null)
            // id is this fragment's container ID, so the confirm page takes its place, and the
            // back stack entry lets back return to this page.
            replace(id, ConfirmPinFragment(), null)
            commit()
        }
    }
}
