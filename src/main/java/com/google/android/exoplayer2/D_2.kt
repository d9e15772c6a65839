/*
 * Wraps one target used as a Task continuation, a player loading event or an Rx action, casting it
 * for whichever role is called.
 */
package com.google.android.exoplayer2

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import events.ListenerList
import rx.functions.Action1

class D_2(@kotlin.jvm.JvmField val target: Any?) : ListenerList.Event, Continuation<Any?, Any?>, Action1<Any?>
{
	override fun then(task: Task<Any?>): Any? = FirebaseRemoteConfig.d(target as Task<*>, task)

	/**
	 * Sends only the isLoading flag of the PlaybackInfo target.
	 */
	override fun invoke(listener: Any?) {
		(listener as Player.Listener).onIsLoadingChanged((target as PlaybackInfo).isLoading)
	}

	override fun call(value: Any?) {
		(target as (Any?) -> Unit).invoke(value)
	}
}
