/*
 * Keeps three independent fields: select sets period and index together, the date is set
 * separately and survives a period change, and clear returns all three to nothing.
 */
package period;

import java.util.Date;

import nz.co.alvorio.android.model.BillingPeriod;

/**
 * The billing period and day selected on the dashboard, shared by its tabs. No period is selected
 * while the index is -1.
 */
public final class PeriodModel {
    private BillingPeriod selectedPeriod;
    private int selectedIndex = -1;
    private Date selectedDate;

    public void select(BillingPeriod period, int index) {
        selectedPeriod = period;
        selectedIndex = index;
    }

    public void selectPeriod(BillingPeriod period, int index) {
        select(period, index);
    }

    /**
     * selectDate, onDateSelected and setSelectedDate all just store the date.
     */
    public void selectDate(Date date) {
        selectedDate = date;
    }

    /** A day picked on a graph becomes the selected date. */
    public void onDateSelected(Date date) {
        selectDate(date);
    }

    public void setSelectedDate(Date date) {
        selectedDate = date;
    }

    public Date getSelectedDate() {
        return selectedDate;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * The selected period as the graphs centre it: its position in the account's reviews, or -1
     * when none is selected.
     */
    public int getSelectedPeriodId() {
        // Returns the same value as getSelectedIndex.
        return selectedIndex;
    }

    public boolean hasPeriods() {
        // This tests the period, not the index, so after select(null, 2) it is false while
        // getSelectedIndex returns 2.
        return selectedPeriod != null;
    }

    public boolean isAvailable() {
        return hasPeriods();
    }

    public void clear() {
        selectedPeriod = null;
        selectedIndex = -1;
        selectedDate = null;
    }
}
