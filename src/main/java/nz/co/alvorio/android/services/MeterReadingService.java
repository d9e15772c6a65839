/*
 * Submits meter readings for a property as a converted body, returning at once and delivering the
 * response or failure to the callback.
 */
package nz.co.alvorio.android.services;

import nz.co.alvorio.android.services.dto.PostMeterReadingsDTO;
import nz.co.alvorio.android.services.dto.SubmitMeterReadingResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;

public interface MeterReadingService {

  @POST("/v4/properties/{consumer_id}/readings")
  void sendMeterReadingsForProperty(@Path("consumer_id") final int consumerId,
      @Body final PostMeterReadingsDTO postMeterReadingsDTO,
      final Callback<SubmitMeterReadingResponse> meterReadingsResponseDTOCallback);
}
