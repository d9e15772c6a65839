/*
 * Stateless singleton reached through INSTANCE; the private constructor blocks any other instance.
 */
package colour;

/**
 * The single shared colour provider; it holds no state.
 */
public final class ColourProvider {
    public static final ColourProvider INSTANCE = new ColourProvider();

    private ColourProvider() {
    }
}
