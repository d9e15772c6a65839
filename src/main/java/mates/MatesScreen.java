package mates;

/**
 * Screen the component can inject; nothing in it is injected.
 */
public final class MatesScreen {
}
