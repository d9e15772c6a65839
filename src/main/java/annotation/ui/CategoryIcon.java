package annotation.ui;

/**
 * Plain holder of three public, mutable ints with no behaviour.
 */
public final class CategoryIcon {
    public int firstValue;
    public int secondValue;
    public int thirdValue;
}
