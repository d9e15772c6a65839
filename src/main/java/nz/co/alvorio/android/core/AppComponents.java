/*
 * Holds the Environment and the AlvorioApplication together, each in a final field set once by the
 * constructor.
 */
package nz.co.alvorio.android.core;

public final class AppComponents {

    public final Environment environment;
    public final AlvorioApplication application;

    public AppComponents(Environment environment, AlvorioApplication application) {
        this.environment = environment;
        this.application = application;
    }
}
