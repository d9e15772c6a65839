/*
 * Lists the two account actions, each tied to the string code returned by getType.
 */
package nz.co.alvorio.android.model;

public enum ACTIONS {
    ENTER_READ("enter_read"),
    /**
     * getType returns "adjust_payment" in the singular, which differs from the constant's name, so
     * match on getType rather than name().
     */
    ADJUST_PAYMENTS("adjust_payment");

    private final String type;

    private ACTIONS(String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }
}
