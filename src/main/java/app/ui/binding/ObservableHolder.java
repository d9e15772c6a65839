package app.ui.binding;

import component.CombinedFactory;
import component.ComponentConfig;
import component.ConfigModule;
import component.DelegateFactory;
import component.ModuleDelegateFactory;
import component.ModuleFactory;
import component.RootFactory;
import inject.CachedProvider;
import inject.Providers;

public final class ObservableHolder {
    public Object value;

    public ObservableHolder(Object value) {
        this.value = value;
    }

    /**
     * Builds a chain of cached providers from one config module; each provider depends on the ones
     * built before it, so the order matters.
     */
    public ObservableHolder(ComponentConfig config) {
        ConfigModule module = new ConfigModule(config);
        DelegateFactory delegateFactory = new DelegateFactory();
        // The delegate is set before it is wrapped, so the cached provider sees the module.
        delegateFactory.delegate = module;
        CachedProvider delegateProvider = Providers.cached(delegateFactory);
        CachedProvider moduleDelegateProvider = Providers.cached(new ModuleDelegateFactory(module, delegateProvider));
        CachedProvider moduleProvider = Providers.cached(new ModuleFactory(module));
        CachedProvider combinedProvider = Providers.cached(new CombinedFactory(moduleDelegateProvider, moduleProvider, module));
        this.value = Providers.cached(new RootFactory(combinedProvider));
    }

    public ObservableHolder() {}
}
