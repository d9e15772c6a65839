/*
 * Retrofit callback for the device update: success becomes a bus event, and failure goes to the
 * warning log.
 */
package app.callbacks;

import org.greenrobot.eventbus.EventBus;

import app.results.DeviceRegisteredEvent;
import app.results.NameHolder;
import nz.co.alvorio.android.services.dto.BaseResponse;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Result of updating this device's push channel on the server: success is posted as a
 * DeviceRegisteredEvent, which PushHandler records; a failure is only logged.
 */
public final class DeviceCallback implements Callback<BaseResponse> {

    public final EventBus bus;
    public final NameHolder device;

    public DeviceCallback(EventBus bus, NameHolder device) {
        this.bus = bus;
        this.device = device;
    }

    @Override
    public void success(BaseResponse result, Response response) {
        // The event is built with no arguments, so nothing from the response is passed on.
        bus.post(new DeviceRegisteredEvent());
    }

    @Override
    public void failure(RetrofitError error) {
        // Passing the error keeps its stack trace in the log; nothing is posted, so no subscriber
        // hears of the failure.
        android.util.Log.w("DeviceCallback", "Updating the device failed", error);
    }
}
