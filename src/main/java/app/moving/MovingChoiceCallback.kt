/*
 * Acts as both an activity-result callback and an Rx mapper over an untyped target.
 * onActivityResult closes MovingChoiceActivity once the launched screen reports success. With kind
 * 1, call turns a help identifier into a JSON path and loads it through HelpInteractor. Any other
 * kind applies the target as a function that must return a Summary.
 */
package app.moving

import android.app.Activity
import androidx.activity.result.ActivityResult
import functional.Function
import androidx.activity.result.ActivityResultCallback
import rx.functions.Func1
import nz.co.alvorio.android.interactor.HelpInteractor
import nz.co.alvorio.android.model.Summary
import nz.co.alvorio.android.ui.moving.MovingChoiceActivity

class MovingChoiceCallback(private val target: Any, private val kind: Int) :
        Function<Any?, Any?>, Func1<Any?, Any?>, ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val activity = target as MovingChoiceActivity
        // Cancelled or other results leave the choice screen open.
        if (result.resultCode == Activity.RESULT_OK) activity.finish()
    }

    override fun call(o: Any?): Any? {
        return when (kind) {
            1 -> {
                val identifier = o as String
                val helpInteractor = target as HelpInteractor
                // Unknown identifiers fall back to the vanilla file, so "other" loads
                // v4/vb_help.json.
                val url = when (identifier) {
                    "vanilla" -> "v4/vb_help.json"
                    "smoothpay" -> "v4/smoothpay_help.json"
                    "shopper" -> "v4/shopper_help.json"
                    else -> "v4/vb_help.json"
                }
                helpInteractor.loadHelp(url)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val mapper = target as (Any?) -> Any?
                mapper(o) as Summary
            }
        }
    }
}
