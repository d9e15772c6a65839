package nz.co.alvorio.android.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Plain string constants stand in for enums; SOURCE retention means the annotations exist only at
 * compile time.
 */
public interface SimplePropertyIdentifier {

    @Retention(RetentionPolicy.SOURCE)
    @interface UtilityType {
        String ELECTRICITY = "electricity";
        String GAS = "gas";
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface MeterType {
        String BASIC = "basic";
        String SMART = "smart";
        /**
         * Value for a property whose meter type does not apply.
         */
        String NA = "na";
    }

    /**
     * Utility type of the property, one of {@link UtilityType}.
     *
     * @return utility type
     */
    String getUtilityType();

    /**
     * Name tied with the Property
     *
     * @return property Name
     */
    String getName();

    /**
     * Meter type of the property, one of {@link MeterType}.
     *
     * @return meter type
     */
    String getMeterType();

}
