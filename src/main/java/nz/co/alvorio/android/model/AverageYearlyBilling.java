/*
 * Plain mutable holder for last year's averages: cost and kWh per day, the number of months
 * covered and the start date. Values go in through setters and come out unchanged through getters,
 * with no validation or derivation.
 */
package nz.co.alvorio.android.model;

import java.util.Date;

public class AverageYearlyBilling {
    private float lastYearAverageCostPerDay;
    private float lastYearAverageKWHPerDay;
    private int lastYearNumberOfMonths;
    private Date lastYearStartDate;

    public float getLastYearAverageCostPerDay() {
        return this.lastYearAverageCostPerDay;
    }

    public float getLastYearAverageKWHPerDay() {
        return this.lastYearAverageKWHPerDay;
    }

    public int getLastYearNumberOfMonths() {
        return this.lastYearNumberOfMonths;
    }

    public Date getLastYearStartDate() {
        return this.lastYearStartDate;
    }

    public void setLastYearAverageCostPerDay(float lastYearAverageCostPerDay) {
        this.lastYearAverageCostPerDay = lastYearAverageCostPerDay;
    }

    public void setLastYearAverageKWHPerDay(float lastYearAverageKWHPerDay) {
        this.lastYearAverageKWHPerDay = lastYearAverageKWHPerDay;
    }

    public void setLastYearNumberOfMonths(int lastYearNumberOfMonths) {
        this.lastYearNumberOfMonths = lastYearNumberOfMonths;
    }

    /**
     * Keeps the caller's Date reference, and getLastYearStartDate hands the same object back, so
     * mutating it changes this holder's value.
     */
    public void setLastYearStartDate(Date lastYearStartDate) {
        this.lastYearStartDate = lastYearStartDate;
    }
}
