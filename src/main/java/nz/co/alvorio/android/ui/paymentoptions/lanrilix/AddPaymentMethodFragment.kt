/*
 * Inflates a single-button layout and hooks that button to a FragmentActionClickListener built
 * with this fragment and the code 1. The consumer id is read from the arguments in onCreate,
 * before any view exists. The binding is held only between onCreateView and onDestroyView.
 */
package nz.co.alvorio.android.ui.paymentoptions.lanrilix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.ui.binding.AlertButtonHolder
import nz.co.alvorio.android.R
import nz.co.alvorio.android.ui.register.FragmentActionClickListener
import nz.co.alvorio.android.ui.widget.overrides.Button
import androidx.viewbinding.ViewBindings

class AddPaymentMethodFragment : Fragment(){

	var binding: AlertButtonHolder? = null

	/**
	 * Stays null when no arguments bundle is given; if a bundle exists without "ARG_CONSUMER_ID",
	 * getInt yields 0 instead.
	 */
	var consumerId: Int? = null

	//region Lifecycle

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		if (arguments != null){
			consumerId = requireArguments().getInt("ARG_CONSUMER_ID")
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val layout = inflater.inflate(R.layout.layout_alert_button, container, false)
		// Fails at inflation time with the resource name if the layout lacks the button, rather
		// than later at a blind dereference.
		val button = ViewBindings.findChildViewById<Button>(layout, R.id.button)
				?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(R.id.button))
		val root = layout as ConstraintLayout
		binding = AlertButtonHolder(root, button)
		return root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Dropping the binding here stops the fragment from holding the destroyed view hierarchy.
		binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The !! holds because onCreateView has just assigned the binding.
		binding!!.button.setOnClickListener(FragmentActionClickListener(this, 1))
	}

	//endregion

}
