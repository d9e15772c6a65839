/*
 * Takes the parsed daily usages for one consumer and stores them on that consumer's property in
 * the selected account. On a first load, while appState.loaded is false, it pads the list to one
 * entry per calendar day, from the selected property's start date up to the latest returned date.
 * An empty result switches the fragment to its error view. Otherwise, a property with annotations
 * fetches categories next, and any other property goes straight to presenter.onPropertyLoaded.
 */
package nz.co.alvorio.android.interactor

import android.view.View
import nz.co.alvorio.android.model.DailyUsage
import nz.co.alvorio.android.presenter.DailyUsagePresenter
import java.util.Calendar
import java.util.Date
import java.util.HashMap

internal class DailyUsageParserInteractorExecute2(private val listener: UsageInteractor.UsageCallback, private val consumerId: Int) : kotlin.Function1<List<DailyUsage>, Unit> {
    override fun invoke(parsedDailyUsage: List<DailyUsage>) {
        var usages = parsedDailyUsage
        // The callback is cast to DailyUsagePresenter, so any other UsageCallback implementation
        // fails here with a ClassCastException.
        val presenter = listener as DailyUsagePresenter
        val appState = presenter.appState
        val account = appState.selectedAccount
        if (account != null) {
            val property = account.getProperty(consumerId, false)
            // Without a selected account or a matching property, the result is dropped and no view
            // changes.
            if (property != null) {
                if (!appState.loaded) {
                    var startDate = appState.selectedProperty.startDate
                    val filledInDailyUsages = ArrayList<DailyUsage>()
                    // Empty input skips filling, so the stored list stays empty and the error
                    // branch below runs.
                    if (!usages.isEmpty()) {
                        var mostRecentDate: Date? = null

                        // Grab the max date here
                        val dateMap = HashMap<Date, DailyUsage>()
                        for (dailyUsage in usages) {
                            val dailyUsageDate = dailyUsage.date
                            if (mostRecentDate == null || dailyUsageDate.after(mostRecentDate)) {
                                mostRecentDate = dailyUsageDate
                            }
                            // If two entries share a date, the later one in input order wins.
                            dateMap[dailyUsageDate] = dailyUsage
                        }

                        // One entry per day up to the most recent date, empty where no usage was returned
                        while (!startDate.after(mostRecentDate)) {
                            // The lookup uses Date equality, so a returned date matches only if it
                            // is exactly the same instant as the stepped start date.
                            if (dateMap.containsKey(startDate)) {
                                filledInDailyUsages.add(dateMap[startDate]!!)
                            } else {
                                val temp = DailyUsage()
                                temp.setDate(startDate)
                                filledInDailyUsages.add(temp)
                            }
                            // Steps forward one calendar day. For example, a start on the 1st and
                            // a latest date on the 3rd yield entries for the 1st, 2nd and 3rd. A
                            // start after the latest date adds nothing.
                            val c = Calendar.getInstance()
                            c.time = startDate
                            c.add(Calendar.DATE, 1)
                            startDate = c.time
                        }
                    }
                    // Padding replaces the input, so any returned entry dated before startDate is
                    // left out.
                    usages = filledInDailyUsages
                }
                property.dailyUsages = usages
                property.isAnnotationsLoaded = false

                if (usages.isEmpty()) {
                    val fragment = presenter.fragment
                    fragment.hideEmptyView()
                    fragment.errorView.setVisibility(View.VISIBLE)
                    fragment.contentGroup.setVisibility(View.INVISIBLE)
                    fragment.staticGraph.setVisibility(View.INVISIBLE)
                    fragment.addAnnotationButton.setVisibility(View.INVISIBLE)

                    // Remove the current annotation view.
                    val currentAnnotationView = fragment.annotationView
                    // The annotation view may be absent, so removal happens only when one exists.
                    if (currentAnnotationView != null) {
                        fragment.annotationContainer.removeView(currentAnnotationView)
                    }
                } else {
                    if (property.hasAnnotations()) {
                        val usageInteractor = presenter.usageInteractor
                        // An annotated property is not reported as loaded here; the categories
                        // result goes to CategoriesSubscriber, and its subscription is kept on
                        // usageInteractor.
                        usageInteractor.subscription = usageInteractor.categoriesRepository.getCategories(consumerId, true).subscribe(CategoriesSubscriber(presenter))
                    } else {
                        presenter.onPropertyLoaded(property)
                    }
                }
            }
        }
    }
}
