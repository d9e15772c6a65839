/*
 * Holds a CustomerService and a SchedulerProvider as public JVM fields and has no behaviour of its
 * own.
 */
package nz.co.alvorio.android.repository

import nz.co.alvorio.android.services.CustomerService
import app.rx2.SchedulerProvider

class BaseRepository(
    @JvmField val customerService: CustomerService,
    @JvmField val schedulerProvider: SchedulerProvider
)
