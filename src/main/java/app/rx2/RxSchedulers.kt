package app.rx2

import mainthread.MainThreadSchedulers
import rx.Scheduler
import rx.internal.schedulers.c_2
import rx.internal.schedulers.d_2
import schedulers.RxCommonPool

/**
 * Hands out the shared pool schedulers, so every caller gets the same io and computation
 * instances.
 */
class RxSchedulers : SchedulerProvider {
    override fun io(): c_2 {
        return RxCommonPool.getInstance().ioScheduler
    }

    override fun computation(): d_2 {
        return RxCommonPool.getInstance().computationScheduler
    }

    /**
     * UI work must be observed on this scheduler, not io or computation.
     */
    override fun mainThread(): Scheduler {
        return MainThreadSchedulers.instance.mainThreadScheduler
    }

    override fun ioScheduler(): Scheduler = io()

    override fun subscribeScheduler(): Scheduler = io()

    override fun mainScheduler(): Scheduler = mainThread()

    override fun observeScheduler(): Scheduler = mainThread()

    override fun ui(): Scheduler = mainThread()
}
