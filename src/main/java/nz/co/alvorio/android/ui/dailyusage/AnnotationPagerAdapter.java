/*
 * Pages through a list of Annotation objects, creating one AnnotationSingleFragment per item with
 * the annotation stored as a parcelable argument.
 */
package nz.co.alvorio.android.ui.dailyusage;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import nz.co.alvorio.android.model.Annotation;

public final class AnnotationPagerAdapter extends FragmentStatePagerAdapter {
    public final ArrayList annotations;

    public AnnotationPagerAdapter(final FragmentManager fragmentManager, final ArrayList annotations) {
        super(fragmentManager);
        this.annotations = annotations;
    }

    @Override
    public final int getCount() {
        // annotations is the list passed to the constructor itself, so the count follows changes
        // made to it elsewhere.
        return this.annotations.size();
    }

    @Override
    public final Fragment getItem(final int n) {
        // Each element must be an Annotation. The fragment reads it back under arg_annotation in
        // onAttach.
        Annotation annotation = (Annotation) this.annotations.get(n);
        Bundle bundle = new Bundle();
        bundle.putParcelable("arg_annotation", annotation);
        Fragment fragment = new AnnotationSingleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
