/*
 * Builds a Retrofit RestAdapter for a fixed endpoint, using the given OkClient and full logging of
 * requests and responses.
 */
package nz.co.alvorio.android.module

import retrofit.RestAdapter
import retrofit.client.OkClient

class RestAdapterFactory2 {

    companion object {
        @JvmStatic
        fun createRestAdapter(
            module: UpdateModule,
            client: OkClient
        ): RestAdapter {
            // A new adapter is built on every call.
            return RestAdapter.Builder()
                .setEndpoint("https://api.appcenter.ms")
                .setClient(client)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build()
        }
    }
}
