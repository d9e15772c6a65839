/*
 * Casts target to a PushTestCallback and the emitted value to BaseResponse, then passes the
 * response to onSuccess; kind is not read.
 */
package com.google.firebase.remoteconfig.internal

import nz.co.alvorio.android.interactor.PushTestInteractor
import nz.co.alvorio.android.services.dto.BaseResponse

/**
 * Hands a successful response to the callback in target. The push test (kind 1) is the one use:
 * its callback gets the response of the test request.
 */
class i_2(@JvmField val target: Any?, @JvmField val kind: Int) : rx.functions.Action1<Any?> {

	override fun call(value: Any?) {
		(target as PushTestInteractor.PushTestCallback).onSuccess(value as BaseResponse)
	}
}
