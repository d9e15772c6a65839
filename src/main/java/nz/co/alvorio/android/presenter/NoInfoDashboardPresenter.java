/*
 * Pairs the no-information dashboard fragment with the user session. Both are fixed at
 * construction and no behaviour is defined here.
 */
package nz.co.alvorio.android.presenter;

import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.ui.dashboard.NoInfoDashboardFragment;

/**
 * Presenter for {@link NoInfoDashboardFragment}
 */
public final class NoInfoDashboardPresenter {

    public final NoInfoDashboardFragment fragment;
    public final UserSession session;

    public NoInfoDashboardPresenter(NoInfoDashboardFragment fragment, UserSession session) {
        this.fragment = fragment;
        this.session = session;
    }
}
