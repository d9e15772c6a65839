package nz.co.alvorio.android.module;

/**
 * Module with no members, taken by a component factory that no screen calls.
 */
public final class UsageStatsModule {
}
