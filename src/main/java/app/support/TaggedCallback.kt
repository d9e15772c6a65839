/*
 * Bundles several callbacks in one class. It is an HTTP response parser that reads channel_id from
 * a JSON body when v_2.a accepts the status, and an Rx mapper chosen by kind. It also logs failed
 * Crashlytics tasks, releases DRM session references with a no-op, and serves as a listener event
 * that only checks the listener type.
 */
package app.support

import rx.functions.Func1
import com.google.android.exoplayer2.analytics.AnalyticsListener as PlaybackListener
import com.google.android.exoplayer2.util.ListenerSet as ListenerCollection
import kotlin.CharSequence as TextPart
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.firebase.crashlytics.internal.Logger
import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonValue
import com.urbanairship.util.v_2
import nz.co.alvorio.android.model.jalnetia.DailyUsageAvailabilityData
import nz.co.alvorio.android.model.jalnetia.serializable.SerializableDailyUsageAvailabilityData
import nz.co.alvorio.android.services.dto.TokensDto

/** Shared callback; [kind] selects what [call] maps. */
class TaggedCallback(val kind: Int) : ListenerCollection.Event<Any?>, DrmSessionManager.DrmSessionReference,
    OnFailureListener, com.urbanairship.http.i_2<Any?>, Func1<Any?, Any?> {

    /**
     * eventInfo is ignored and kind is 0, so call converts daily usage data.
     */
    constructor(eventInfo: PlaybackListener.EventTime) : this(0)

    @Throws(JsonException::class)
    override fun a(status: Int, headers: Map<String, String>, responseBody: String?): Any? =
        if (v_2.a(status))
            /**
             * A body that is not a JSON object becomes an empty map, so a missing or non-string
             * channel_id ends in JsonException from requireString; a rejected status returns null
             * without parsing.
             */
            JsonValue.parseString(responseBody).optMap().opt("channel_id").requireString()
        else null

    override fun call(o: Any?): Any? = when (kind) {
        // Only kind 4 unwraps tokens; any other kind, including 0, expects a
        // DailyUsageAvailabilityData and throws ClassCastException otherwise.
        4 -> (o as TokensDto).data as TokensDto.RegistrationResult
        else -> SerializableDailyUsageAvailabilityData.from(o as DailyUsageAvailabilityData)
    }

    override fun invoke(o: Any) {
        // Only requires a non-null listener.
        (o as PlaybackListener).javaClass
    }

    override fun onFailure(e: Exception) {
        // Crashlytics only logs a failure of its own task.
        Logger.getLogger().e("Crashlytics task failed.", e)
    }

    /**
     * There is nothing to release, so the reference can be dropped at any time.
     */
    override fun release() {}

    companion object {
        /**
         * The part is appended through its toString, so concat("a", "bc") gives "abc".
         */
        @JvmStatic
        fun concat(s: String, part: TextPart): String = StringBuilder(s).append(part).toString()
    }
}
