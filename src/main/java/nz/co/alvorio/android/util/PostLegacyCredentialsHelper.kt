/*
 * Sends an email and password to a legacy endpoint as a form-urlencoded body built from a
 * template. The request is subscribed on the io scheduler and observed on the main thread. On
 * success the callback gets the configured successValue rather than the email. On failure it gets
 * the error passed in by the caller rather than the network error.
 */
package nz.co.alvorio.android.util

import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import nz.co.alvorio.android.model.TestableAnnotation
import nz.co.alvorio.android.presenter.EnterCredentialsPresenter
import retrofit.http.Body
import retrofit.http.POST
import retrofit.http.Path
import retrofit.mime.TypedByteArray
import retrofit.mime.TypedInput
import rx.Observable
import rx.Subscription
import rx.lang.kotlin.subscribeBy
import app.rx2.SchedulerProvider

@TestableAnnotation
class PostLegacyCredentialsHelper constructor(
        private val legacy: LegacyService,
        private val schedulerProvider: SchedulerProvider,
        private val servicePath: String,
        private val bodyTemplate: String,
        private val successValue: String
) {

    interface LegacyService {
        /**
         * The path argument is placed into "/{path}", so servicePath is sent as a segment directly
         * under the base URL.
         */
        @POST("/{path}")
        fun attemptRecovery(@Path("path") path: String, @Body body: TypedInput): Observable<Unit>
    }

    interface ExecuteListener {
        fun onSuccess(email: String)
        fun onError(email: String, error: Throwable)
    }

    private var subscription: Subscription? = null

    /**
     * Each placeholder occurrence is replaced; for example, "u={username}&p={password}" with email
     * "a b@x" gives "u=a+b%40x&p=...". Because braces are encoded as %7B and %7D, an email cannot
     * add a "{password}" placeholder for the second replace to fill.
     */
    fun execute(originalError: Throwable, email: String, password: String, callback: EnterCredentialsPresenter) {
        // The body is form-urlencoded, so the credentials are encoded before insertion.
        val body = bodyTemplate
                .replace("{username}", URLEncoder.encode(email, "UTF-8"))
                .replace("{password}", URLEncoder.encode(password, "UTF-8"))
        val data = TypedByteArray("application/x-www-form-urlencoded", body.toByteArray(StandardCharsets.UTF_8))
        // The subscription is kept so the returned observable's work is tied to a reference held
        // by this helper.
        subscription = legacy
                .attemptRecovery(servicePath, data)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribeBy({ callback.onSuccess(successValue) }, { callback.onError(email, originalError) })
    }
}
