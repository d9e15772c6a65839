package app.results;

/**
 * Asks the powerpacks-used pager to post the period of the page in view.
 */
public final class CurrentItemEvent {
}
