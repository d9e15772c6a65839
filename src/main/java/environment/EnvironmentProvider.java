/*
 * Reads the application's static current environment on each call, so it reflects whatever was
 * last assigned there.
 */
package environment;

import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.core.Environment;

/**
 * Tells which server environment the app talks to now.
 */
public final class EnvironmentProvider {

    public Environment getEnvironment() {
        return AlvorioApplication.currentEnvironment;
    }
}
