/*
 * Wraps one target, cast per role, for a contact-us send result, Rx actions, failure listeners and
 * breadcrumb registration.
 */
package com.google.android.exoplayer2

import android.os.Bundle
import android.view.View

import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource
import rx.functions.Action1
import rx.Observer

import nz.co.alvorio.android.ui.contactus.ContactUsFragment

class F_2(@kotlin.jvm.JvmField val target: Any?) : BreadcrumbSource, OnFailureListener,
	com.google.android.play.core.tasks.OnFailureListener, Action1<Any?> {

	/**
	 * Shows messageSentView only when SEND_MESSAGE_RESULT equals ok in any letter case; a missing
	 * key, another value or a null binding leaves the view as it is.
	 */
	fun handleSendMessageResult(bundle: Bundle) {
		(target as ContactUsFragment).let { contactUsFragment ->
			bundle.getString("SEND_MESSAGE_RESULT")?.also {
				if (it.equals("ok", ignoreCase = true)) contactUsFragment.binding?.messageSentView?.visibility = View.VISIBLE
			}
		}
	}

	override fun call(value: Any?) {
		(target as (Any?) -> Unit).invoke(value)
	}

	/**
	 * One override serves both OnFailureListener interfaces, since they declare the same method,
	 * and hands the exception to the Observer's onError.
	 */
	override fun onFailure(it: Exception) {
		(target as Observer<*>).onError(it)
	}

	override fun registerBreadcrumbHandler(handler: BreadcrumbHandler?) {
		// Registers the handler with the proxy's deferred breadcrumb source.
		(target as AnalyticsDeferredProxy).deferredBreadcrumbSource.registerBreadcrumbHandler(handler)
	}
}
