/*
 * Turns a Retrofit callback for a meter-reading submission into EventBus events. A failure posts
 * an ApiFailure wrapping the RetrofitError, and a success posts a MeterReadingResultHolder built
 * from the response's data. Whoever is registered on the bus for those event types receives the
 * result.
 */
package nz.co.alvorio.android.interactor;

import nz.co.alvorio.android.services.MeterReadingService;
import nz.co.alvorio.android.services.dto.SubmitMeterReadingResponse;
import app.results.ApiFailure;
import app.results.MeterReadingResultHolder;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class MeterReadingCallback implements Callback<SubmitMeterReadingResponse> {

    /**
     * The EventBus that results are posted to, not a callback interface.
     */
    public final org.greenrobot.eventbus.EventBus callback;
    public final MeterReadingService meterReadingService;

    public MeterReadingCallback(org.greenrobot.eventbus.EventBus callback, MeterReadingService meterReadingService) {
        this.callback = callback;
        this.meterReadingService = meterReadingService;
    }

    @Override
    public void failure(RetrofitError error) {
        ApiFailure failure = new ApiFailure(error);
        callback.post(failure);
    }

    @Override
    public void success(SubmitMeterReadingResponse meterReadingResponse, Response response) {
        MeterReadingResultHolder holder = new MeterReadingResultHolder(meterReadingResponse.data);
        callback.post(holder);
    }

}
