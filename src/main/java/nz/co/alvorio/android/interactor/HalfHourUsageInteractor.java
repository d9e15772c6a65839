/*
 * Loads a consumer's half-hour usage reads for a date range from HalfHourReadRepository and passes
 * them to a callback through HalfHourUsageObserver. The observer is given this interactor so that
 * its error path can report through usageCache; the callback only ever receives successful lists.
 */
package nz.co.alvorio.android.interactor;

import java.util.List;

import nz.co.alvorio.android.model.HalfHourUsage;
import nz.co.alvorio.android.repository.HalfHourReadRepository;
import app.logging.CrashReporter;
import rx.Subscription;

public final class HalfHourUsageInteractor {

    public interface HalfHourUsageCallback {

        void onUsagesLoaded(List<HalfHourUsage> usages);

    }

    public final HalfHourReadRepository halfHourRepository;
    /**
     * A CrashReporter; HalfHourUsageObserver reports load errors through it.
     */
    public final CrashReporter usageCache;
    public Subscription subscription = new rx.subscriptions.BooleanSubscription();

    public HalfHourUsageInteractor(HalfHourReadRepository halfHourRepository, CrashReporter usageCache) {
        this.halfHourRepository = halfHourRepository;
        this.usageCache = usageCache;
    }

    /** Loads the consumer's half-hour reads start..end into callback; an earlier load is dropped. */
    public void run(int consumerId, java.util.Date start, java.util.Date end, HalfHourUsageCallback callback) {
        subscription.unsubscribe();
        // No scheduler is set, so the callback runs on the thread the repository emits on.
        subscription = halfHourRepository.loadHalfHourUsages(consumerId, start, end).subscribe(new HalfHourUsageObserver(this, callback));
    }

}
