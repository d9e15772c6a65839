/*
 * Collects account fields through chained setters, each returning the builder, and createAccount
 * then turns them into one Account. Fields left unset reach the Account as Java defaults: zero for
 * numbers, false for the flag, and null for strings and for the boxed maximum top-up amount.
 * Properties default to an empty list instead. Experience is not a constructor argument, so it is
 * applied to the new Account afterwards.
 */
package nz.co.alvorio.android.model;

import java.util.LinkedList;
import java.util.List;

public class AccountBuilder {
    private String accountName;
    private String accountNumber;
    private float balance;
    private boolean billedAtAccountLevel;
    private String billingUnit;
    private float creditsValue;
    private double discountVouchersBalance;
    private String experience;
    /**
     * Boxed, so an unset or absent limit passes through as null rather than zero.
     */
    private Double maximumTopUpAmount;
    private float planRatePercentDiscount;
    private String powerCopy;
    private String powerCopyAcronym;
    /**
     * Starts as an empty list, so an account built without any setProperties call gets an empty
     * list rather than null.
     */
    private List<Property> properties = new LinkedList<Property>();
    private int savingsMonths;
    private float savingsValue;
    private int unreadNotificationsCount;

    public Account createAccount() {
        // Arguments follow the Account constructor's parameter order, not the field declaration
        // order here. Several share types (float, String), so swapping two would still compile and
        // silently mix values.
        Account account = new Account(this.accountNumber, this.accountName, this.powerCopy, this.powerCopyAcronym, this.balance, this.properties, this.savingsValue, this.creditsValue, this.savingsMonths, this.billedAtAccountLevel, this.planRatePercentDiscount, this.discountVouchersBalance, this.billingUnit, this.unreadNotificationsCount, this.maximumTopUpAmount);
        // Experience is set after construction because the constructor call above takes no
        // experience argument.
        account.setExperience(this.experience);
        return account;
    }

    public AccountBuilder setAccountName(String accountName) {
        this.accountName = accountName;
        return this;
    }

    public AccountBuilder setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
        return this;
    }

    public AccountBuilder setBalance(float balance) {
        this.balance = balance;
        return this;
    }

    public AccountBuilder setBilledAtAccountLevel(boolean billedAtAccountLevel) {
        this.billedAtAccountLevel = billedAtAccountLevel;
        return this;
    }

    public AccountBuilder setBillingUnit(String billingUnit) {
        this.billingUnit = billingUnit;
        return this;
    }

    public AccountBuilder setCreditsValue(float creditsValue) {
        this.creditsValue = creditsValue;
        return this;
    }

    public AccountBuilder setDiscountVouchersBalance(double discountVouchersBalance) {
        this.discountVouchersBalance = discountVouchersBalance;
        return this;
    }

    public AccountBuilder setExperience(String experience) {
        this.experience = experience;
        return this;
    }

    public AccountBuilder setMaximumTopUpAmount(Double maximumTopUpAmount) {
        this.maximumTopUpAmount = maximumTopUpAmount;
        return this;
    }

    public AccountBuilder setPlanRatePercentDiscount(float planRatePercentDiscount) {
        this.planRatePercentDiscount = planRatePercentDiscount;
        return this;
    }

    public AccountBuilder setPowerCopy(String powerCopy) {
        this.powerCopy = powerCopy;
        return this;
    }

    public AccountBuilder setPowerCopyAcronym(String powerCopyAcronym) {
        this.powerCopyAcronym = powerCopyAcronym;
        return this;
    }

    /**
     * Copies the array into a fresh LinkedList in array order, then delegates to the list
     * overload. Later changes to the array do not reach the builder.
     */
    public AccountBuilder setProperties(Property[] properties) {
        List<Property> list = new LinkedList<>();
        for (Property property : properties) {
            list.add(property);
        }
        return setProperties(list);
    }

    /**
     * Stores the given list reference itself, so the list handed to the Account constructor is the
     * caller's own object.
     */
    public AccountBuilder setProperties(List<Property> properties) {
        this.properties = properties;
        return this;
    }

    public AccountBuilder setSavingsMonths(int savingsMonths) {
        this.savingsMonths = savingsMonths;
        return this;
    }

    public AccountBuilder setSavingsValue(float savingsValue) {
        this.savingsValue = savingsValue;
        return this;
    }

    public AccountBuilder setUnreadNotificationsCount(int unreadNotificationsCount) {
        this.unreadNotificationsCount = unreadNotificationsCount;
        return this;
    }
}
