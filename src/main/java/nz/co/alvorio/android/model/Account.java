/*
 * Models a customer account that Gson fills from the JSON keys named in SerializedName, and that
 * Android passes between components as a Parcelable. Several views are derived from the raw lists.
 * Active and open properties are filtered once and then cached. Valid, pay-now, pay-later and
 * preferred payment methods are filtered again on every call. Products, reviews, alerts and the
 * e322 flag are attached afterwards through setters. writeToParcel and the Parcel constructor must
 * handle fields in the same order.
 */
package nz.co.alvorio.android.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Account extends BaseModel implements AccountModel {

    /**
     * Source-only annotation carrying the two account type strings. getType returns whatever
     * string was parsed, and nothing here checks it against these values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        String BUSINESS = "business";
        String RESIDENTIAL = "residential";
    }

    @SerializedName("balance")
    private final double balance;

    @SerializedName("discount_vouchers_balance")
    private final double discountVouchersBalance;

    @SerializedName("maximum_top_up_amount")
    private Double maximumTopUpAmount;

    @SerializedName("billed_at_account_level")
    private final boolean billedAtAccountLevel;

    @SerializedName("credits_value")
    private final float creditsValue;

    @SerializedName("can_update_next_payment_date")
    private boolean canUpdateNextPaymentDate;

    @SerializedName("name")
    private final String accountName;

    @SerializedName("number")
    private final String accountNumber;

    @SerializedName("payment_methods")
    private List<PaymentMethod> paymentMethods;

    @SerializedName("plan_rates_percent_discount")
    private final float planRatePercentDiscount;

    @SerializedName("power_copy")
    private final String powerCopy;

    @SerializedName("power_copy_acronym")
    private final String powerCopyAcronym;

    @SerializedName("properties")
    private final List<Property> allProperties;

    /**
     * Built lazily by getOpenProperties and reused afterwards. It is not parcelled, so it is
     * rebuilt after unparcelling.
     */
    private List<Property> openProperties;

    /**
     * Built lazily by getActiveProperties and reused afterwards. It is not parcelled, so it is
     * rebuilt after unparcelling.
     */
    private List<Property> activeProperties;

    @SerializedName("savings_value")
    private final float savingsValue;

    @SerializedName("reporting_months")
    private final int savingsMonths;

    @SerializedName("type")
    private String type;

    @SerializedName("billing_unit")
    private String billingUnit;

    @SerializedName("experience")
    private String experience;

    @SerializedName("unread_notification_count")
    private int unreadNotificationCount;

    /**
     * Stays null until setProducts or unparcelling provides it.
     */
    private List<Product> products;

    private PeriodList accountReviews;

    private NotificationSettings notificationSettings;

    private List<Alert> undeliveredAlerts;

    /**
     * is the account in an e322 state
     */
    private boolean e322State;

    /**
     * balance arrives as a float and is widened to double. Fields missing from this parameter
     * list, such as type, experience, paymentMethods and products, keep their defaults until
     * parsed or set.
     */
    public Account(String accountNumber, String accountName, String powerCopy, String powerCopyAcronym, float balance, List<Property> allProperties, float savingsValue, float creditsValue, int savingsMonths, boolean billedAtAccountLevel, float planRatePercentDiscount, double discountVouchersBalance, String billingUnit, int unreadNotificationCount, Double maximumTopUpAmount) {
        this.accountNumber = accountNumber;
        this.accountName = accountName;
        this.powerCopy = powerCopy;
        this.powerCopyAcronym = powerCopyAcronym;
        this.balance = balance;
        this.allProperties = allProperties;
        this.savingsValue = savingsValue;
        this.creditsValue = creditsValue;
        this.savingsMonths = savingsMonths;
        this.billedAtAccountLevel = billedAtAccountLevel;
        this.planRatePercentDiscount = planRatePercentDiscount;
        this.discountVouchersBalance = discountVouchersBalance;
        this.billingUnit = billingUnit;
        this.unreadNotificationCount = unreadNotificationCount;
        this.maximumTopUpAmount = maximumTopUpAmount;
    }

    public boolean canUpdateNextPaymentDate() {
        return canUpdateNextPaymentDate;
    }

    @Override
    public boolean containsProperty(int consumerId) {
        // Only active properties count (active or outbound), so a consumer id that exists only on
        // an inactive property returns false.
        for (Property property : getActiveProperties()) {
            if (property.getConsumerId() == consumerId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Property findActiveProperty(int consumerId) {
        // Returns the first active property with this consumer id, or null.
        for (Property property : getActiveProperties()) {
            if (property.getConsumerId() == consumerId) {
                return property;
            }
        }
        return null;
    }

    @Override
    public double getAbsBalance() {
        return Math.abs(balance);
    }

    @Override
    public String getAccountNumber() {
        return this.accountNumber;
    }

    public String getAccountName() {
        return this.accountName;
    }

    @Override
    public PeriodList getAccountReviews() {
        return accountReviews;
    }

    @Override
    public String getAccountUtilityType() {
        // Examples: one gas and one electricity property give "multiple", and only gas gives
        // "gas". Only electricity, no active properties, or only null or other utility types all
        // give "electricity".
        boolean hasGas = false;
        boolean hasElectric = false;
        for (Property property : getActiveProperties()) {
            if (property.getUtilityType() != null) {
                switch (property.getUtilityType()) {
                    case "gas":
                        hasGas = true;
                        break;
                    case "electricity":
                        hasElectric = true;
                        break;
                }
            }
        }

        if (hasGas && hasElectric) {
            return "multiple";
        } else if (hasGas) {
            return "gas";
        } else {
            return "electricity";
        }
    }

    @Override
    public List<Property> getActiveProperties() {
        // The cache is built once from allProperties, so later status changes on those properties
        // are not reflected. Callers get a read-only view of it.
        if (activeProperties == null) {
            activeProperties = new ArrayList<Property>();

            for (Property property : allProperties) {
                if (property.isActive() || property.isOutbound()) {
                    activeProperties.add(property);
                }
            }
        }

        return Collections.unmodifiableList(activeProperties);
    }

    @Override
    public double getBalance() {
        return balance;
    }

    @Override
    public String getBillingUnit() {
        return billingUnit;
    }

    public float getCreditsValue() {
        return creditsValue;
    }

    @Override
    public Property getDefaultProperty() {
        // An empty property list gives null rather than an exception.
        if (allProperties.isEmpty()) {
            return null;
        }
        // Sorting a copy leaves allProperties in its original order. The result is whichever
        // property PropertyStatusComparator puts first.
        List<Property> allPropertiesClone = new ArrayList<Property>(allProperties);
        Collections.sort(allPropertiesClone, new PropertyStatusComparator());
        return allPropertiesClone.get(0);
    }

    /**
     * @return vouchers balance
     */
    @Override
    public double getDiscountVouchersBalance() {
        return discountVouchersBalance;
    }

    public Date getEarliestStartDate() {
        Date startDate;
        // The search starts from the current time. With no properties, or none with an earlier
        // non-null start date, the result is now. Example: one property with a null date and one
        // started last year give last year's date.
        Date earliestStartDate = new Date();
        for (Property property : allProperties) {
            startDate = property.getStartDate();
            if (startDate != null && startDate.before(earliestStartDate)) {
                earliestStartDate = startDate;
            }
        }
        return earliestStartDate;
    }

    @Override
    public String getExperience() {
        return experience;
    }

    public ExperienceType getExperienceType() {
        return ExperienceType.forName(getExperience());
    }

    public Double getMaximumTopUpAmount() {
        return maximumTopUpAmount;
    }

    /**
     * @return all properties that are not archived and not outbound without available usage data
     */
    @Override
    public List<Property> getOpenProperties() {
        // Unlike getActiveProperties, this returns the cached list itself rather than a read-only
        // view, so changes made by a caller show up in later calls and in hasOpenProperties.
        if (openProperties == null) {
            openProperties = new ArrayList<Property>();

            for (Property property : allProperties) {
                if (!property.isArchived() && !property.isOutboundWithoutAvailableUsageData()) {
                    openProperties.add(property);
                }
            }
        }
        return openProperties;
    }

    @Override
    public PaymentMethod getPayLaterPaymentMethod() {
        // Only valid methods are searched, and the method throws IllegalStateException instead of
        // returning null when none of them is pay-later.
        for (PaymentMethod paymentMethod : getPaymentMethods()) {
            if (paymentMethod.isPayLaterType()) {
                return paymentMethod;
            }
        }

        throw new IllegalStateException("Pay Later method does not exist.");
    }

    @Override
    public List<PaymentMethod> getPayNowPaymentMethods() {
        // Builds a new list on each call from the valid methods that are not pay-later.
        List<PaymentMethod> payNowPaymentMethods = new ArrayList<>();
        for (PaymentMethod paymentMethod : getPaymentMethods()) {
            if (!paymentMethod.isPayLaterType()) {
                payNowPaymentMethods.add(paymentMethod);
            }
        }

        return payNowPaymentMethods;
    }

    @Override
    public List<PaymentMethod> getPaymentMethods() {
        // Filters the raw list into a new list on every call. The raw field still keeps invalid
        // methods, which some has-methods below scan directly.
        List<PaymentMethod> validPaymentMethods = new ArrayList<>();
        for (PaymentMethod paymentMethod : paymentMethods) {
            if (paymentMethod.isValid()) {
                validPaymentMethods.add(paymentMethod);
            }
        }
        return validPaymentMethods;
    }

    @Override
    public float getPlanRatePercentDiscount() {
        return planRatePercentDiscount;
    }

    @Override
    public String getPowerCopy() {
        return this.powerCopy;
    }

    @Override
    public String getPowerCopyAcronym() {
        return this.powerCopyAcronym;
    }

    /**
     * If a preferred payment method does not exist then the first valid payment method is used.
     *
     * @return The preferred or first valid payment method entity, or null if none exists
     */
    @Override
    public PaymentMethod getPreferredOrDefaultPaymentMethod() {
        PaymentMethod paymentMethod = getPreferredPaymentMethod();

        List<PaymentMethod> paymentMethods = getPaymentMethods();

        // Example: valid methods A and B, neither preferred, give A. With no valid methods and no
        // preferred one, the result is null.
        if (paymentMethod == null && !paymentMethods.isEmpty()) {
            paymentMethod = paymentMethods.get(0);
        }

        return paymentMethod;
    }

    /**
     * Returns the preferred payment method entity.
     *
     * @return The preferred valid payment method entity, or null if it does not exist.
     */
    @Override
    public PaymentMethod getPreferredPaymentMethod() {
        for (PaymentMethod paymentMethod : getPaymentMethods()) {
            if (paymentMethod.isPreferred() && paymentMethod.isValid()) {
                return paymentMethod;
            }
        }

        return null;
    }

    @Override
    public Product getProduct(int productId) {
        // Before products are loaded, null is returned, exactly as for an unknown product id.
        if (products != null) {
            for (Product product : products) {
                if (product.getProductId() == productId) {
                    return product;
                }
            }
        }
        return null;
    }

    /**
     * Null until the products are fetched, so the data provider counts them as not yet loaded.
     */
    @Override
    public List<Product> getProducts() {
        return products;
    }

    @Override
    public Property getProperty(int consumerId, boolean includeArchived) {
        // The loop stops at the first matching consumer id. If that property is archived and
        // includeArchived is false, the result is null even when a later entry has the same id.
        if (allProperties != null) {
            for (Property property : allProperties) {
                if (property.getConsumerId() == consumerId) {
                    if (includeArchived || !property.isArchived()) {
                        return property;
                    }
                    break;
                }
            }
        }
        return null;
    }

    public int getSavingsMonths() {
        return savingsMonths;
    }

    public float getSavingsValue() {
        return savingsValue;
    }

    public String getType() {
        return type;
    }

    @Override
    public List<Alert> getUndeliveredAlerts() {
        return undeliveredAlerts;
    }

    @Override
    public int getUnreadNotificationCount() {
        return unreadNotificationCount;
    }

    @Override
    public boolean hasActiveProperties() {
        // Both hasActiveProperties and hasMultipleActiveProperties build or reuse the
        // active-property cache.
        return !getActiveProperties().isEmpty();
    }

    public boolean hasFeedIn() {
        // Only open properties are checked.
        for (Property property : getOpenProperties()) {
            if (property.isFeedInAndUserHasSmartMeter()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasMultipleActiveProperties() {
        return getActiveProperties().size() > 1;
    }

    @Override
    public boolean hasOpenProperties() {
        return !getOpenProperties().isEmpty();
    }

    @Override
    public boolean hasPayLaterPaymentMethod() {
        // Scans the raw list, so an invalid pay-later method still counts here.
        for (PaymentMethod paymentMethod : paymentMethods) {
            if (paymentMethod.isPayLaterType()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean hasPaymentMethod(PaymentMethod checkPaymentMethod) {
        for (PaymentMethod paymentMethod : paymentMethods) {
            // Compares against the raw list with PaymentMethod.equals, invalid entries included.
            if (paymentMethod.equals(checkPaymentMethod)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean hasPaymentMethods() {
        // The null check comes first because getPaymentMethods iterates the field. The result is
        // true only when at least one valid method exists.
        return paymentMethods != null && !getPaymentMethods().isEmpty();
    }

    public boolean hasTouProperty() {
        for (Property property : getOpenProperties()) {
            if (property.isFullTouPricing()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasValidPayNowMethod() {
        // True when any raw entry is both valid and not pay-later.
        for (PaymentMethod paymentMethod : paymentMethods) {
            if (paymentMethod.isValid() && !paymentMethod.isPayLaterType()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isInCredit() {
        // A zero balance is neither in credit nor owing.
        return balance > 0;
    }

    @Override
    public boolean isInE322State() {
        return e322State;
    }

    @Override
    public boolean isInvoicedMonthly() {
        // Monthly invoicing is the inverse of billedAtAccountLevel.
        return !billedAtAccountLevel;
    }

    @Override
    public boolean isOwing() {
        return balance < 0;
    }

    /**
     * @return map of consumer id to property for all properties
     */
    public SparseArray<Property> newPropertyNameMap() {
        SparseArray<Property> propertyNameMap = new SparseArray<>();
        // Keyed by consumer id; if two properties share an id, the later one replaces the earlier.
        if (allProperties != null) {
            for (Property property : allProperties) {
                propertyNameMap.put(property.getConsumerId(), property);
            }
        }
        return propertyNameMap;
    }

    public void setAccountReviews(PeriodList accountReviews) {
        this.accountReviews = accountReviews;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    @Override
    public void setIsInE322State(boolean isInE322State) {
        this.e322State = isInE322State;
    }

    @Override
    public void setPaymentMethods(List<PaymentMethod> paymentMethodList) {
        this.paymentMethods = paymentMethodList;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public Account setUndeliveredAlerts(List<Alert> undeliveredAlerts) {
        this.undeliveredAlerts = undeliveredAlerts;

        return this;
    }

    @Override
    public void setUnreadNotificationCount(int unreadNotificationCount) {
        this.unreadNotificationCount = unreadNotificationCount;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This order must match Account(Parcel) field for field, and booleans travel as one byte,
        // 1 or 0. Adding or moving a field means making the same change in both places.
        out.writeString(accountName);
        out.writeString(accountNumber);
        out.writeString(powerCopy);
        out.writeString(powerCopyAcronym);
        out.writeDouble(balance);
        out.writeTypedList(allProperties);
        out.writeString(experience);
        out.writeFloat(savingsValue);
        out.writeFloat(creditsValue);
        out.writeInt(savingsMonths);
        out.writeTypedList(paymentMethods);
        out.writeParcelable(notificationSettings, flags);
        out.writeTypedList(products);
        out.writeParcelable(accountReviews, flags);
        out.writeTypedList(undeliveredAlerts);
        out.writeByte((byte) (billedAtAccountLevel ? 1 : 0));
        out.writeFloat(planRatePercentDiscount);
        out.writeDouble(discountVouchersBalance);
        out.writeString(type);
        out.writeString(billingUnit);
        out.writeInt(unreadNotificationCount);
        out.writeByte((byte) (e322State ? 1 : 0));
    }

    /**
     * Reads in writeToParcel's order. The cached property lists start null and are rebuilt on
     * first use.
     */
    public Account(Parcel in) {
        accountName = in.readString();
        accountNumber = in.readString();
        powerCopy = in.readString();
        powerCopyAcronym = in.readString();
        balance = in.readDouble();
        allProperties = in.createTypedArrayList(Property.CREATOR);
        experience = in.readString();
        savingsValue = in.readFloat();
        creditsValue = in.readFloat();
        savingsMonths = in.readInt();
        paymentMethods = in.createTypedArrayList(PaymentMethod.CREATOR);
        notificationSettings = in.readParcelable(NotificationSettings.class.getClassLoader());
        products = in.createTypedArrayList(Product.CREATOR);
        accountReviews = in.readParcelable(PeriodList.class.getClassLoader());
        undeliveredAlerts = in.createTypedArrayList(Alert.CREATOR);
        billedAtAccountLevel = in.readByte() != 0;
        planRatePercentDiscount = in.readFloat();
        discountVouchersBalance = in.readDouble();
        type = in.readString();
        billingUnit = in.readString();
        unreadNotificationCount = in.readInt();
        e322State = in.readByte() != 0;
    }

    /**
     * Parcelable needs this factory, and readParcelable and createTypedArrayList use it to rebuild
     * Accounts.
     */
    public static final Parcelable.Creator<Account> CREATOR = new Parcelable.Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel in) {
            return new Account(in);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };
}
