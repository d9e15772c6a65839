/*
 * Links the walkthrough fragment to the settings interactor as a settings callback; the
 * walkthrough field starts null and is left for other code to fill.
 */
package nz.co.alvorio.android.presenter;

import nz.co.alvorio.android.interactor.SettingsInteractor;
import nz.co.alvorio.android.model.walkthrough.Walkthrough;
import nz.co.alvorio.android.ui.walkthrough.WalkthroughFragment;

public final class WalkthroughPresenter implements SettingsInteractor.SettingsCallback {
    public final WalkthroughFragment fragment;
    public final SettingsInteractor interactor;
    public Walkthrough walkthrough;

    public WalkthroughPresenter(WalkthroughFragment fragment, SettingsInteractor interactor) {
        this.fragment = fragment;
        this.interactor = interactor;
    }
}
