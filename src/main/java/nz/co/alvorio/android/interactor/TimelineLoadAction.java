/*
 * Action0 for a TimelinePresenter that hides the footer, then either asks for more timeline or
 * settles the empty state.
 */
package nz.co.alvorio.android.interactor;

import android.view.View;

import nz.co.alvorio.android.presenter.TimelinePresenter;
import nz.co.alvorio.android.ui.loading.LoadingDialog;
import nz.co.alvorio.android.ui.timeline.TimelineFragment;
import rx.functions.Action0;

public final class TimelineLoadAction implements Action0 {
    public final TimelinePresenter presenter;

    public TimelineLoadAction(TimelinePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call() {
        TimelinePresenter presenter = this.presenter;

        TimelineFragment fragment = presenter.fragment;
        fragment.footerView.setVisibility(View.GONE);
        // The next page is requested only when the account is loaded and neither a refresh nor a
        // load is in progress.
        if (presenter.accountLoaded && !presenter.refreshing) {
            if (presenter.accountLoaded && !presenter.loading) {
                presenter.loadTimeline();
            }
        } else {
            // Otherwise the dialog is dismissed, and the empty view is attached to the list only
            // when no refresh is running.
            LoadingDialog.dismissIfShowing(fragment.getActivity());
            if (!presenter.refreshing) {
                fragment.listView.setEmptyView(fragment.emptyView);
            }
        }
    }
}
