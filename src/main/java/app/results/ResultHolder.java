/*
 * Generic class over type A with no fields or methods, so it carries no data.
 */
package app.results;

public final class ResultHolder<A> {
}
