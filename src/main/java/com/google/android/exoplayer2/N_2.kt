package com.google.android.exoplayer2

import events.ListenerList
import functions.Mapper

class N_2(@kotlin.jvm.JvmField val target: Any?) : ListenerList.Event, Mapper
{
	// A null result passes the cast unchanged.
	override fun map(value: Any?): Any? = (target as (Any?) -> Any?).invoke(value) as List<*>?

	override fun invoke(listener: Any?) {
		(listener as G0_2.c_2).g0((target as E0_2).j())
	}
}
