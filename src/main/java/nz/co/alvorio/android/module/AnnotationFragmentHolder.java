/*
 * Immutable wrapper around a single AnnotationFragment, set once in the constructor.
 */
package nz.co.alvorio.android.module;

import nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationFragment;

public final class AnnotationFragmentHolder {
    public final AnnotationFragment fragment;

    public AnnotationFragmentHolder(AnnotationFragment fragment) {
        this.fragment = fragment;
    }
}
