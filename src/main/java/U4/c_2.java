package U4;

/**
 * The tracker that the settings and customer service interactors are handed. They keep it and call
 * nothing on it, so it holds nothing.
 */
public final class c_2 {
}
