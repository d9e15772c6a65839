/*
 * Handles the positive button of the category delete confirmation. It hides the category in memory
 * and logs an analytics event with the category's name. It then shows a loading dialog and starts
 * the delete request through the presenter's categories interactor, with a CategorySubscriber
 * handling the result. It reaches the fragment, presenter and session through the
 * CategoryDeleteListener's pager adapter.
 */
package nz.co.alvorio.android.ui.dailyusage.annotations;

import android.content.DialogInterface;

import java.util.ArrayList;

import nz.co.alvorio.android.interactor.CategoriesInteractor;
import nz.co.alvorio.android.interactor.CategorySubscriber;
import nz.co.alvorio.android.model.Category;
import nz.co.alvorio.android.model.analytics.AnalyticsParameter;
import nz.co.alvorio.android.model.analytics.AnalyticsParameterKey;
import nz.co.alvorio.android.presenter.AnnotationPresenter;
import nz.co.alvorio.android.ui.loading.LoadingDialog;

public final class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {

    public final CategoryDeleteListener deleteListener;

    public DeleteConfirmListener(CategoryDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The category is hidden before the request is sent, and this method does not restore it.
        deleteListener.category.setVisible(false);

        AnnotationFragment fragment = deleteListener.pagerAdapter.fragment;
        int categoryId = deleteListener.category.getId();

        // report the category's name, or its id when it is not in the list
        String categoryLabel = String.valueOf(categoryId);
        // The loop does not stop at the first match, so if ids repeat, the name of the last match
        // is used.
        for (Category category : (ArrayList<Category>) fragment.categories) {
            if (category.getId() == categoryId) {
                categoryLabel = category.getName();
            }
        }
        fragment.analytics.trackEvent("Category deleted", new AnalyticsParameter[] {
                new AnalyticsParameter(AnalyticsParameterKey.LABEL, "Category deleted"),
                new AnalyticsParameter(AnalyticsParameterKey.CATEGORY_LABEL, categoryLabel)
        });

        AnnotationPresenter presenter = fragment.presenter;
        int propertyId = fragment.session.getPropertyConsumerId();
        // The loading dialog is shown before the request starts.
        LoadingDialog.show(presenter.fragment.getActivity(), false);
        CategoriesInteractor interactor = presenter.categoriesInteractor;
        // The subscription is stored on the interactor.
        interactor.subscription = interactor.repository.deleteCategory(propertyId, categoryId)
                .subscribe(new CategorySubscriber(presenter));
    }
}
