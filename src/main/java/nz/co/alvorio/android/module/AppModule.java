package nz.co.alvorio.android.module;

/**
 * Application-wide module with no members, held as the owner by the application factories.
 */
public final class AppModule {
}
