package com.google.android.exoplayer2

import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.messaging.FirebaseMessaging
import events.ListenerList
import rx.functions.Action1

class W_2(@kotlin.jvm.JvmField val target: Any?) : ListenerList.Event, OnSuccessListener<Void?>, Action1<Any?>
{
	override fun call(value: Any?) {
		(target as (Any?) -> Unit).invoke(value)
	}

	// Only a FirebaseMessaging target is valid here. What that instance does on this success is
	// internal to the messaging library and not public in the version built against; the app never
	// registers this listener.
	override fun onSuccess(result: Void?) {
		target as FirebaseMessaging
	}

	override fun invoke(listener: Any?) {
		(listener as Player.Listener).onMetadata(target as Metadata)
	}
}
