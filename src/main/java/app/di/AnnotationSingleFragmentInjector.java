/*
 * Declares one inject method for AnnotationSingleFragment;
 * AccountSelectorInjector.createPaymentSubcomponent returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.dailyusage.AnnotationSingleFragment;

public interface AnnotationSingleFragmentInjector {

    void inject(AnnotationSingleFragment annotationSingleFragment);

}
