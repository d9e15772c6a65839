/*
 * Unit label strings for measured quantities, grouped in a source-only annotation.
 */
package nz.co.alvorio.android.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention( RetentionPolicy.SOURCE )
public @interface BillingUnit
{
	String KWH = "kWh";
	String MJ = "MJ";
	String UNITS = "Units";
}
