/*
 * Adapts an rx Observer to CategoriesInteractor2.CategoriesCallback and forwards every event:
 * lists, errors and completion.
 */
package nz.co.alvorio.android.interactor;

import java.util.List;

/**
 * @see nz.co.alvorio.android.interactor.CategoriesInteractor2.CategoriesCallback
 */
public final class CategoriesSubscriber implements rx.Observer {
    public final CategoriesInteractor2.CategoriesCallback callback;

    public CategoriesSubscriber(CategoriesInteractor2.CategoriesCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onNext(Object value) {
        // Unchecked cast, so a non-List emission fails here with ClassCastException.
        List categories = (List) value;
        callback.onCategoriesLoaded(categories);
    }

    @Override
    public final void onCompleted() {
        // Unlike AlertsSubscriber, completion is passed on to the callback.
        callback.onComplete();
    }

    @Override
    public final void onError(Throwable throwable) {
        callback.onFailure(throwable);
    }
}
