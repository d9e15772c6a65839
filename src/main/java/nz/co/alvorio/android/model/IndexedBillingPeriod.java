package nz.co.alvorio.android.model;

/**
 * Represents a billing period object that also contains
 * the index position of the usage associated with it.
 */
public class IndexedBillingPeriod extends BillingPeriod {

    private final int index;

    /**
     * Constructs an indexed billing period using the provided billing period object
     * and the supplied index.
     *
     * @param billingPeriod the billing period object to use.
     * @param index the index to add.
     */
    public IndexedBillingPeriod(BillingPeriod billingPeriod, int index) {
        // Copies the fields of the given period through the superclass constructor.
        super(billingPeriod);
        this.index = index;
    }

    /**
     * Returns the index value associated with this indexed billing period.
     *
     * @return an integer.
     */
    public int getIndex() {
        return index;
    }
}
