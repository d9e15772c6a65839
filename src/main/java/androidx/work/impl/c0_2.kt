/*
 * Applies the outcome of a worker run to the stored work state and returns whether the work must
 * be rescheduled. For a b_3 outcome it reads the current state of work spec b.c through b.i and
 * then acts on it. If the state is RUNNING, success marks the work SUCCEEDED, stores its output
 * and enqueues ready dependents, retry calls b.b(-256), and any other result goes to b.d.
 * Unfinished states that are not running call b.b(-512) and reschedule. An a_2 outcome is passed
 * to b.d, while a c_2 outcome re-enqueues unfinished work.
 */
package androidx.work.impl

import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.WorkInfo
import java.util.Objects
import java.util.concurrent.Callable

/**
 * A [Callable] that applies a [b0_2.b_2] outcome to the stored work state.
 *
 * @property a The outcome of the work
 * @property b The [b0_2] that ran the work
 */
class c0_2(
    @JvmField val a: b0_2.b_2,
    @JvmField val b: b0_2
) : Callable<Boolean> {

    override fun call(): Boolean {
        return when (val outcome = a) {
            is b0_2.b_2.b_3 -> {
                val result = outcome.a
                val workSpecId = b.c
                val workSpecDao = b.i
                val dependencyDao = b.j
                var rescheduleNeeded = false
                // A null state means no stored row, so the let block below is skipped and the
                // result stays false.
                val currentState = workSpecDao.s(workSpecId)
                // This call comes before any state check, so it runs for every b_3 outcome
                // whatever the state is.
                b.h_2.e().a(workSpecId)
                currentState?.let { workSpecState ->
                    when {
                        workSpecState == WorkInfo.State.RUNNING -> {
                            when (result) {
                                is ListenableWorker.Result.Success -> {
                                    Logger.get()
                                    // When b.a.d() returns true, b.c() runs instead, and none of
                                    // the success bookkeeping below is written: no state, no
                                    // output and no dependents.
                                    if (b.a.d()) {
                                        b.c()
                                    } else {
                                        workSpecDao.i(WorkInfo.State.SUCCEEDED, workSpecId)
                                        workSpecDao.l(
                                            workSpecId,
                                            result.outputData
                                        )
                                        b.f.javaClass
                                        // One timestamp is taken before the loop, so every
                                        // dependent enqueued in this pass gets the same value
                                        // passed to n.
                                        val currentTimeMillis = System.currentTimeMillis()
                                        val dependentWorkIds = dependencyDao.a(workSpecId)
                                        for (dependentWorkId in dependentWorkIds) {
                                            // Only dependents that are still BLOCKED and for which
                                            // dependencyDao.b returns true move to ENQUEUED. All
                                            // others are left unchanged.
                                            if (workSpecDao.s(dependentWorkId) === WorkInfo.State.BLOCKED && dependencyDao.b(
                                                    dependentWorkId
                                                )
                                            ) {
                                                Logger.get()
                                                workSpecDao.i(WorkInfo.State.ENQUEUED, dependentWorkId)
                                                workSpecDao.n(
                                                    dependentWorkId,
                                                    currentTimeMillis
                                                )
                                            }
                                        }
                                    }
                                }
                                is ListenableWorker.Result.Retry -> {
                                    Logger.get()
                                    // A retry always returns true, so the caller reschedules.
                                    b.b(-256)
                                    rescheduleNeeded = true
                                }
                                else -> {
                                    Logger.get()
                                    if (b.a.d()) {
                                        b.c()
                                    } else {
                                        // A null result is replaced by a new Failure before it is
                                        // passed to b.d.
                                        b.d(result ?: ListenableWorker.Result.Failure())
                                    }
                                }
                            }
                        }
                        // A finished state matches neither branch and returns false without
                        // writing anything.
                        !workSpecState.isFinished -> {
                            b.b(-512)
                            rescheduleNeeded = true
                        }
                    }
                }
                rescheduleNeeded
            }
            is b0_2.b_2.a_2 -> {
                // An a_2 outcome never asks for a reschedule.
                b.d(outcome.a)
                false
            }
            is b0_2.b_2.c_2 -> {
                val result = outcome.a
                val workSpecId = b.c
                val workSpecDao = b.i
                var rescheduleNeeded = false
                val currentState = workSpecDao.s(workSpecId)
                // A null or finished state is only logged, and false is returned.
                if (currentState == null || currentState.isFinished) {
                    Logger.get()
                    Objects.toString(currentState)
                } else {
                    Logger.get()
                    currentState.toString()
                    // The order is: set the state to ENQUEUED, then call p with the outcome value,
                    // then call d with -1.
                    workSpecDao.i(WorkInfo.State.ENQUEUED, workSpecId)
                    workSpecDao.p(result, workSpecId)
                    workSpecDao.d(workSpecId, -1)
                    rescheduleNeeded = true
                }
                rescheduleNeeded
            }
        }
    }
}
