/*
 * Reads daily interval data for a property, either within a window around a date or with no range
 * parameters.
 */
package nz.co.alvorio.android.services;

import java.util.Date;

import nz.co.alvorio.android.services.dto.JalneTiaDto;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface TouService {

  /**
   * The Date goes out as its toString text, and daysBehind 3 with daysAhead 0 adds
   * days_behind=3&days_ahead=0.
   */
  @GET("/v4/properties/{consumer_id}/interval_data/daily")
  rx.Observable<JalneTiaDto> getJalneTiaDailyRange(
      @Path("consumer_id") final int consumerId,
      @Query("date") final Date date,
      @Query("days_behind") final int daysBehind,
      @Query("days_ahead") final int daysAhead);

  @GET("/v4/properties/{consumer_id}/interval_data/daily")
  rx.Observable<JalneTiaDto> getSmartTarrifDailyFullRange(@Path("consumer_id") final int consumerId);

}
