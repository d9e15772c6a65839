/*
 * Adds the client version as a query parameter to each Retrofit request, along with User-Agent and
 * JSON Accept headers.
 */
package nz.co.alvorio.android.module;

import retrofit.RequestInterceptor;

public final class ClientVersionInterceptor implements RequestInterceptor {
    public final String clientVersion;
    public final String userAgent;

    public ClientVersionInterceptor(String clientVersion, String userAgent) {
        this.clientVersion = clientVersion;
        this.userAgent = userAgent;
    }

    @Override
    public final void intercept(RequestFacade request) {
        // Both values are fixed at construction, so every request through one interceptor carries
        // the same pair.
        request.addQueryParam("client_version", this.clientVersion);
        request.addHeader("User-Agent", this.userAgent);
        request.addHeader("Accept", "application/json");
    }
}
