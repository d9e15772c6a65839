package com.google.android.exoplayer2

import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.messaging.FirebaseMessaging
import events.ListenerList
import functions.Receiver

class W_2(@kotlin.jvm.JvmField val target: Any?) : ListenerList.Event, OnSuccessListener<Void?>, Receiver
{
	override fun call(value: Any?) {
		(target as (Any?) -> Unit).invoke(value)
	}

	// The FirebaseMessaging instance is passed back along with the result.
	override fun onSuccess(result: Void?) = FirebaseMessaging.a(target as FirebaseMessaging, result)

	override fun invoke(listener: Any?) {
		(listener as G0_2.c_2).D(target as Metadata?)
	}
}
