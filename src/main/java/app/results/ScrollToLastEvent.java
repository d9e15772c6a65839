package app.results;

/**
 * Asks the powerpacks-used pager to show its last page.
 */
public final class ScrollToLastEvent {
}
