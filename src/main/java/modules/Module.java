package modules;

/**
 * Module with no members, held by the factory that runs before the RestAdapter is built.
 */
public final class Module {
}
