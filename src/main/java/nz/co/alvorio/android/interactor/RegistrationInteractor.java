/*
 * Logs a user in with email and password, with an optional MFA code, and returns the registration
 * result to a RegistrationCallback. It builds a device name, picks the credential call with or
 * without MFA, maps the TokensDto to its data, runs on the io scheduler and delivers on the main
 * scheduler. RegistrationResultAction sees each result before the callback does.
 */
package nz.co.alvorio.android.interactor;

import android.os.Build;

import com.urbanairship.UAirship;

import java.util.concurrent.atomic.AtomicReference;

import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.services.LoginService;
import nz.co.alvorio.android.services.dto.TokensDto;
import rx.Observable;
import rx.Subscription;
import app.rx2.SchedulerProvider;

/**
 * Handles authentication with the API
 */
public final class RegistrationInteractor {

    public interface RegistrationCallback {

        void onSuccess(TokensDto.RegistrationResult result);

        void onError(Throwable error, String email, String password, String mfaCode);

    }

    /**
     * Null until register first runs; after that it holds the latest request.
     */
    public Subscription subscription;

    public final LoginService loginService;
    public final UserSession deviceProvider;
    public final SchedulerProvider schedulerProvider;
    /**
     * The clientId and clientSecret are sent with every credential call.
     */
    public final String clientId;
    public final String clientSecret;

    public RegistrationInteractor(LoginService loginService, UserSession deviceProvider, SchedulerProvider schedulerProvider, String clientId, String clientSecret) {
        new AtomicReference<>();
        this.loginService = loginService;
        this.deviceProvider = deviceProvider;
        this.schedulerProvider = schedulerProvider;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    public void register(final String email, final String password,
        final String mfaCode, final RegistrationCallback callback) {

        // The id read from UAirship.i().h is passed twice, into two separate argument slots of
        // both credential calls.
        String upId = UAirship.i().h.getId();
        String model = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        // Prefix the manufacturer unless the model name already starts with it
        String deviceName = (model.startsWith(manufacturer) ? "" : manufacturer + " ") + model;
        Observable<TokensDto> registrationResultObservable;

        // A null or empty code takes the plain credential call, and any other code uses the MFA
        // variant. For example, "" goes to postCredential and "123456" goes to
        // postCredentialWithMfa.
        if (mfaCode != null && !mfaCode.isEmpty()) {
            registrationResultObservable = loginService.postCredentialWithMfa(clientId, clientSecret,
                email, password, mfaCode, upId, upId, "Android", deviceName);
        } else {
            registrationResultObservable = loginService.postCredential(clientId, clientSecret, email,
                password, upId, upId, "Android", deviceName);
        }

        // doOnNext comes after observeOn, so RegistrationResultAction runs on the main scheduler
        // just before the success action for the same result. Errors go to
        // RegistrationErrorAction.
        subscription = registrationResultObservable
            .map(TokensDto::getData)
            .subscribeOn(schedulerProvider.ioScheduler())
            .observeOn(schedulerProvider.mainScheduler())
            .doOnNext(new RegistrationResultAction(this, email))
            .subscribe(new com.google.android.exoplayer2.K_2(callback),
                new RegistrationErrorAction(email, password, mfaCode, callback));
    }
}
