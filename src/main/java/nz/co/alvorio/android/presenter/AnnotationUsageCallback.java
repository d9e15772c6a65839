/*
 * Turns the half-hour usage for an annotation's time span into a total of units and cost for the
 * annotation screen. The interactor delivers the day list to onUsagesLoaded. That method stores
 * the list on the selected property, maps the annotation's start and end to day indices in that
 * list and to half-hour slots within those days, then sums each slot's reading priced at that
 * day's average cost per unit. A missing day, unmeasured slot or missing daily total gives the
 * empty state instead of a partial figure.
 */
package nz.co.alvorio.android.presenter;

import android.view.View;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import dates.DateUtils2;
import org.greenrobot.eventbus.EventBus;
import nz.co.alvorio.android.core.MoneyFormats;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.interactor.HalfHourUsageInteractor;
import nz.co.alvorio.android.model.Account;
import nz.co.alvorio.android.model.Annotation;
import nz.co.alvorio.android.model.DailyUsage;
import nz.co.alvorio.android.model.HalfHourUsage;
import nz.co.alvorio.android.model.Property;
import nz.co.alvorio.android.ui.dailyusage.AnnotationSingleFragment;
import app.crypto.BillingUnitFormatter;

public final class AnnotationUsageCallback implements HalfHourUsageInteractor.HalfHourUsageCallback {
    public final HalfHourUsageInteractor interactor;
    public final AnnotationSingleFragment fragment;
    public final UserSession session;
    public final EventBus bus;
    public final Annotation annotation;
    /**
     * Gives the unit name shown after the total, chosen per account.
     */
    public final BillingUnitFormatter labeler;
    public int usageIndex;

    public AnnotationUsageCallback(AnnotationSingleFragment fragment, EventBus bus, UserSession session, Annotation annotation, HalfHourUsageInteractor interactor, BillingUnitFormatter labeler) {
        this.fragment = fragment;
        this.bus = bus;
        this.session = session;
        this.annotation = annotation;
        this.interactor = interactor;
        this.labeler = labeler;
    }

    // Index of the half-hour slot within the day (0..47) for the given time.
    public static int halfHourIndexOf(Date date) {
        // Uses the default time zone, so the slot follows the device's wall clock for that
        // instant.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // A minute of 30 or more adds one, so 13:30 and 13:45 both give 27.
        return (calendar.get(Calendar.HOUR_OF_DAY) * 2) + (calendar.get(Calendar.MINUTE) >= 30 ? 1 : 0);
    }

    @Override // nz.co.alvorio.android.interactor.HalfHourUsageInteractor.HalfHourUsageCallback
    public final void onUsagesLoaded(List<HalfHourUsage> list) {
        boolean endsAtMidnight;
        // Stored before the empty check, so an empty load also replaces the property's earlier
        // usages.
        this.session.getSelectedProperty().setHalfHourUsages(list);
        Property selectedProperty = this.session.getSelectedProperty();
        Account selectedAccount = this.session.getSelectedAccount();
        if (list.isEmpty()) {
            this.fragment.chartContainer.setVisibility(View.GONE);
            this.fragment.emptyView.setVisibility(View.VISIBLE);
            this.fragment.messageView.setText(2131886200);
            return;
        }
        Annotation annotation = this.annotation;
        Date startDate = annotation.getStartDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(annotation.getEndDate());
        // An end time exactly at midnight belongs to the previous day, and endsAtMidnight makes
        // that day count to its last interval.
        if (!annotation.getEndDate().after(DateUtils2.truncateToDay(annotation.getEndDate()))) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            endsAtMidnight = true;
        } else {
            endsAtMidnight = false;
        }
        // For an end at midnight on 3 March this is midnight on 2 March, whose slot index is 0 but
        // which is read to its last interval.
        Date endDate = calendar.getTime();
        Date usageDate = list.get(list.size() - 1).getUsageDate();
        // Only proceeds when both the start and the adjusted end fall on or before the last day
        // loaded; otherwise the fallthrough below shows the no-data message.
        if (DateUtils2.compareDates(startDate, usageDate) <= 0 && DateUtils2.compareDates(endDate, usageDate) <= 0) {
            int indexOfHalfHour = selectedProperty.indexOfHalfHour(startDate);
            int indexOfHalfHour2 = selectedProperty.indexOfHalfHour(endDate);
            if (indexOfHalfHour < 0 || indexOfHalfHour2 < 0) {
                this.fragment.showEmptyState();
                return;
            }
            // The day indices must be exactly as far apart as the calendar days, so a span from 1
            // to 3 March needs indices two apart, such as 4 and 6.
            if (indexOfHalfHour2 - indexOfHalfHour != DateUtils2.daysBetween(DateUtils2.truncateToDay(startDate), DateUtils2.truncateToDay(endDate))) {
                this.fragment.showEmptyState();
                return;
            }
            int startSlot = halfHourIndexOf(startDate);
            int endSlot = halfHourIndexOf(endDate);
            float units;
            double cost;
            if (indexOfHalfHour < 0 || indexOfHalfHour2 >= list.size()) {
                units = 0.0f;
                cost = 0.0d;
            } else {
                int day = indexOfHalfHour;
                units = 0.0f;
                cost = 0.0d;
                // Units doubles as the result flag: -1 marks a missing day, daily total or reading
                // and stops both loops.
                while (day <= indexOfHalfHour2) {
                    HalfHourUsage halfHourUsage = list.get(day);
                    if (halfHourUsage == null) {
                        units = -1.0f;
                        break;
                    } else {
                        DailyUsage dailyUsage = selectedProperty.findDailyUsage(halfHourUsage.getUsageDate());
                        if (dailyUsage == null) {
                            units = -1.0f;
                            break;
                        } else {
                            // Each day is priced at its own average, its cost divided by its
                            // units.
                            double pricePerUnit = dailyUsage.getCost() / dailyUsage.getUnits();
                            int[] intervals = halfHourUsage.getIntervals();
                            int[] sources = halfHourUsage.getSources();
                            list.get(day).getUsageDate().toString();
                            // The start slot is inclusive and the end slot exclusive, so 13:30 to
                            // 15:00 on one day reads slots 27, 28 and 29.
                            int slot = day == indexOfHalfHour ? startSlot : 0;
                            int length = day == indexOfHalfHour2 && !endsAtMidnight ? endSlot : intervals.length;
                            while (true) {
                                if (slot >= length) {
                                    break;
                                }
                                // A non-positive source marks the interval as not measured.
                                if (sources[slot] <= 0) {
                                    units = -1.0f;
                                    break;
                                } else {
                                    int interval = intervals[slot];
                                    cost += interval * pricePerUnit;
                                    units += interval;
                                    slot++;
                                }
                            }
                            if (units < 0.0f) {
                                break;
                            }
                            day++;
                        }
                    }
                }
            }
            Objects.toString(annotation.getStartDate());
            Objects.toString(annotation.getEndDate());
            if (units < 0.0f) {
                this.fragment.showEmptyState();
                return;
            } else {
                String unitLabel = this.labeler.getUnitLabel(selectedAccount);
                // Both sums are in thousandths of the shown figures, so intervals totalling 12500
                // display as 12.5 with one decimal place.
                this.fragment.unitsLabel.setText(this.fragment.getResources().getString(2131886195, String.format("%1$.1f", Float.valueOf(units / 1000.0f)), unitLabel));
                this.fragment.costLabel.setText(MoneyFormats.DECIMAL_CURRENCY.format(cost / 1000.0d));
                return;
            }
        }
        // Reached when the span runs past the loaded days, with the same display as an empty list.
        this.fragment.chartContainer.setVisibility(View.GONE);
        this.fragment.emptyView.setVisibility(View.VISIBLE);
        this.fragment.messageView.setText(2131886200);
    }
}
