package com.google.android.exoplayer2

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import events.ListenerList
import functions.Receiver

/**
 * Like the other holders here, the right method depends on the type of target.
 */
class D_2(@kotlin.jvm.JvmField val target: Any?) : ListenerList.Event, Continuation<Any?, Any?>, Receiver
{
	// Hands over both the held task and the one that just completed.
	override fun then(task: Task<Any?>): Any? = FirebaseRemoteConfig.d(target as Task<*>, task)

	override fun invoke(listener: Any?) {
		(listener as G0_2.c_2).l((target as E0_2).g)
	}

	override fun call(value: Any?) {
		(target as (Any?) -> Unit).invoke(value)
	}
}
