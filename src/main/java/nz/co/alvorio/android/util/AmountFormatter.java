package nz.co.alvorio.android.util;

import nz.co.alvorio.android.core.MoneyFormats;

public final class AmountFormatter {
    /**
     * Whole amounts use the format without cents; amounts with cents use the decimal format, for
     * example 5.0 against 5.25.
     */
    public static String format(float amount) {
        return formatAmount(amount);
    }

    public static String formatAmount(float amount) {
        // If there is no decimal part, drop the cents
        if (amount % 1 == 0f) return MoneyFormats.DECIMAL_CURRENCY_WHOLE.format(amount);
        return MoneyFormats.DECIMAL_CURRENCY.format(amount);
    }
}
