/*
 * Retrofit endpoint whose base URL is read from the mutable url field, which must be set before
 * any request.
 */
package nz.co.alvorio.android.services;

import retrofit.Endpoint;

public class DynamicEndPoint implements Endpoint {

  public String url;

  @Override
  public final String getName() {
    return "default";
  }

  @Override
  public final String getUrl() {
    if (url == null) {
      throw new IllegalStateException("URL has not been set");
    }
    return url;
  }

}
