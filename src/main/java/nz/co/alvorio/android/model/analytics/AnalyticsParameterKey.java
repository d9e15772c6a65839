/*
 * Analytics parameter keys, each paired with the human-readable label that getDescription returns.
 * The labels are lowercase and may contain spaces, so NUMBER_IN_CART gives "number in cart".
 */
package nz.co.alvorio.android.model.analytics;

public enum AnalyticsParameterKey {

    DESTINATION("destination"),
    ERROR("error"),
    LINK_NAME("link name"),
    METER_TYPE("meter type"),
    NUMBER_IN_CART("number in cart"),
    PAGE("page"),
    PAYMENT_METHOD("payment method"),
    PAYMENT_TYPE("payment type"),
    PHONE_NUMBER("phone number"),
    PRODUCT("product"),
    SCREEN("screen"),
    URL("url"),
    UTILITY_TYPE("utility type"),
    LABEL("label"),
    CATEGORY_LABEL("category label");

    private final String description;

    AnalyticsParameterKey(String description) {
        this.description = description;
    }

    public final String getDescription() {
        return this.description;
    }
}
