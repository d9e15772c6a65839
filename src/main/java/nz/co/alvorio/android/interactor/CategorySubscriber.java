/*
 * Reacts to a category save on behalf of an AnnotationPresenter, reaching through the presenter's
 * fragment for both the loading dialog and the result callback.
 */
package nz.co.alvorio.android.interactor;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.model.Category;
import nz.co.alvorio.android.presenter.AnnotationPresenter;
import nz.co.alvorio.android.ui.loading.LoadingDialog;
import rx.Observer;

public final class CategorySubscriber implements Observer {
    public final AnnotationPresenter presenter;

    public CategorySubscriber(AnnotationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {
        // Completion only closes the dialog; the save callback comes from onNext, which Rx
        // delivers before onCompleted.
        LoadingDialog.dismissIfShowing(this.presenter.fragment.getActivity());
    }

    @Override
    public void onError(Throwable e) {
        Fragment fragment = this.presenter.fragment;
        // On failure the dialog is closed before the long toast is shown, and onCategorySaved is
        // never called.
        LoadingDialog.dismissIfShowing(fragment.getActivity());
        Toast.makeText(fragment.getActivity(), R.string.annotations_category_save_failed, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNext(Object p1) {
        Category category = (Category) p1;
        AnnotationPresenter presenter = this.presenter;
        presenter.fragment.onCategorySaved(null);
    }
}
