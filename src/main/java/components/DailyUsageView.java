package components;

/**
 * Marks a fragment that is one of the usage tabs of the home screen.
 */
public interface DailyUsageView extends homescreen.HomeSection {
}
