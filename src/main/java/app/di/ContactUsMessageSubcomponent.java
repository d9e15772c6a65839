/*
 * Declares one inject method for ContactUsMessageFragment;
 * AppComponent.createContactUsMessageInjector returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.contactus.ContactUsMessageFragment;

public interface ContactUsMessageSubcomponent {

    void inject(ContactUsMessageFragment contactUsMessageFragment);

}
