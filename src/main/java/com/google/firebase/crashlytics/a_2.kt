/*
 * Ignores the task's outcome and only calls onCompleted on the RxJava emitter cast from target;
 * another target type throws ClassCastException.
 */
package com.google.firebase.crashlytics

import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task
import rx.Emitter

/**
 * Completes the emitter held in target once the task has finished, whatever its outcome; success
 * and failure reach the emitter through their own listeners first.
 */
class a_2<T>(@JvmField val target: Any?) : OnCompleteListener<T> {

	override fun onComplete(task: Task<T>) {
		(target as Emitter<*>).onCompleted()
	}
}
