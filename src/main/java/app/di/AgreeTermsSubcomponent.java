/*
 * Declares one inject method for AgreeTermsAndPayView; AppComponent.createAgreeTermsInjector
 * returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.widget.payment.AgreeTermsAndPayView;

public interface AgreeTermsSubcomponent {

    void inject(AgreeTermsAndPayView agreeTermsAndPayView);

}
