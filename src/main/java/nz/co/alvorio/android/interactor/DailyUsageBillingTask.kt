/*
 * Gives each daily usage the period id of the eligible account review it falls in, walking both
 * lists forward once. The list is changed in place and then returned.
 */
package nz.co.alvorio.android.interactor

import java.util.concurrent.Callable
import nz.co.alvorio.android.model.BillingPeriod
import nz.co.alvorio.android.model.DailyUsage

class DailyUsageBillingTask(val owner: UsageInteractor,
                            val dailyUsageList: List<DailyUsage>,
                            val consumerId: Int) : Callable<List<DailyUsage>> {

    override fun call(): List<DailyUsage> {

        val accountReviews = owner.state.accountReviews

        if (dailyUsageList.isEmpty() || accountReviews == null) {
            return dailyUsageList
        }

        val listSize = dailyUsageList.size

        var i = 0

        accounts@ for (billingPeriod in accountReviews) {

            if (i >= listSize) {
                break
            }

            val id = billingPeriod.consumerId

            // A period whose consumerId is 0 matches any consumer. Example: eligible periods end
            // on days 10 and 20, and usages fall on days 5, 10 and 12. Days 5 and 10 take the
            // first id, and day 12 moves on to the second.
            if (id == 0 || id == consumerId) {

                for (j in i until listSize) {

                    val dailyUsage = dailyUsageList[j]

                    dailyUsage.setDownloaded(true)

                    // A usage after this period's end is matched against the next period
                    if (dailyUsage.date.after(billingPeriod.endDate)) {
                        i = j
                        continue@accounts
                    }

                    dailyUsage.setUsagePeriod(billingPeriod.periodId)
                }

                // Every remaining usage fit this period, so later periods are skipped.
                break
            }
        }

        return dailyUsageList
    }
}
