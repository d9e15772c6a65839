/*
 * Mutable record pairing a result state with a quantity and a name.
 */
package app.results;

public final class ActionState {
    public ResultState state;
    public int quantity;
    public String name;
}
