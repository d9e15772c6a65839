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
    public Subscription subscription = new rx.subscriptions.BooleanSubscription();

    public ContactUsInteractor(ContactUsRepository contactUsRepository) {
        this.contactUsRepository = contactUsRepository;
    }

    /**
     * Loads the contact details of the account and hands them to the presenter on the main thread.
     */
    public final void run(String accountNumber, Object presenter) {
        subscription = contactUsRepository.getContactUs(accountNumber)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ContactUsSubscriber(presenter));
    }

}
