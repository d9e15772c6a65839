package app.di;

/**
 * Child injector that no screen asks for; it has nothing to inject.
 */
public interface MeterRatesInjector {
}
