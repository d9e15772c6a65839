/*
 * Declares one inject method for LegalFragment; AppComponent.createLegalFragmentInjector and
 * legalComponent return it.
 */
package app.di;

import nz.co.alvorio.android.ui.legal.LegalFragment;

public interface LegalFragmentInjector {

    void inject(LegalFragment legalFragment);

}
