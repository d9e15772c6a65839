/*
 * Reports a successful delete of all other devices to the presenter, which acts as the callback.
 * The Unit result carries nothing.
 */
package nz.co.alvorio.android.interactor

import nz.co.alvorio.android.presenter.MyDevicesPresenter

internal class DeleteAllOtherDevicesInteractorExecute1(presenter: MyDevicesPresenter) : kotlin.Function1<Unit, Unit> {
    
    private val listener: DeleteAllOtherDevicesInteractor.DeleteAllOtherDevicesCallback

    override fun invoke(deletionSuccessful: Unit) {
        listener.onAllOtherDevicesDeleted()
    }

    init {

        listener = presenter
    }
}
