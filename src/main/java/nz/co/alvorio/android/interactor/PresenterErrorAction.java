/*
 * Rx error action for a SwitchingYouOverPresenter: whatever Throwable arrives, it only turns the
 * activity's progress indicator off and shows no error to the user.
 */
package nz.co.alvorio.android.interactor;

import nz.co.alvorio.android.presenter.SwitchingYouOverPresenter;
import rx.functions.Action1;

public final class PresenterErrorAction implements Action1 {
    public final SwitchingYouOverPresenter presenter;

    public PresenterErrorAction(SwitchingYouOverPresenter p1) {
        this.presenter = p1;
    }

    @Override
    public void call(Object p1) {
        Throwable it = (Throwable) p1;
        SwitchingYouOverPresenter presenter = this.presenter;
        presenter.activity.showProgress(false);
    }
}
