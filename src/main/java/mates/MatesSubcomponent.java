package mates;

/**
 * Child injector that no screen asks for; it has nothing to inject.
 */
public interface MatesSubcomponent {
}
