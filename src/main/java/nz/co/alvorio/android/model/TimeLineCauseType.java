/*
 * Source-only string constants for a timeline event's cause type value.
 */
package nz.co.alvorio.android.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TimeLineCauseType {

    String PRODUCT = "Product";
}
