package screen;

/**
 * Marks the screen that deeplinks are routed to.
 */
public interface DeeplinkHost {
}
