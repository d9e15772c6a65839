/*
 * The contract a moving presenter drives: it picks the adding or moving form, toggles loading,
 * content, errors and the checklist, and reads the details to submit and the success messages back
 * from the view as strings.
 */
package views

import nz.co.alvorio.android.model.Property

/**
 * The moving screen as its presenter drives it: a form for adding a property or moving house,
 * its loading and error states, and the details sent when it is submitted.
 */
interface MovingView {
    fun setUpAddingProperty()
    fun setUpMovingProperty()
    fun showContent()
    fun showActiveProperties(properties: List<Property>)
    fun showLoading()
    fun hideLoading()
    fun showCustomerError()
    fun showSubmitError()
    fun showSubmitSuccess(message: String)
    fun addingPropertySuccess(): String
    fun movingPropertySuccess(): String
    fun addingPropertyDetails(): String
    fun movingPropertyDetails(): String
    fun resetChecklist()
    fun showChecklist(includeMovers: Boolean)
    fun hideChecklist()
}
