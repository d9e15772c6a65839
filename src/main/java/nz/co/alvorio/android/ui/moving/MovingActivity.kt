/*
 * Collects a move-in address, date and utilities and, when moving, the property being left and a
 * move-out date, then builds the text that MovingPresenter sends. onCreate reads the mode from the
 * intent and builds the injector with it. It then inflates the binding and wires clicks to
 * listener classes that call back into this activity, and asks the presenter to load. The
 * presenter drives the screen through the MovingView callbacks: mode setup, properties, loading,
 * checklists and results. Each callback reads binding and does nothing while it is null.
 * validateForm and the details methods read the same fields the user filled in.
 */
package nz.co.alvorio.android.ui.moving

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import app.crypto.ConfigProvider
import app.ui.binding.MovingBinding
import nz.co.alvorio.android.R
import nz.co.alvorio.android.model.Property
import nz.co.alvorio.android.module.MovingActivityModeHolder
import nz.co.alvorio.android.presenter.MovingPresenter
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.util.DialogUtils
import views.MovingView

/**
 * The form for adding another property or moving house ("EXTRA_MODE"); the details are sent to
 * the retailer as a message. A successful send returns RESULT_OK.
 */
class MovingActivity : BaseActivity(), MovingView {

    /**
     * MOVING_PROPERTY adds the property being left and a move-out date, both to the checks in
     * validateForm and to the details text that is sent.
     */
    enum class Mode {
        ADDING_PROPERTY,
        MOVING_PROPERTY
    }

    lateinit var presenter: MovingPresenter

    /**
     * Null until onCreate inflates the layout; every view callback checks it first, so a callback
     * arriving before then changes nothing.
     */
    var binding: MovingBinding? = null

    /**
     * Overwritten in onCreate from the intent before injection, because the injector is built with
     * it.
     */
    var mode = Mode.ADDING_PROPERTY

    /**
     * Names the customer's properties in the property picker.
     */
    val propertyNameFormatter = ConfigProvider()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra casts to null and falls back to ADDING_PROPERTY, the same value the
        // field starts with.
        mode = intent.getSerializableExtra(EXTRA_MODE) as Mode? ?: Mode.ADDING_PROPERTY
        // This has to come after mode is read, since MovingActivityModeHolder carries the mode
        // into the injector; presenter is lateinit and is unset until this line.
        alvorioApp.component.createMovingInjector(MovingActivityModeHolder(this, mode)).inject(this)

        val views = MovingBinding.inflate(layoutInflater)
        // Stored before any presenter call below, so the callbacks those calls trigger find the
        // views.
        binding = views
        setContentView(views.root)
        setSupportActionBar(views.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        views.moveInAddress.setInputHint(getString(R.string.moving_address_hint))
        views.moveInDateView.setOnClickListener {
            showDatePicker(MovingPresenter.Move.IN, getString(R.string.move_in_date_title))
        }
        views.moveOutDateView.setOnClickListener {
            // The move-out date goes through prepareChangeSelection, which opens the same picker
            // with the move-out title.
            prepareChangeSelection(MovingPresenter.Move.OUT, getString(R.string.move_out_date))
        }
        views.moveInUtilities.setOnClickListener(UtilitiesChoiceClickListener(this, views))
        views.submitButton.setOnClickListener(MovingConfirmClickListener(this))

        // The order is checklist, then loading state, then load; showLoading disables submit until
        // showContent or hideLoading enables it again.
        presenter.updateChecklist()
        showLoading()
        presenter.load()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Picks a move date, no earlier than the presenter allows for that move.
     */
    fun showDatePicker(move: MovingPresenter.Move, title: String) {
        // The picker opens on this date.
        val earliest = presenter.getMoveDate(move)
        // DatePickerDialog counts months from 0, so the month value is lowered by one: a date in
        // March, month 3, opens the picker on month 2.
        val dialog = DatePickerDialog(this, MoveDateSetListener(this, move),
            earliest.year, earliest.monthValue - 1, earliest.dayOfMonth)
        dialog.setTitle(title)
        dialog.show()
    }

    fun prepareChangeSelection(move: MovingPresenter.Move, title: String) {
        showDatePicker(move, title)
    }

    fun showDateError(move: MovingPresenter.Move) {
        val views = binding ?: return
        // Move.IN selects the move-in date field; any other move selects the move-out field.
        val dateView = if (move == MovingPresenter.Move.IN) views.moveInDateView else views.moveOutDateView
        dateView.showErrorIfEmpty(false)
    }

    /**
     * Every field the mode asks for must be filled in; each empty one is marked.
     */
    fun validateForm(): Boolean {
        val views = binding ?: return false
        // Kotlin's and on Booleans does not short-circuit, so every field runs validate and marks
        // its own error even after an earlier one has failed; with && the form would stop at the
        // first empty field.
        var valid = views.moveInDateView.validate() and views.moveInUtilities.validate()
        // An address that is empty or only whitespace puts the error on the inner input and fails
        // the form.
        if (views.moveInAddress.input.isBlank()) {
            views.moveInAddress.binding?.input?.error = getString(R.string.billing_required_error)
            valid = false
        }
        if (mode == Mode.MOVING_PROPERTY) {
            // The property and move-out date count only when moving; in adding mode they are
            // hidden and never checked.
            valid = valid and views.propertySummary.validate() and views.moveOutDateView.validate()
        }
        return valid
    }

    fun moveInDetails(): String {
        val views = binding ?: return ""
        // Produces three "label: value" lines: the typed address, the move-in date summary and the
        // utilities summary. It returns an empty string before the layout exists.
        return "${getString(R.string.moving_address_hint)}: ${views.moveInAddress.input}\n" +
            "${getString(R.string.move_in_date_title)}: ${views.moveInDateView.summaryText}\n" +
            "${getString(R.string.utilities)}: ${views.moveInUtilities.summaryText}"
    }

    fun moveOutDetails(): String {
        val views = binding ?: return ""
        // The property summary sits on its own line, followed by the move-out date line; there is
        // no trailing newline, so movingPropertyDetails adds one before the move-in part.
        return "${views.propertySummary.summaryText}\n" +
            "${getString(R.string.move_out_date)}: ${views.moveOutDateView.summaryText}"
    }

    override fun setUpAddingProperty() {
        // Hides the fields that only moving needs; validateForm also skips them in this mode.
        binding?.run {
            propertySummary.visibility = View.GONE
            moveOutDateView.visibility = View.GONE
        }
    }

    override fun setUpMovingProperty() {
        binding?.run {
            propertySummary.visibility = View.VISIBLE
            moveOutDateView.visibility = View.VISIBLE
        }
    }

    override fun showContent() {
        binding?.run {
            content.visibility = View.VISIBLE
            progress.visibility = View.GONE
            submitButton.isEnabled = true
        }
    }

    override fun showActiveProperties(properties: List<Property>) {
        val views = binding ?: return
        // With exactly one property it is filled in at once; with none or several, the summary
        // stays as it is until the picker sets it.
        if (properties.size == 1) {
            views.propertySummary.summaryText = propertyNameFormatter.format(properties[0])
        }
        // The listener gets the whole list and replaces any earlier one on each call.
        views.propertySummary.setOnClickListener(PropertySelectClickListener(this, views, properties))
    }

    override fun showLoading() {
        binding?.run {
            progress.visibility = View.VISIBLE
            submitButton.isEnabled = false
        }
    }

    override fun hideLoading() {
        binding?.run {
            progress.visibility = View.GONE
            submitButton.isEnabled = true
        }
    }

    /**
     * Without the customer the form cannot be sent, so the screen closes.
     */
    override fun showCustomerError() {
        // Because the dialog is not cancelable, only OK, through MovingFinishOkListener, dismisses
        // it.
        DialogUtils.AlertDialogBuilder(this)
            .setMessage(R.string.error_happened_message)
            .setPositiveButton(R.string.ok, MovingFinishOkListener(this))
            .setCancelable(false)
            .show()
    }

    /**
     * Asks before a move is sent; yes opens the moving page, where the move is arranged. A new
     * property is confirmed with the same page.
     */
    fun showConfirmation(moving: Boolean) {
        // Falls back to an empty name when the layout is missing, so the format string still gets
        // its argument.
        val property = binding?.propertySummary?.summaryText ?: ""
        DialogUtils.AlertDialogBuilder(this)
            .setMessage(if (moving) getString(R.string.label_are_you_sure_moving, property) else getString(R.string.moving_checklist))
            .setPositiveButton(R.string.ok) { _, _ -> nz.co.alvorio.android.util.AndroidUtils.openUrl(this, getString(R.string.move_property_url)) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /** Moving can't be sent from the app: the customer is told so. */
    fun showUnavailable() {
        DialogUtils.AlertDialogBuilder(this)
            .setMessage(R.string.moving_unavailable)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    override fun showSubmitError() {
        DialogUtils.AlertDialogBuilder(this)
            .setMessage(R.string.moving_send_failed)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    override fun showSubmitSuccess(message: String) {
        // The result is set before the dialog appears, so the caller sees RESULT_OK however the
        // activity then closes.
        setResult(Activity.RESULT_OK)
        DialogUtils.AlertDialogBuilder(this)
            .setMessage(message)
            .setPositiveButton(R.string.ok, MovingFinishOkListener(this))
            .setCancelable(false)
            .show()
    }

    override fun addingPropertySuccess(): String = getString(R.string.moving_property_added)

    override fun movingPropertySuccess(): String = getString(R.string.moving_property_moved)

    /**
     * The intro message carries the brand name, followed by a blank line and then the move-in
     * lines.
     */
    override fun addingPropertyDetails(): String =
        getString(R.string.moving_in_message, getString(R.string.brand_name)) + "\n\n" + moveInDetails()

    /**
     * The move-out lines come before the move-in lines, joined by a single newline.
     */
    override fun movingPropertyDetails(): String =
        getString(R.string.moving_out_message, getString(R.string.brand_name)) + "\n\n" + moveOutDetails() +
            "\n" + moveInDetails()

    override fun resetChecklist() {
        // Empties the text only; visibility is left to showChecklist and hideChecklist.
        binding?.checklist?.text = ""
    }

    override fun showChecklist(includeMovers: Boolean) {
        binding?.checklist?.run {
            setText(if (includeMovers) R.string.moving_checklist_movers else R.string.moving_checklist)
            visibility = View.VISIBLE
        }
    }

    override fun hideChecklist() {
        binding?.checklist?.visibility = View.GONE
    }

    companion object {
        /**
         * Key for the Mode extra. An enum is Serializable, which is how createIntent stores it and
         * onCreate reads it back.
         */
        const val EXTRA_MODE = "EXTRA_MODE"

        @JvmStatic
        fun createIntent(context: Context, mode: Mode): Intent =
            Intent(context, MovingActivity::class.java).putExtra(EXTRA_MODE, mode)
    }
}
