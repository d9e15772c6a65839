/*
 * Passes each emitted list of half-hour usages to the callback and sends errors to the
 * interactor's CrashReporter instead of the callback, so the callback is not told when a load
 * fails.
 */
package nz.co.alvorio.android.interactor;

import java.util.List;

import nz.co.alvorio.android.model.HalfHourUsage;
import rx.Observer;

public final class HalfHourUsageObserver implements Observer<List<HalfHourUsage>> {

    public final HalfHourUsageInteractor.HalfHourUsageCallback callback;
    public final HalfHourUsageInteractor halfHourInteractor;

    public HalfHourUsageObserver(HalfHourUsageInteractor halfHourInteractor,
        HalfHourUsageInteractor.HalfHourUsageCallback callback) {
        this.halfHourInteractor = halfHourInteractor;
        this.callback = callback;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        halfHourInteractor.usageCache.report(e);
    }

    @Override
    public void onNext(List<HalfHourUsage> halfHourUsages) {
        // An empty list is passed on unchanged.
        callback.onUsagesLoaded(halfHourUsages);
    }
}
