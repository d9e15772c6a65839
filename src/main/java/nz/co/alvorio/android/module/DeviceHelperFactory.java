/*
 * Returns a new DeviceHelper on each call once the module is known to be non-null.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import nz.co.alvorio.android.util.DeviceHelper;

public final class DeviceHelperFactory
        implements Factory {
    public final AppModule module;

    public DeviceHelperFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        // Throws NullPointerException when the module is null.
        module.getClass();
        return new DeviceHelper();
    }

}
