package nz.co.alvorio.android.module;

/**
 * Module with no members, held as the owner by the factories that take it.
 */
public final class UpdateModule {
}
