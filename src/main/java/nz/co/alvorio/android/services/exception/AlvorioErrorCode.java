/*
 * Lists the numeric Alvorio error codes. AbstractServiceError.fromThrowable parses the digits
 * after a leading "E" in a response's error code and picks the first constant whose errorCode
 * equals them. AlvorioKnownError.matchesErrorCode then compares against the constant it picked.
 */
package nz.co.alvorio.android.services.exception;

/**
 * Enumeration of defined Alvorio error codes.
 */
public enum AlvorioErrorCode {
    /**
     * Shares 0 with the next constant, and the lookup stops at the first match in declaration
     * order, so a response code "E0" always resolves here and never to
     * ERROR_PURCHASE_CONSUMER_ID_INCORRECT.
     */
    ERROR_INCORRECT_PARAMETER(0),
    ERROR_PURCHASE_CONSUMER_ID_INCORRECT(0),
    ERROR_MUST_BE_IN_ARRAY_FORMAT(2),
    ERROR_REGISTER_NOT_FOUND(3),
    ERROR_NUMERICAL_VALUE_ONLY(4),
    ERROR_INSUFFICIENT_READINGS_FOR_REGISTER_QTY(5),
    ERROR_PURCHASE_PROPERTY_INACTIVE(9),
    ERROR_PURCHASE_CONSUMER_ID_NOT_FOUND(14),
    ERROR_INVALID_EMAIL_ADDRESS(11),
    ERROR_INVALID_PROMOTION(12),
    ERROR_PURCHASE_QUANTITY_INVALID(13),
    ERROR_UNKNOWN_APP(300),
    ERROR_UNKNOWN_LOGIN(301),
    ERROR_LOGIN_MFA_REQUIRED(302),
    ERROR_WRONG_PIN(306),
    ERROR_LOCKEDOUT_ACCOUNT(307),
    ERROR_PURCHASE_INVALID_PAYMENT_METHOD(308),
    ERROR_PURCHASE_OFFER_EXPIRED(310),
    ERROR_PURCHASE_DID_NOT_COMPLETE(311),
    ERROR_READINGS_NOT_ACCEPTED(312),
    ERROR_MUST_UPGRADE(313),
    ERROR_EMAIL_ADDRESS_NOT_VERIFIED(315),
    ERROR_PARAMETER_TOO_LONG(317),
    ERROR_NO_ACTIVE_PROPERTIES(318),
    ERROR_INVALID_DATE_RANGE(319),
    /**
     * Apart from that pair, declaration order does not affect lookup: "E321" and "E0321" both
     * parse to 321 and resolve to this constant.
     */
    ERROR_INVALID_OAUTH_TOKEN(321),
    ERROR_INSUFFICIENT_DATA_FOR_CUSTOMER(322),
    ERROR_REFERRAL_ALREADY_MADE(323),
    ERROR_REFERRAL_BLACKLISTED(325),
    ERROR_NO_CURRENT_PROMOTION(326),
    ERROR_RECORD_NOT_FOUND(327),
    ERROR_CATEGORY_OPERATION_FAILED(328),
    ERROR_ENGAGEMENT_LEVEL_NOT_SUPPORTED(330),
    ERROR_CURRENT_PERIOD_COSTS_MISSING(331),
    ERROR_PROVIDER_UNAVAILABLE(332),
    ERROR_PRODUCT_UNAVAILABLE(333),
    ERROR_TARIFF_PLAN_NOT_CONFIGURED(335),
    ERROR_WORST_CASE_SCENARIO(336),
    ERROR_CHANGE_PAYMENT_DATE_FAILED(338),
    ERROR_UNKNOWN_OAUTH_SIGNATURE_METHOD(901),
    ERROR_TOO_MANY_HOURLY_REQUESTS(902),
    ERROR_INVALID_OAUTH_CONSUMER(904),
    ERROR_NOTIFICATION_TEST_RATE_LIMIT(905),
    ERROR_FEATURE_NOT_ACTIVE_FOR_MARKER(906),
    ERROR_MIGRATED_CUSTOMER(908),
    ERROR_INVALID_ACCOUNT(907);

    /**
     * The numeric error code value.
     */
    public final int errorCode;

    /**
     * Private constructor that sets the error code value.
     */
    private AlvorioErrorCode(int errorCode) {
        // Compared with == against the parsed int; a code too large for int makes parseInt throw
        // first, so no constant is chosen.
        this.errorCode = errorCode;
    }
}
