/*
 * Posts event to the EventBus cast from bus, on whatever thread runs it; kind is stored but not
 * read.
 */
package com.google.firebase.messaging

import org.greenrobot.eventbus.EventBus

/**
 * Posts event on the bus when run. The channel registration (kind 1) is the one use: it posts the
 * new channel id for the device to be registered again.
 */
class t_2(@JvmField val kind: Int, @JvmField val bus: Any?, @JvmField val event: Any?) : Runnable {

	override fun run() {
		(bus as EventBus).post(event)
	}
}
