/*
 * Gson mapping for a response carrying a ChatStatusResponse, whose chat status comes from the
 * customer_web_chat_status JSON key.
 */
package nz.co.alvorio.android.services.dto

import nz.co.alvorio.android.model.ChatStatus
import com.google.gson.annotations.SerializedName

class ChatStatusDto : ResponseWithResult<ChatStatusDto.ChatStatusResponse>() {
    class ChatStatusResponse(@SerializedName("customer_web_chat_status") val chatStatus: ChatStatus)
}
