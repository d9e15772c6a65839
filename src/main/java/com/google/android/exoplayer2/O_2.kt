package com.google.android.exoplayer2

import events.ListenerList
import functions.Receiver

class O_2(@kotlin.jvm.JvmField val target: Any?) : ListenerList.Event, Receiver
{
	override fun call(value: Any?) {
		(target as (Any?) -> Unit).invoke(value)
	}

	// Passes the field value as it is, without a null check.
	override fun invoke(listener: Any?) {
		(listener as G0_2.c_2).a0((target as E0_2).n)
	}
}
