/*
 * Declares one inject method for ProductItemValueP4; AppComponent.createProductItemValueInjector
 * returns it.
 */
package app.di;

import com.alvorio.android.app.core.ui.ProductItemValueP4;

public interface ProductItemValueP4Injector {

    void inject(ProductItemValueP4 ProductItemValueP4);

}
