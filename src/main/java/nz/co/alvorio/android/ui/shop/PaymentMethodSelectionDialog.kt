/*
 * Presents a full-screen, cancelable dialog that lists payment methods and hands the user's choice
 * to an outside listener before dismissing itself. onAttach builds a PaymentMethodDialogHolder
 * pointing at this dialog and injects the presenter through the application component.
 * onViewCreated then checks every required child view, wraps three of them in binding, passes
 * selectedPaymentMethod and selectPreferred to the presenter, and wires click handlers on the add
 * view, the list and the save button. Both fields must be set before the view is created if they
 * are to reach the presenter.
 */
package nz.co.alvorio.android.ui.shop

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
import app.ui.binding.ListHolder
import javax.inject.Inject
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.model.PaymentMethod
import nz.co.alvorio.android.module.PaymentMethodDialogHolder
import nz.co.alvorio.android.ui.BaseDialogFragment
import nz.co.alvorio.android.ui.loading.LoadingDialog
import nz.co.alvorio.android.ui.widget.overrides.Button
import nz.co.alvorio.android.ui.widget.overrides.CheckedTextView
import nz.co.alvorio.android.ui.widget.overrides.TextView
import nz.co.alvorio.android.util.ViewPaddingUtils
import app.paymentui.DialogClickListener
import app.paymentui.PaymentMethodAdapter
import app.paymentui.PaymentMethodItemClickListener
import app.paymentui.PaymentMethodPresenter
import app.paymentui.SavePaymentMethodClickListener

@SuppressLint("LogNotTimber")
class PaymentMethodSelectionDialog : BaseDialogFragment() {

	/**
	 * Filled by inject in onAttach; reading it before then throws, because it is lateinit.
	 */
	@Inject
	lateinit var presenter: PaymentMethodPresenter

	/**
	 * Read once in onViewCreated and passed to the presenter; null is passed on as is.
	 */
	var selectedPaymentMethod: PaymentMethod? = null

	init {
		// Set at construction, so it is in place before any lifecycle callback runs.
		themeId = R.style.Theme_Alvorio_FullScreenDialog_Invoice
	}

	/**
	 * The only receiver of the chosen method; while it is null, onPaymentMethodSelected neither
	 * reports nor dismisses.
	 */
	var listener: OnPaymentMethodSelectedListener? = null
	var adapter: PaymentMethodAdapter? = null

	interface OnPaymentMethodSelectedListener {
		fun onPaymentMethodSelected(paymentMethod: PaymentMethod)
	}

	var binding: ListHolder? = null

	/** Told when the dialog closes (the top-up screen's name for dismissListener). */
	var closedTopUpListener: BaseDialogFragment.DismissListener?
		get() = dismissListener
		set(value) {
			dismissListener = value
		}

	/**
	 * A null activity is ignored, so nothing is shown.
	 */
	fun show(activity: FragmentActivity?) {
		activity?.let { showFromActivity(it) }
	}
	/**
	 * Passed by value in onViewCreated, so changes made after that are not passed on by this
	 * class.
	 */
	var selectPreferred = true

	override fun getLayoutId(): Int {
		return R.layout.dialog_payment_method_selection
	}

	/**
	 * Dismisses LoadingDialog through the host activity rather than through this dialog.
	 */
	fun hideLoading() {
		LoadingDialog.dismissIfShowing(activity)
	}

	fun showPreferredHint(show: Boolean) {
		// binding stays null until onViewCreated succeeds, so calls made earlier do nothing.
		binding ?: return
		ViewPaddingUtils.setVisibilityAll(show, binding!!.checkedView)
	}

	/**
	 * The listener hears of the choice before dismiss() closes the dialog.
	 */
	fun onPaymentMethodSelected(paymentMethod: PaymentMethod) {
		listener ?: return
		listener!!.onPaymentMethodSelected(paymentMethod)
		dismiss()
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)

		// The holder gives the injected object graph a reference to this dialog.
		val paymentMethodDialogHolder = PaymentMethodDialogHolder()
		paymentMethodDialogHolder.dialog = this

		(context.applicationContext as AlvorioApplication).component
			.createMeterReadingInjector(paymentMethodDialogHolder).inject(this)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Every required view must be present; the id of the first missing one is reported
		var id = R.id.dialog_close_button
		if (ViewBindings.findChildViewById<ImageButton>(view, id) != null) {
			id = R.id.dialog_payment_method_add
			val titleView = ViewBindings.findChildViewById<TextView>(view, id)
			if (titleView != null) {
				id = R.id.dialog_payment_method_save_button
				if (ViewBindings.findChildViewById<Button>(view, id) != null) {
					id = R.id.dialog_payment_method_title
					if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
						id = R.id.dialog_payment_methods_list
						val listView = ViewBindings.findChildViewById<ListView>(view, id)
						if (listView != null) {
							id = R.id.dialog_payment_methods_preferred
							val checkedView = ViewBindings.findChildViewById<CheckedTextView>(view, id)
							if (checkedView != null) {
								// A root of any other type throws ClassCastException here.
								view as LinearLayout
								binding = ListHolder(titleView, listView, checkedView)

								// Clicks on the add view, stored as titleView, go to
								// DialogClickListener with 0 as its second argument.
								binding!!.titleView.setOnClickListener(DialogClickListener(this, 0))

								// setData runs before bind(), so binding uses the current
								// selection and preferred flag.
								presenter.setData(selectedPaymentMethod, selectPreferred)
								presenter.bind()

								binding!!.listView.onItemClickListener = PaymentMethodItemClickListener(this)

								// The save button is not kept in binding, so it is looked up again
								// here; the checks above guarantee that it exists.
								view.findViewById<View>(R.id.dialog_payment_method_save_button)!!.setOnClickListener(SavePaymentMethodClickListener(this))
								return
							}
						}
					}
				}
			}
		}
		// Reached only when a lookup failed; for example, if the list is absent, the message names
		// dialog_payment_methods_list.
		throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
	}

	/**
	 * Always reports true, whatever setCancelable was given.
	 */
	override fun isCancelable(): Boolean {
		return true
	}

	companion object {
		const val DEFAULT_VALUE = 0
	}
}
