/*
 * Wraps one target as a mapper that casts the function's result to ChatStatus, or as a player
 * event sending cues.
 */
package com.google.android.exoplayer2

import events.ListenerList
import functions.Mapper

import nz.co.alvorio.android.model.ChatStatus

class V_2(@kotlin.jvm.JvmField val target: Any?) : ListenerList.Event, Mapper
{
	override fun map(value: Any?): Any? = (target as (Any?) -> Any?).invoke(value) as ChatStatus?

	override fun invoke(listener: Any?) {
		(listener as Player.Listener).onCues(target as List<com.google.android.exoplayer2.text.Cue>)
	}
}
