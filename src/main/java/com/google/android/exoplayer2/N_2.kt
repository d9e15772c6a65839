package com.google.android.exoplayer2

import events.ListenerList
import functions.Mapper

class N_2(@kotlin.jvm.JvmField val target: Any?) : ListenerList.Event, Mapper
{
	// A null result passes the cast unchanged.
	override fun map(value: Any?): Any? = (target as (Any?) -> Any?).invoke(value) as List<*>?

	override fun invoke(listener: Any?) {
		// Playing means ready, set to play when ready and not suppressed.
		val info = target as PlaybackInfo
		(listener as Player.Listener).onIsPlayingChanged(info.playbackState == Player.STATE_READY && info.playWhenReady
			&& info.playbackSuppressionReason == Player.PLAYBACK_SUPPRESSION_REASON_NONE)
	}
}
