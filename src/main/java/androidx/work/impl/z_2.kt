/*
 * Acts as a registry of y_2 entries keyed by K0.p_2 when built with the default map. It can
 * instead act as an rx Observer reporting a TimelinePresenter's file download. Field e holds
 * whichever was passed, and each method casts it to the type it needs.
 */
package androidx.work.impl

import android.widget.Toast
import java.io.File
import nz.co.alvorio.android.R
import nz.co.alvorio.android.presenter.TimelinePresenter

/**
 * Holds either a map of [y_2] entries keyed by [K0.p_2] or a [TimelinePresenter],
 * depending on the constructor used.
 */
class z_2(@JvmField val e: Any = mutableMapOf<K0.p_2, y_2>()) :
    rx.Observer<Any> {

    fun c(id: K0.p_2): y_2 {
        // The entry for an id is created and stored on the first request, so repeated calls return
        // the same instance.
        return (e as MutableMap<K0.p_2, y_2>).getOrPut(id) {
            y_2(id)
        }
    }

    fun a(id: K0.p_2): y_2? {
        return (e as MutableMap<K0.p_2, y_2>).remove(id)
    }

    /**
     * Removes and returns every entry whose key has a equal to workSpecId, or an empty list if
     * none match.
     */
    fun b(workSpecId: String): List<y_2> {
        val result =
            (e as MutableMap<K0.p_2, y_2>).filterKeys { it.a == workSpecId }
        result.forEach { e.remove(it.key) }
        return result.values.toList()
    }

    override fun onCompleted() {
        val presenter = e as TimelinePresenter
        presenter.fragment.clearLoadingEvent(presenter.retryCount)
    }

    /**
     * Clears the loading event with the same retry count as onCompleted, then shows a short toast.
     */
    override fun onError(e: Throwable?) {
        val presenter = this.e as TimelinePresenter
        val retryCount = presenter.retryCount

        presenter.fragment.apply {
            clearLoadingEvent(retryCount)
            Toast.makeText(this.activity, R.string.issue_downloading_file, Toast.LENGTH_SHORT).show()
        }

    }

    override fun onNext(e: Any) {
        val presenter = this.e as TimelinePresenter
        val tmp = e as File
        // Only the downloaded file's name is passed on to the listener.
        presenter.fragment.listener.onFileDownloaded(tmp.name)
    }
}
