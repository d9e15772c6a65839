/*
 * Retrofit GET of an app's published releases: account and app ids fill the path, and the API
 * token travels as a header.
 */
package nz.co.alvorio.android.core;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Path;

import rx.Observable;

public interface AppCenterService {
    @GET("/v0.1/apps/{account_id}/{app_id}/releases?published_only=true")
    Observable<List<Object>> appVersions(@Path("account_id") String userId, @Path("app_id") String appId, @Header("X-API-Token") String apiToken);
}
