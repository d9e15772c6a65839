/*
 * Supplies RxJava schedulers for SchedulerProvider: I/O and computation come from Schedulers, and
 * the main thread from the Android schedulers. The remaining methods are aliases. ioScheduler and
 * subscribeScheduler give the I/O pool, while mainScheduler, observeScheduler and ui give the
 * Android main thread.
 */
package app.rx2

import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class RxSchedulers : SchedulerProvider {
    override fun io(): Scheduler {
        return Schedulers.io()
    }

    override fun computation(): Scheduler {
        return Schedulers.computation()
    }

    override fun mainThread(): Scheduler {
        return AndroidSchedulers.mainThread()
    }

    override fun ioScheduler(): Scheduler = io()

    override fun subscribeScheduler(): Scheduler = io()

    override fun mainScheduler(): Scheduler = mainThread()

    override fun observeScheduler(): Scheduler = mainThread()

    override fun ui(): Scheduler = mainThread()
}
