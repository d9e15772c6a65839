package app.support

import androidx.fragment.app.Fragment
import rx.functions.Action1
import com.google.android.exoplayer2.analytics.AnalyticsListener as PlaybackListener
import com.google.android.exoplayer2.util.ListenerSet as ListenerCollection
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import nz.co.alvorio.android.services.dto.BaseResponse

class TaskResultContinuation : ListenerCollection.Event<Any?>, Continuation<Any?, Any?>, com.urbanairship.http.i_2<Any?>,
    Action1<Any?> {

    /**
     * Every response, whatever its status, maps to Unit.
     */
    override fun a(status: Int, headers: Map<String, String>, responseBody: String?): Any? = Unit

    override fun call(o: Any?) {
        // The response is ignored; only its type is required.
        o as BaseResponse
    }

    override fun invoke(o: Any) {
        // Only requires a non-null listener.
        (o as PlaybackListener).javaClass
    }

    /**
     * The FCM broadcast processor's continuation: whatever the task, the result is its
     * fallback-to-bind code, 403.
     */
    override fun then(task: Task<Any?>): Any? = 403

    companion object {
        @JvmStatic
        fun joinWithFragment(s: String, e: Fragment, e1: String) = "$s$e$e1"
    }
}
