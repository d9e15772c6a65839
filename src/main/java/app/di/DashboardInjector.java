/*
 * Declares one inject method that fills an EnterCredentialsFragment from this injector's bindings.
 */
package app.di;

import nz.co.alvorio.android.ui.register.EnterCredentialsFragment;

/**
 * Injects the EnterCredentialsFragment held by an EnterCredentialsHolder.
 */
public interface DashboardInjector {

    void inject(EnterCredentialsFragment target);

}
