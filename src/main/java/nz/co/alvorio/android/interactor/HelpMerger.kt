/*
 * A dual-purpose Rx function. The one-argument form invokes its wrapped object as a function and
 * casts the result to a list; the two-argument form merges two Help values.
 */
package nz.co.alvorio.android.interactor

import nz.co.alvorio.android.model.Help
import rx.functions.Func1
import rx.functions.Func2

class HelpMerger(private val functionListener: Any) : Func2<Help?, Help?, Help?>,
    Func1<Any?, List<*>> {

    @Suppress("UNCHECKED_CAST")
    override fun call(p0: Any?): List<*> {
        return (functionListener as (Any?) -> Any?).invoke(p0) as List<*>
    }

    override fun call(p0: Help?, p1: Help?): Help? {
        val interactor = functionListener as HelpInteractor
        // With a second Help, keeps the first one's phone details, adds a string resource, and
        // takes the second one's FAQs, so p0 must then be non-null. Otherwise p0 is returned
        // unchanged.
        return if (p1 != null) {
            Help(
                p0!!.phoneNumber,
                p0.phoneNumberDisplay,
                interactor.context.getString(2131886619),
                p1.faqs
            )
        } else p0
    }
}
