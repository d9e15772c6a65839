package nz.co.alvorio.android.model

import z3.b_2

data class ChatStatus(
    @b_2("status") val status: String?,
    @b_2("url") val url: String?,
    @b_2("button") val button: String?
) {

    fun isOffline(): Boolean {
        // A missing url means offline even when status reports online.
        return url.isNullOrBlank() || status.isNullOrBlank() ||
                status.equals("offline", ignoreCase = true) || status.equals("disabled", ignoreCase = true)
    }
}
