/*
 * Holds account experience string values as constants of a source-retained annotation, which is
 * dropped at compile time while the constants stay usable.
 */
package nz.co.alvorio.android.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AccountExperience {
    public static final String COMPLEX = "advanced billing";
    public static final String SHOPPER = "shopper";
    public static final String SMOOTH_PAY = "smoothpay";
    public static final String VANILLA = "vanilla";
}
