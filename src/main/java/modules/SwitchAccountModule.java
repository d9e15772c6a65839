/*
 * The no-argument constructor leaves fragment null; the other constructor stores whatever it is
 * given.
 */
package modules;

/**
 * Holds the fragment for its injection scope, given either to the constructor or set afterwards.
 */
public final class SwitchAccountModule {
    public Object fragment;

    public SwitchAccountModule() {
    }

    public SwitchAccountModule(Object fragment) {
        this.fragment = fragment;
    }
}
