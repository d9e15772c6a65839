package app.settings

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import functional.Function
import nz.co.alvorio.android.ui.settings.MainPreferenceFragment

/**
 * Each override casts owner to a different type, so only the callback matching the owner is
 * usable.
 */
class PreferenceResultHandler(
    val owner: Any,
) : ActivityResultCallback<Any?>, MediaCodecUtil.e_2<Any?>, Function<Any?, List<*>?> {

    override fun onActivityResult(result: Any?) {
        val result = result as ActivityResult

        with(owner as MainPreferenceFragment) {
            // Result is forwarded under request code 2011 so the fragment can tell it from other
            // launches.
            this.handleActivityResult(2011, result.e)
        }
    }

    /**
     * Scores the decoder 1 when its mime type matches the format and it accepts the format,
     * otherwise 0.
     */
    override fun b(p0: Any?): Int {
        val decoderInfo = p0 as MediaCodecInfo
        val format = owner as Format
        val mimeType = format.p
        // Matches either the format's own mime type or the alternative that MediaCodecUtil derives
        // from the format.
        val sameMime = decoderInfo.b.let {
            it.equals(mimeType) || it.equals(MediaCodecUtil.b(format))
        }
        return if (sameMime && decoderInfo.c(format, false)) 1 else 0
    }

    override fun apply(p: Any?): List<*>? {
        return (owner as (Any?) -> Any?).invoke(p) as List<*>?
    }
}
