/*
 * Simulates paged loading of two graph data sets from bundled JSON assets, emitting each page on a
 * PublishSubject three seconds after it is requested. Construction fills each list with
 * placeholders, 1449 random daily usages and 66 skeleton periods, and precomputes the pages. Each
 * fetchNext call merges the next page ahead of the remaining placeholders and emits the merged
 * list; the call after the last page completes the subject. Injection must run first in init,
 * since the asset loader and session are used immediately after.
 */
package nz.co.alvorio.android.ui.graph

import android.content.Context
import app.jalnetia.graph.TouBucketedPeriod
import java.util.Calendar
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.random.Random
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.model.DailyUsage
import nz.co.alvorio.android.model.jalnetia.BucketedPeriod
import nz.co.alvorio.android.util.AssetJsonLoader
import rx.Observable
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject

class MockGraphDataProvider(context: Context) {
    @Inject
    lateinit var loadFromAssetsHelper: AssetJsonLoader
    @Inject
    lateinit var state: UserSession
    val calendar: Calendar

    private var dailyUsageBatches: Iterator<List<DailyUsage>>
    val dailyUsageSubject: PublishSubject<List<DailyUsage>>
    private var dailyUsages: List<DailyUsage>

    private var jalneTiaBatches: Iterator<List<BucketedPeriod>>
    val jalneTiaSubject: PublishSubject<List<BucketedPeriod>>
    var bucketedPeriods: List<BucketedPeriod>

    init {
        val app = context.applicationContext as AlvorioApplication
        val component = app.component
        // loadFromAssetsHelper and state are lateinit and read below, so this must come before
        // them.
        component.inject(this)

        // placeholder usages, replaced by the downloaded batches as they arrive
        val placeholders = ArrayList<DailyUsage>(1449)
        // Random units lie in [0, 1) and isDownloaded false marks each entry as a placeholder for
        // the fetch merge.
        for (i in 0 until 1449) {
            val usage = DailyUsage()
            usage.units = Random.nextDouble().toFloat()
            usage.isDownloaded = false
            placeholders.add(usage)
        }
        dailyUsages = placeholders

        val json = loadFromAssetsHelper
                .load(nz.co.alvorio.android.ui.graph.DailyUsageResponse::class.java, "graph/daily_usages_62895_58816.json")
        val usage = json.usage.toMutableList()
        // Walks reviews and usages together, assuming both are in ascending date order: with
        // reviews ending on day 10 and day 20, usages on days 5 and 15 get the first and second
        // period ids, and usages after day 20 keep their existing usagePeriod.
        if (!usage.isEmpty()) {
            val size = usage.size
            val review = state.accountReviews
            val iterator = review.iterator()

            var i = 0

            while (iterator.hasNext()) {
                val it = iterator.next()
                // Stops once every usage has been assigned, even if reviews remain.
                if (i >= size) {
                    break
                }

                // after() is false on an equal date, so a usage on a review's end date belongs to
                // that review.
                while (i < size && !usage[i].date.after(it.endDate)) {
                    usage[i].usagePeriod = it.periodId
                    ++i
                }
            }
        }

        // Marking loaded entries lets fetchNextDailyUsage tell them from placeholders.
        usage.forEach { it.isDownloaded = true }
        // The first page is the last 84 usages, or all of them if there are at most 84; with 100
        // usages it is indices 16 to 99, and the second page (first 84) repeats indices 16 to 83.
        val byDays = if (84 >= usage.size) {
            usage.toList()
        } else {
            val size = usage.size
            val slice = ArrayList<DailyUsage>(84)
            for (i in (size - 84) until size) {
                slice.add(usage[i])
            }
            slice
        }
        val byFirst = usage.take(84)

        // Two pages, so the third fetchNextDailyUsage call completes the subject.
        dailyUsageBatches = listOf(byDays, byFirst).iterator()
        dailyUsageSubject = PublishSubject.create()

        calendar = Calendar.getInstance()
        val skeleton: ArrayList<BucketedPeriod> = ArrayList(66)
        for (i in 0 until 66) {
            // Every skeleton shares the one calendar instance.
            skeleton.add(SkeletonBucketedPeriod(calendar))
        }
        bucketedPeriods = skeleton

        val jalneTiaResponse = loadFromAssetsHelper.load(JalneTiaResponse::class.java, "graph/daily_usages_tou_120247.json")
        val jalneTiaData = jalneTiaResponse.getTariffData()
        val dailyUsage = jalneTiaData.dailyUsage
        val usageBinDetails = jalneTiaData.usageBinDetails

        val touBucketedPeriod: MutableList<BucketedPeriod> = LinkedList()
        // A null dailyUsage still yields one page, which is empty.
        if (dailyUsage != null) {
            for (touDailyUsage in dailyUsage) {
                val serverBucketedPeriod: BucketedPeriod = TouBucketedPeriod(touDailyUsage, usageBinDetails)
                touBucketedPeriod.add(serverBucketedPeriod)
            }
        }
        jalneTiaBatches = listOf(touBucketedPeriod).iterator()
        jalneTiaSubject = PublishSubject.create()
    }

    fun fetchNextJalneTiaBatch() {
        // A completed subject ignores further calls, so no more pages are merged or emitted.
        if (jalneTiaSubject.hasCompleted()) {
            return
        }

        if (!jalneTiaBatches.hasNext()) {
            jalneTiaSubject.onCompleted()
            return
        }

        val serverData = jalneTiaBatches.next()
        // Real periods from earlier pages land in rest, so they stay at the front.
        val (skeletons, rest) = bucketedPeriods.partition {
            it.usageType == BucketedPeriod.UsageType.SKELETON
        }

        // Keeps at most as many skeletons as the new page has entries: with 66 skeletons and a
        // page of 30 the list becomes 30 real plus 30 skeletons, 60 in all.
        bucketedPeriods = rest + (serverData + skeletons.take(serverData.size))
        // The current list is emitted on a computation thread after 3 s, so subscribers receive it
        // there.
        Observable.just(bucketedPeriods)
                .delay(3, TimeUnit.SECONDS, Schedulers.computation())
                .subscribe { jalneTiaSubject.onNext(it) }
    }

    fun fetchNextDailyUsage() {
        if (dailyUsageSubject.hasCompleted()) {
            return
        }

        if (!dailyUsageBatches.hasNext()) {
            dailyUsageSubject.onCompleted()
            return
        }

        val serverData = dailyUsageBatches.next()
        // On the second call this gives 84 downloaded and 84 placeholders, so the merge yields 84
        // + 84 + 84 = 252 entries, after 168 from the first call.
        val (notDownloaded, downloaded) = dailyUsages.partition { !it.isDownloaded }

        dailyUsages = downloaded + (serverData + notDownloaded.take(serverData.size))

        Observable.just(dailyUsages)
                .delay(3, TimeUnit.SECONDS, Schedulers.computation())
                .subscribe { dailyUsageSubject.onNext(it) }
    }
}
