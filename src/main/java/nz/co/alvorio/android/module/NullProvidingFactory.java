/*
 * Its get null-checks the module, throwing NullPointerException if it is absent, and otherwise
 * always returns null.
 */
package nz.co.alvorio.android.module;

import modules.Module;

public final class NullProvidingFactory implements dagger.internal.Factory {
    public final Module module;

    public NullProvidingFactory(Module module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        this.module.getClass();
        return null;
    }
}
