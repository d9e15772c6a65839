/*
 * Forwards user ids, collection toggles and events to Firebase Analytics, while screen views are
 * dropped. Both logEvent overloads name the event by joining category and action with a double
 * underscore and passing the result through sanitize. They then send a bundle that carries the
 * sanitized category and action as item_category and item_name. The array overload adds one string
 * entry per parameter, keyed by its key's description, and the label overload adds a single entry
 * under the LABEL key's description.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import app.compat.BundleBuilder
import app.utils.sanitize
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import nz.co.alvorio.android.model.analytics.AnalyticsParameter
import nz.co.alvorio.android.model.analytics.AnalyticsParameterKey

internal class FirebaseAnalyticsTracker : AnalyticsBackend {
    private val firebase: FirebaseAnalytics

    constructor(context: Context) {
        firebase = FirebaseAnalytics.getInstance(context)
        FirebaseApp.initializeApp(context)
    }

    override fun setUserId(uuid: String) {
        firebase.setUserId(uuid)
    }

    override fun trackScreen(screenName: String) {
        // screen views are not sent to Firebase
    }

    override fun logEvent(category: String, action: String, parameters: Array<AnalyticsParameter>?) {
        // For category "Wallet" and action "TopUp", the text passed to sanitize is
        // "Wallet__TopUp".
        val event = sanitize("${category}__$action")
        val bundle = Bundle()

        bundle.putString("item_category", sanitize(category))
        bundle.putString("item_name", sanitize(action))
        for (parameter in parameters!!) {
            bundle.putString(sanitize(parameter.key.description), sanitize(parameter.value))
        }

        firebase.logEvent(event, bundle)
    }

    override fun setCollectionEnabled(collectionEnabled: Boolean) {
        firebase.setAnalyticsCollectionEnabled(collectionEnabled)
    }

    override fun logEvent(category: String, action: String, label: String) {
        val event = sanitize("${category}__$action")
        val bundle = BundleBuilder.toBundle(
            Pair("item_category", sanitize(category)),
            Pair("item_name", sanitize(action)),
            Pair(sanitize(AnalyticsParameterKey.LABEL.description), sanitize(label))
        )

        firebase.logEvent(event, bundle)
    }
}
