/*
 * Maps a Customer to the interactor state's selected property and ignores the customer argument.
 * The result can be null.
 */
package nz.co.alvorio.android.ui.solar

import nz.co.alvorio.android.model.Customer
import nz.co.alvorio.android.model.Property

internal class GetHalfHourReadForCurrentPropertyInteractorExecute1(
        private val interactor: GetHalfHourReadForCurrentPropertyInteractor) : Function1<Customer,
    Property?> by {
    interactor.state.selectedProperty
}
