package views;

/**
 * A shop product row as its presenter sees it.
 */
public interface ProductItemView {
    /** The product can be bought again in numDays days. */
    void setGetItInTheFuture(int numDays);
}
