/*
 * Declares one inject method for ContactUsFragment; AppComponent.createMovingFragmentInjector
 * returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.contactus.ContactUsFragment;

public interface ContactUsSubcomponent {

    void inject(ContactUsFragment movingActivity);

}
