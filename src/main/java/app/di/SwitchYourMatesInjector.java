/*
 * Its single method is named attach, not inject, and takes a SwitchYourMatesFragment.
 */
package app.di;

import nz.co.alvorio.android.ui.switchyourmates.SwitchYourMatesFragment;

/**
 * Attaches the presenter and helpers to a SwitchYourMatesFragment.
 */
public interface SwitchYourMatesInjector {

    void attach(SwitchYourMatesFragment target);

}
