/*
 * Maps a SwitchingMediaDto to its data field. Any other input throws ClassCastException.
 */
package nz.co.alvorio.android.repository

import nz.co.alvorio.android.services.dto.SwitchingMediaDto

internal val SWITCHING_MEDIA_LIST_REQUEST_MAPPER = object : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        return (it as SwitchingMediaDto).data
    }
}
