/*
 * Declares the read and query surface of an account: balance figures, properties and their active
 * or open subsets, products, payment methods with pay-now and pay-later views, undelivered alerts
 * and the unread notification count. Only three methods change state: the E322 flag, the payment
 * method list and the unread notification count. Every other member returns or tests account data,
 * so implementations can keep the rest as fixed values and callers can query in any order.
 */
package nz.co.alvorio.android.model;

import java.util.List;

public interface AccountModel {
    boolean containsProperty(int propertyId);

    Property findActiveProperty(int propertyId);

    double getAbsBalance();

    String getAccountNumber();

    PeriodList getAccountReviews();

    String getAccountUtilityType();

    List<Property> getActiveProperties();

    double getBalance();

    String getBillingUnit();

    Property getDefaultProperty();

    double getDiscountVouchersBalance();

    String getExperience();

    List<Property> getOpenProperties();

    PaymentMethod getPayLaterPaymentMethod();

    List<PaymentMethod> getPayNowPaymentMethods();

    List<PaymentMethod> getPaymentMethods();

    float getPlanRatePercentDiscount();

    String getPowerCopy();

    String getPowerCopyAcronym();

    PaymentMethod getPreferredOrDefaultPaymentMethod();

    PaymentMethod getPreferredPaymentMethod();

    Product getProduct(int productId);

    List<Product> getProducts();

    Property getProperty(int propertyId, boolean activeOnly);

    List<Alert> getUndeliveredAlerts();

    int getUnreadNotificationCount();

    boolean hasActiveProperties();

    boolean hasMultipleActiveProperties();

    boolean hasOpenProperties();

    boolean hasPayLaterPaymentMethod();

    boolean hasPaymentMethod(PaymentMethod paymentMethod);

    boolean hasPaymentMethods();

    boolean hasValidPayNowMethod();

    boolean isInCredit();

    boolean isInE322State();

    boolean isInvoicedMonthly();

    boolean isOwing();

    void setIsInE322State(boolean isInE322State);

    void setPaymentMethods(List<PaymentMethod> paymentMethods);

    void setUnreadNotificationCount(int unreadNotificationCount);
}
