/*
 * Groups the notification type keys as string constants inside an annotation. SOURCE retention
 * means the compiler discards the annotation itself, while the constants remain ordinary
 * compile-time strings for comparing against incoming type values.
 */
package nz.co.alvorio.android.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface NotificationType
{
	public static final String SWITCH_YOUR_MATES = "switch_your_mates";
	public static final String LOW_POWER_BALANCE = "low_power_balance";
	public static final String FRIEND_REFERRAL_BONUS_GRANTED = "friend_referral_bonus_granted";
	public static final String AUTO_PAYMENT_PENDING = "auto_payment_pending";
	public static final String AUTO_PURCHASE_PENDING = "auto_purchase_pending";
	public static final String ESTIMATE_FINAL_BILL_REMINDER = "estimate_final_bill_reminder";
	public static final String METER_READ_IS_SCHEDULED = "meter_read_is_scheduled";
	public static final String NEW_PRODUCT_AVAILABLE = "new_product_available";
}
