/*
 * Declares one inject method for SendFeedbackFragment; AppComponent.createShoppingCartInjector
 * returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.sendfeedback.SendFeedbackFragment;

public interface SendFeedbackInjector {

    void inject(SendFeedbackFragment sendFeedbackFragment);

}
