/*
 * A mutable holder whose view starts null until a caller assigns it.
 */
package bindings;

/**
 * Carries the view its injector is built for.
 */
public final class PaymentOptionsListFragmentInjector {
    public Object view;
}
