package annotation.ui;

/**
 * Plain holder of a category's icon resource ids, with no behaviour.
 */
public final class CategoryIcon {
    public int largeIconResId;
    public int selectedIconResId;
    public int iconResId;
    public int nameResId;
}
