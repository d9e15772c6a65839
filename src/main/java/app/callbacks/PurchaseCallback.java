/*
 * Retrofit callback for a purchase request that turns either outcome into a bus event.
 */
package app.callbacks;

import org.greenrobot.eventbus.EventBus;

import app.results.ConnectionFailure;
import app.results.ResultState;
import app.results.TransactionResult2;
import nz.co.alvorio.android.services.dto.TransactionResponseDto;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Posts a purchase's transaction, with the purchase it belongs to, or the failure on the bus.
 */
public final class PurchaseCallback implements Callback<TransactionResponseDto> {

    public final EventBus bus;
    public final ResultState state;

    public PurchaseCallback(EventBus bus, ResultState state) {
        this.bus = bus;
        this.state = state;
    }

    @Override
    public void success(TransactionResponseDto transaction, Response response) {
        // The ResultState travels with the response so subscribers can match the transaction to
        // the purchase that started it.
        bus.post(new TransactionResult2(transaction, state));
    }

    @Override
    public void failure(RetrofitError error) {
        // The RetrofitError is wrapped whole, so subscribers can inspect its cause.
        bus.post(new ConnectionFailure(error));
    }
}
