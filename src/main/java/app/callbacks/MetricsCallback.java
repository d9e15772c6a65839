/*
 * Retrofit callback for the metrics upload: success is ignored and failure is logged as a warning.
 */
package app.callbacks;

import org.greenrobot.eventbus.EventBus;

import app.results.ReadingRecord;
import nz.co.alvorio.android.services.dto.BaseResponse;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Result of sending the app's usage metrics; nothing waits for it, so a failure is only logged.
 */
public final class MetricsCallback implements Callback<BaseResponse> {

    public final EventBus bus;
    public final ReadingRecord record;

    public MetricsCallback(EventBus bus, ReadingRecord record) {
        this.bus = bus;
        this.record = record;
    }

    @Override
    public void success(BaseResponse result, Response response) {
    }

    @Override
    public void failure(RetrofitError error) {
        // No event is posted on failure, so a lost metrics upload shows only in the log, with its
        // stack trace.
        android.util.Log.w("MetricsCallback", "Sending metrics failed", error);
    }
}
