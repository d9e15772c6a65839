/*
 * Kotlin bridge to MockService: execute hands the data source to an untyped function and casts its
 * result unchecked. Because of erasure, a wrong type shows only where a subscriber uses the value.
 */
package mocking

import app.jalnetia.MockDataSource
import functional.Function
import mockdata.MockService
import rx.Observable

/**
 * Base of the Kotlin mock services: [execute] answers a call with what the function makes of
 * [mockData].
 */
open class BaseMockService(val mockData: MockDataSource) : MockService(mockData) {

    @Suppress("UNCHECKED_CAST")
    fun <T> execute(response: Function<Any?, Any?>): Observable<T> = query { response.call(it) as T }
}
