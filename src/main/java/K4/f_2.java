package K4;

/**
 * The app configuration that the customer and account review interactors are handed. They keep it
 * and read nothing from it, so it holds nothing.
 */
public final class f_2 {
}
