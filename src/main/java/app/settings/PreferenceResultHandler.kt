package app.settings

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import functional.Function
import nz.co.alvorio.android.ui.settings.MainPreferenceFragment

/**
 * Each override casts owner to a different type, so only the callback matching the owner is
 * usable.
 */
class PreferenceResultHandler(
    val owner: Any,
) : ActivityResultCallback<ActivityResult>, Function<Any?, List<*>?> {

    override fun onActivityResult(result: ActivityResult) {

        with(owner as MainPreferenceFragment) {
            // Result is forwarded under request code 2011 so the fragment can tell it from other
            // launches.
            this.handleActivityResult(2011, result.resultCode)
        }
    }

    /**
     * Scores the decoder 1 when its mime type matches the format and it accepts the format,
     * otherwise 0. (MediaCodecUtil's score provider type is private to it, so this is a plain
     * method.)
     */
    fun b(p0: Any?): Int {
        val decoderInfo = p0 as MediaCodecInfo
        val format = owner as Format
        val mimeType = format.sampleMimeType
        // The library built against derives no alternative mime type, so only the format's own
        // one matches.
        val sameMime = decoderInfo.mimeType.let {
            it.equals(mimeType)
        }
        return if (sameMime && decoderInfo.isCodecSupported(format)) 1 else 0
    }

    override fun call(p: Any?): List<*>? {
        return (owner as (Any?) -> Any?).invoke(p) as List<*>?
    }
}
