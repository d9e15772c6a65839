package app.ui.binding

import com.google.common.util.concurrent.SettableFuture
import nz.co.alvorio.android.ui.widget.payment.AgreeTermsAndPayView
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Passes an OkHttp call's outcome to a future; the held object must be a SettableFuture for either
 * callback to complete.
 */
class ImageViewHolder : Callback {
    val future: Any?

    constructor(obj: Any?) {
        this.future = obj
    }

    // Completes the held future with the failure of the call
    @Suppress("UNCHECKED_CAST")
    override fun onFailure(call: Call, e: IOException) {
        (future as SettableFuture<Any?>).setException(e)
    }

    // Completes the held future with the response of the call
    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call, response: Response) {
        (future as SettableFuture<Any?>).set(response)
    }

    /**
     * Here the held object is a view, not a future.
     */
    constructor(view: AgreeTermsAndPayView) {
        this.future = view
    }
}
