/*
 * Declares one inject method for AnnotationFragment; AppComponent.createInsightsInjector returns
 * it.
 */
package app.di;

import nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationFragment;

public interface AnnotationFragmentInjector {

    void inject(AnnotationFragment annotationFragment);

}
