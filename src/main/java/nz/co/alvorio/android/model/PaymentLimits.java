package nz.co.alvorio.android.model;

/**
 * The maximum and minimum payment amounts.
 */
public final class PaymentLimits
{
	/**
	 * Whole-currency bounds for a single payment, inclusive.
	 */
	public static final int MIN_PAYMENT_AMOUNT = 1;
	public static final int MAX_PAYMENT_AMOUNT = 5000;

	public static final PaymentLimits INSTANCE = new PaymentLimits();

	private PaymentLimits()
	{
	}
}
