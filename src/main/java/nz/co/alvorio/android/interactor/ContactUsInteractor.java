package nz.co.alvorio.android.interactor;

import nz.co.alvorio.android.repository.ContactUsRepository;
import rx.Subscription;

/**
 * Holds the contact-us repository and the current subscription.
 */
public final class ContactUsInteractor {

    public final ContactUsRepository contactUsRepository;
    /**
     * Starts with a placeholder subscription rather than null.
     */
    public Subscription subscription = new G6.a_2();

    public ContactUsInteractor(ContactUsRepository contactUsRepository) {
        this.contactUsRepository = contactUsRepository;
    }

}
