package nz.co.alvorio.android.module

import androidx.lifecycle.ViewModelProvider
import app.jalnetia.graph.JalneTiaViewModel
import dagger.internal.Factory

class HomeViewModelFactory(
    val module: HomeActivityModule
) : Factory<JalneTiaViewModel> {

    /**
     * Scoped to the home activity's ViewModelStore, so every call returns the same
     * JalneTiaViewModel for that activity until it is finished.
     */
    override fun get(): JalneTiaViewModel {
        val graphViewModelFactory = module.homeActivity
        return ViewModelProvider(
            graphViewModelFactory.viewModelStore,
            graphViewModelFactory.defaultViewModelProviderFactory
        )[JalneTiaViewModel::class.java]
    }
}
