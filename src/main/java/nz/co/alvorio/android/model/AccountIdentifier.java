/*
 * Nests a source-retained annotation whose string constants name the utility types an account
 * reports, including one for several utilities.
 */
package nz.co.alvorio.android.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface AccountIdentifier {

    @Retention(RetentionPolicy.SOURCE)
    @interface AccountUtilityType {
        String ELECTRICITY = "electricity";
        String GAS = "gas";
        String MULTIPLE = "multiple";
    }
}
