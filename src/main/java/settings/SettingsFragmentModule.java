package settings;

/**
 * Module with no members, taken by a component factory that no screen calls.
 */
public final class SettingsFragmentModule {
}
