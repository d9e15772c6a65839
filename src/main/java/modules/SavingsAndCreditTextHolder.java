/*
 * All three fields are public and mutable and start null; the colour is a boxed Integer.
 */
package modules;

/**
 * Plain holder for the screen, view or toolbar colour that its user needs to pass on.
 */
public final class SavingsAndCreditTextHolder {
    public Object activity;
    public Object view;
    public Integer color;
}
