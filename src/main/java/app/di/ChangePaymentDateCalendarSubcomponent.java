/*
 * Declares one inject method that fills a LanriLixFragment from this injector's bindings.
 */
package app.di;

import nz.co.alvorio.android.ui.paymentoptions.lanrilix.LanriLixFragment;

/**
 * Injects the LanriLixFragment held by an ObservableHolder.
 */
public interface ChangePaymentDateCalendarSubcomponent {

    void inject(LanriLixFragment target);

}
