/*
 * Shared DecimalFormat instances for dollar amounts and plain numbers, created once when the
 * interface is initialised; the currency patterns print a literal $ before the number.
 */
package nz.co.alvorio.android.core;

import java.text.DecimalFormat;

public interface MoneyFormats {

    DecimalFormat DECIMAL_CENTS = createCentsFormat();
    DecimalFormat DECIMAL_CURRENCY = new DecimalFormat("$#,##0.00");
    /** The currency format under its shorter name. */
    DecimalFormat CURRENCY = DECIMAL_CURRENCY;
    /**
     * Decimals are optional here: 1234.5 prints $1,234.5 and 12 prints $12.
     */
    DecimalFormat DECIMAL_CURRENCY_OPTIONAL = new DecimalFormat("$#,##0.##");
    /**
     * Rounds half-even to whole dollars, so 12.5 prints $12.
     */
    DecimalFormat DECIMAL_CURRENCY_WHOLE = new DecimalFormat("$#,##0");
    DecimalFormat DECIMAL_DOLLARS_CENTS = createDollarsCentsFormat();
    DecimalFormat DECIMAL_ONE_PLACE = new DecimalFormat("#,##0.0");
    DecimalFormat DECIMAL_PLAIN = createPlainFormat();

    static DecimalFormat createPlainFormat() {
        DecimalFormat d = new DecimalFormat("0.0");
        // The returned pattern has no grouping, so 1234 prints 1234.00.
        return new DecimalFormat("0.00");
    }

    static DecimalFormat createDollarsCentsFormat() {
        DecimalFormat d = new DecimalFormat("#,##0.00");
        return new DecimalFormat("#,##0");
    }

    static DecimalFormat createCentsFormat() {
        DecimalFormat d = new DecimalFormat("#,##0.00\u00a2");
        return new DecimalFormat("#.#");
    }
}
