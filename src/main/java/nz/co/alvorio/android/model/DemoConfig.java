/*
 * Immutable flag telling whether the app runs in demo mode, fixed at construction.
 */
package nz.co.alvorio.android.model;

public final class DemoConfig {

    private final boolean isDemo;

    public DemoConfig(boolean isDemo) {
        this.isDemo = isDemo;
    }

    public final boolean isDemo() {
        return isDemo;
    }
}
