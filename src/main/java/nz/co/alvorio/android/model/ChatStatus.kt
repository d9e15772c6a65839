/*
 * Chat availability read from JSON, with a check for whether chat is offline.
 */
package nz.co.alvorio.android.model

import com.google.gson.annotations.SerializedName

data class ChatStatus(
    @SerializedName("status") val status: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("button") val button: String?
) {

    /**
     * Offline when url or status is null or blank, or when status is offline or disabled in any
     * letter case.
     */
    fun isOffline(): Boolean {
        return url.isNullOrBlank() || status.isNullOrBlank() ||
                status.equals("offline", ignoreCase = true) || status.equals("disabled", ignoreCase = true)
    }
}
