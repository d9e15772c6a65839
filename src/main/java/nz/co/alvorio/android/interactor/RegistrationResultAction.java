/*
 * Acts as an rx Action1 for a successful registration. It copies the returned tokens and names
 * into the interactor's UserSession, marks registration complete, then records the email as the
 * user identifier.
 */
package nz.co.alvorio.android.interactor;

import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.services.dto.TokensDto;

public final class RegistrationResultAction implements rx.functions.Action1 {
    public final RegistrationInteractor interactor;
    public final String email;

    public RegistrationResultAction(RegistrationInteractor interactor, String email) {
        this.interactor = interactor;
        this.email = email;
    }

    @Override
    public final void call(Object value) {
        RegistrationInteractor interactor = this.interactor;
        String email = this.email;
        TokensDto.RegistrationResult registrationResult = (TokensDto.RegistrationResult) value;
        UserSession session = interactor.deviceProvider;
        // Store the credentials and user details returned by the registration
        synchronized (session) {
            session.sessionToken = registrationResult.oauthSecret;
            session.accessToken = registrationResult.oauthToken;
            session.firstName = registrationResult.firstName;
            session.lastName = registrationResult.lastName;
        }
        // Runs after the lock is released, once the tokens and names are already stored.
        interactor.deviceProvider.completeRegistration();
        interactor.deviceProvider.setUserIdentifier(email);
    }
}
