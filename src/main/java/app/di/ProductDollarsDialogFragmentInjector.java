/*
 * Declares one inject method for ProductDollarsDialogFragment;
 * AppComponent.createProductDollarsInjector returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.dialog.ProductDollarsDialogFragment;

public interface ProductDollarsDialogFragmentInjector {

    void inject(ProductDollarsDialogFragment dollarsDialogFragment);

}
