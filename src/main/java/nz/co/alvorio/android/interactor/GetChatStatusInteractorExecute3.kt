/*
 * Delivers each received ChatStatus unchanged to the callback's onGetChatStatusNext, one call per
 * invocation.
 */
package nz.co.alvorio.android.interactor

import nz.co.alvorio.android.model.ChatStatus

internal class GetChatStatusInteractorExecute3(private val callback: GetChatStatusInteractor.GetChatStatusCallback) : kotlin.Function1<ChatStatus, Unit> {
    override fun invoke(chatStatus: ChatStatus) {
        callback.onGetChatStatusNext(chatStatus)
    }
}
