/*
 * Wraps one target and casts it per role: an activity-result forwarder, a mapper and a player
 * listener event; a target of the wrong type throws ClassCastException.
 */
package com.google.android.exoplayer2

import androidx.activity.result.ActivityResult
import events.ListenerList
import functions.Mapper
import results.ResultCallback

import nz.co.alvorio.android.model.PeriodList
import nz.co.alvorio.android.ui.contactus.ContactUsActivity

class C_2(@kotlin.jvm.JvmField val target: Any?) : ListenerList.Event, Mapper, ResultCallback
{
	override fun onResult(result: Any?) {
		// Forwards the result code and data with request code 1000.
		val activityResult = result as ActivityResult
		(target as ContactUsActivity).handleActivityResult(1000, activityResult.resultCode, activityResult.data)
	}

	override fun map(value: Any?): Any? = (target as (Any?) -> Any?).invoke(value) as PeriodList?

	override fun invoke(listener: Any?) {
		(listener as Player.Listener).onMediaMetadataChanged(target as MediaMetadata)
	}
}
