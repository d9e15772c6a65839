/*
 * A dialog confirm listener that asks AnnotationDeleteService to delete the annotation whose id
 * was given at construction. It starts the service with that id as an extra.
 */
package nz.co.alvorio.android.ui.dailyusage;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationDeleteService;

public final class DeleteAnnotationClickListener implements DialogInterface.OnClickListener {
    public final AnnotationSingleFragment fragment;
    public final int annotationId;

    public DeleteAnnotationClickListener(AnnotationSingleFragment fragment, int annotationId) {
        this.fragment = fragment;
        this.annotationId = annotationId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Fragment fragment = this.fragment;
        FragmentActivity activity = fragment.getActivity();
        int flags = AnnotationDeleteService.DEFAULT_FLAGS;
        Intent intent = new Intent(activity, AnnotationDeleteService.class);
        intent.putExtra("extra_annotation_id", annotationId);
        // Needs the fragment to be attached, since its activity is both the intent context and the
        // object that starts the service.
        fragment.getActivity().startService(intent);
    }
}
