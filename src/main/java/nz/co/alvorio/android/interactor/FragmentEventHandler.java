/*
 * Serves two callers through one untyped target: as an EditText done-action listener it expects a
 * ForgotPasswordFragment, and as an Rx error action it expects a TimelinePresenter. Passing the
 * wrong target type fails with ClassCastException only when the callback fires.
 */
package nz.co.alvorio.android.interactor;

import android.view.View;

import nz.co.alvorio.android.presenter.TimelinePresenter;
import nz.co.alvorio.android.services.exception.AbstractServiceError;
import nz.co.alvorio.android.ui.register.ForgotPasswordFragment;
import nz.co.alvorio.android.ui.timeline.TimelineFragment;
import nz.co.alvorio.android.ui.widget.overrides.EditText;
import rx.functions.Action1;

public final class FragmentEventHandler implements Action1, EditText.OnDoneActionListener {
    public final Object target;

    public FragmentEventHandler(Object target) {
        this.target = target;
    }

    @Override
    public void onDone() {
        ForgotPasswordFragment fragment = (ForgotPasswordFragment) this.target;
        fragment.submit();
    }

    @Override
    public void call(Object p1) {
        Throwable error = (Throwable) p1;
        TimelinePresenter presenter = (TimelinePresenter) this.target;
        TimelineFragment fragment = presenter.fragment;
        fragment.footerView.setVisibility(View.GONE);
        // Clearing loading matters because TimelineLoadAction only calls loadTimeline while
        // loading is false.
        presenter.loading = false;

        AbstractServiceError serviceError = AbstractServiceError.fromThrowable(error);
        fragment.getBaseActivity().showError(serviceError);
    }
}
