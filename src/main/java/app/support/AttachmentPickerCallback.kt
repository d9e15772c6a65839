/*
 * Acts as a shared callback whose meaning depends on which interface calls it and on what target
 * holds. As a ResultCallback it takes an ActivityResult carrying a content Uri for a
 * ContactUsMessageFragment, reads the file's size and MIME type through the content resolver, and
 * passes an Attachment to the fragment's presenter. As a deferred handler it fetches the
 * provider's value for a CrashlyticsNativeComponentDeferredProxy target. As a listener event it
 * only checks the listener type.
 */
package app.support

import android.app.Activity
import android.provider.OpenableColumns
import androidx.activity.result.ActivityResult
import com.google.android.exoplayer2.analytics.AnalyticsListener as PlaybackListener
import com.google.android.exoplayer2.util.ListenerSet as ListenerCollection
import results.ResultCallback
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import nz.co.alvorio.android.model.Attachment
import nz.co.alvorio.android.ui.contactus.ContactUsMessageFragment

class AttachmentPickerCallback(val target: Any?) : ListenerCollection.Event<Any?>, Deferred.DeferredHandler<Any?>,
    ResultCallback {

    /**
     * eventInfo is ignored and items becomes target.
     */
    constructor(eventInfo: PlaybackListener.EventTime, items: List<*>) : this(items)

    override fun onResult(o: Any?) {
        val result = o as ActivityResult
        val owner = target as ContactUsMessageFragment
        // A non-OK result, a null Intent, a null Uri or a null cursor all leave the attachment
        // unchanged.
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let { fileUri ->
                owner.requireContext().contentResolver.query(fileUri, null, null, null, null)?.use { cursor ->
                    cursor.moveToFirst()
                    // getColumnIndex returns -1 when the provider has no size column, and then no
                    // attachment is set.
                    val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                    if (sizeIndex >= 0) {
                        owner.presenter.setAttachment(
                            owner.requireContext().contentResolver,
                            Attachment(fileUri, owner.requireContext().contentResolver.getType(fileUri), cursor.getLong(sizeIndex))
                        )
                    }
                    cursor.close()
                }
            }
        }
    }

    override fun handle(provider: Provider<Any?>) {
        // The proxy takes the native component through the handler it registers itself; that
        // handler is not public, so here the component is only fetched for the proxy in target.
        target as CrashlyticsNativeComponentDeferredProxy
        // The cast above throws ClassCastException for any other target before the provider is
        // read.
        provider.get()
    }

    override fun invoke(o: Any) {
        // Only requires a non-null listener.
        (o as PlaybackListener).javaClass
    }
}
