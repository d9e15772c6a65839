/*
 * Carries one view, of any type, as the argument that selects the legend injector factory.
 */
package delegates;

/**
 * Holds the view an injector is built for.
 */
public final class LegendBinder {
    public final Object view;

    public LegendBinder(Object view) {
        this.view = view;
    }
}
