/*
 * Groups the payment method keys as string constants inside a source-retained annotation, which
 * the compiler discards while keeping the constants.
 */
package nz.co.alvorio.android.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PaymentMethodType
{
	public static final String BPAY = "bpay";
	public static final String CREDIT_CARD = "credit_card";
	public static final String DIRECT_DEBIT = "direct_debit";
	public static final String ONLINE_BANKING = "online_banking";
}
