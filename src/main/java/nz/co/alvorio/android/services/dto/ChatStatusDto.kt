package nz.co.alvorio.android.services.dto

import nz.co.alvorio.android.model.ChatStatus
import z3.b_2

/**
 * The status sits under the result wrapper, keyed "customer_web_chat_status".
 */
class ChatStatusDto : ResponseWithResult<ChatStatusDto.ChatStatusResponse>() {
    class ChatStatusResponse(@b_2("customer_web_chat_status") val chatStatus: ChatStatus)
}
