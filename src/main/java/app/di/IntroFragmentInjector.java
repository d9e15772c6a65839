/*
 * Declares one inject method for IntroFragment; AppComponent.createIntroInjector returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.register.IntroFragment;

public interface IntroFragmentInjector {

    void inject(IntroFragment introFragment);

}
