/*
 * One inject method fills the fields of a given SwitchAccountFragment instance.
 */
package app.di;

import nz.co.alvorio.android.ui.widget.sidenavigation.SwitchAccountFragment;

/**
 * Injects the SwitchAccountFragment held by a SwitchAccountModule.
 */
public interface SwitchAccountInjector {

    void inject(SwitchAccountFragment target);

}
