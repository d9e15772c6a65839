/*
 * An RxJava action that runs on the payment-method answer. It goes from the PlanInteractor in
 * target to the core provider's customer, then to that customer's account for accountNumber.
 */
package com.google.firebase.remoteconfig.internal

import nz.co.alvorio.android.interactor.PlanInteractor
import nz.co.alvorio.android.services.dto.PaymentMethodsDto

/**
 * Once the default payment method has been set, the session's account with accountNumber keeps
 * the payment methods that the answer lists. An account the session does not hold is left alone.
 */
class l_2(@JvmField val target: Any?, @JvmField val accountNumber: String?) : rx.functions.Action1<Any?> {

	override fun call(value: Any?) {
		// A missing customer also ends the chain below before anything is stored.
		val result = value as PaymentMethodsDto.PaymentMethodResult
		(target as PlanInteractor).coreProvider.customer?.getAccount(accountNumber)?.setPaymentMethods(result.paymentMethods)
	}
}
