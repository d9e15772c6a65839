/*
 * A Dagger factory whose constructor decides what get() makes. Built from MockModule, it returns a
 * MockPaymentService over the mock data. Built from two providers, it returns a BaseRepository
 * over the customer service and scheduler. Each get() resolves its providers and builds a new
 * object.
 */
package nz.co.alvorio.android.module

import dagger.internal.Factory
import javax.inject.Provider
import mock.MockModule
import app.mock.MockDataProvider
import nz.co.alvorio.android.repository.BaseRepository
import nz.co.alvorio.android.services.CustomerService
import nz.co.alvorio.android.services.mock.MockPaymentService
import app.rx2.SchedulerProvider

class PaymentServiceProvider : Factory<Any> {
    val kind: Int
    val provider: Provider<*>
    val dependency: Any

    constructor(module: MockModule, dataProvider: Provider<*>) {
        kind = 0
        dependency = module
        provider = dataProvider
    }

    constructor(customerService: Provider<*>, schedulerProvider: Provider<*>) {
        kind = 1
        provider = customerService
        dependency = schedulerProvider
    }

    override fun get(): Any {
        when (kind) {
            0 -> {
                val mockData = provider.get() as MockDataProvider
                (dependency as MockModule).javaClass
                return MockPaymentService(mockData)
            }

            else -> {}
        }
        val customerService = provider.get() as CustomerService
        // For kind 1 the dependency field holds the scheduler Provider rather than a module, and
        // it is resolved on every call.
        val scheduler = (dependency as Provider<*>).get() as SchedulerProvider
        return BaseRepository(customerService, scheduler)
    }
}
