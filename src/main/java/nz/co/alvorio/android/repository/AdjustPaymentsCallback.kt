/*
 * Serves one target object in two ways: as an activity result callback that, on result code 1,
 * shows loading and forces a new summary fetch through the fragment's presenter, and as an Rx
 * Func1 that passes its argument to the target called as a function.
 */
package nz.co.alvorio.android.repository

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import nz.co.alvorio.android.interactor.InteractorCallContext
import nz.co.alvorio.android.model.TransactionResult
import nz.co.alvorio.android.ui.paymentoptions.adjustpayments.AdjustPaymentsFragment
import rx.functions.Func1

class AdjustPaymentsCallback(val target: Any?) : ActivityResultCallback<ActivityResult> ,
    Func1<Any?, TransactionResult>{
    override fun onActivityResult(result: ActivityResult) {
        // The target must be an AdjustPaymentsFragment here, or the cast throws.
        val fragment = target as AdjustPaymentsFragment


        if (result.resultCode == 1) {
            val presenter = fragment.presenter
            presenter.view.showLoading()
            presenter.fetchSummary(presenter, InteractorCallContext.FORCE_NEW_REQUEST)
        }
    }

    override fun call(t: Any?): TransactionResult {
        // The target must be a one-argument function here, and its result is returned unchanged.
        return (target as (Any?) -> TransactionResult).invoke(t)
    }
}
