/*
 * Returns the shared static INSTANCE, after failing fast with NullPointerException on a null
 * module.
 */
package nz.co.alvorio.android.module;


public final class PrimitivesFactory {
    public static com.google.common.primitives.a_2 provide(AppModule module) {
        module.getClass();
        return com.google.common.primitives.a_2.INSTANCE;
    }
}
