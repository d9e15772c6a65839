package nz.co.alvorio.android.interactor

import android.view.View
import nz.co.alvorio.android.model.DailyUsage
import nz.co.alvorio.android.presenter.DailyUsagePresenter
import rx.Observer

class DailyUsageObserver(val dailyUsageInteractor: DailyUsageInteractor, val presenter: DailyUsagePresenter, val consumerId: Int) : Observer<List<DailyUsage>> {

    /**
     * Reports the error, clears every downloading flag so no loading indicator remains, then hides
     * the content and the progress view and shows the error view.
     */
    override fun onError(e: Throwable) {
        dailyUsageInteractor.crashReporting.logError(e)

        // At this point we should remove all the loading indicators
        val dailyUsages = presenter.appState.selectedProperty.dailyUsages
        if (dailyUsages != null) {
            for (currentDailyUsage in dailyUsages) {
                if (currentDailyUsage.isDownloading) {
                    currentDailyUsage.isDownloading = false
                }
            }
        }

        val fragment = presenter.fragment
        fragment.hideEmptyView()
        fragment.contentGroup.setVisibility(View.INVISIBLE)
        fragment.staticGraph.setVisibility(View.INVISIBLE)
        fragment.addAnnotationButton.setVisibility(View.INVISIBLE)
        fragment.progressView.setVisibility(View.INVISIBLE)
        fragment.errorView.setVisibility(View.VISIBLE)
    }

    /**
     * Skips the update if the account was deselected while the request was in flight.
     */
    override fun onNext(dailyUsages: List<DailyUsage>) {
        if (presenter.appState.selectedAccount != null) {
            presenter.annotationInteractor.execute(dailyUsages, consumerId, presenter)
        }
    }

    override fun onCompleted() {
    }
}
