/*
 * Immutable pair of an AnnotationSingleFragment and an Annotation, both set once in the
 * constructor with no null checks.
 */
package nz.co.alvorio.android.module;

import nz.co.alvorio.android.model.Annotation;
import nz.co.alvorio.android.ui.dailyusage.AnnotationSingleFragment;

public final class AnnotationSingleHolder {
    public final AnnotationSingleFragment fragment;
    public final Annotation annotation;

    public AnnotationSingleHolder(AnnotationSingleFragment fragment, Annotation annotation) {
        this.fragment = fragment;
        this.annotation = annotation;
    }
}
