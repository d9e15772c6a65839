/*
 * Holds two constant int arrays of attribute ids, used as given.
 */
package attrs;

public final class AttrIds {
    public static final int[] attrs = {2130969157, 2130969548};
    public static final int[] layoutAttrs = {16842931, 2130969168, 2130969169, 2130969171, 2130969221, 2130969233, 2130969234};
}
