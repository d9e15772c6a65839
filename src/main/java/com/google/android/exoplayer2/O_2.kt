/*
 * Wraps one target as either an Rx action invoking it as a function or a player event sending its
 * playback parameters.
 */
package com.google.android.exoplayer2

import events.ListenerList
import rx.functions.Action1

class O_2(@kotlin.jvm.JvmField val target: Any?) : ListenerList.Event, Action1<Any?>
{
	override fun call(value: Any?) {
		(target as (Any?) -> Unit).invoke(value)
	}

	override fun invoke(listener: Any?) {
		(listener as Player.Listener).onPlaybackParametersChanged((target as PlaybackInfo).playbackParameters)
	}
}
