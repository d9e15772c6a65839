/*
 * Handles item selections from the annotation popup menu by passing them to the presenter of the
 * fragment set on the owning popup. One item id opens AnnotationActivity in edit mode through the
 * fragment's activity result launcher, carrying the current annotation's fields as extras. The
 * other shows a confirmation dialog and leaves deletion to DeleteAnnotationClickListener. Both
 * paths first log a tracker event.
 */
package app.dailyusage.menu;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.FragmentActivity;

import annotation.ui.AsciiInputFilter;
import nz.co.alvorio.android.model.Annotation;
import nz.co.alvorio.android.presenter.AnnotationUsageCallback;
import nz.co.alvorio.android.ui.dailyusage.AnnotationSingleFragment;
import nz.co.alvorio.android.ui.dailyusage.DeleteAnnotationClickListener;
import nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationActivity;

public final class AnnotationMenuCallback implements MenuBuilder.Callback
{
    public final AnnotationMenuPopup owner;

    public AnnotationMenuCallback(AnnotationMenuPopup owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item)
    {
        AnnotationSingleFragment fragment = owner.fragment;
        // The popup's fragment is assigned after construction; until it is set, no item acts and
        // false reports the selection as not handled.
        if (fragment != null)
        {
            if (item.getItemId() == 2131362605) {

                AnnotationUsageCallback presenter = fragment.presenter;
                int usageIndex = presenter.usageIndex;
                AnnotationSingleFragment presenterFragment = presenter.fragment;
                presenterFragment.tracker.trackEvent("Edit button tapped");

                FragmentActivity activity = presenterFragment.getActivity();
                Annotation annotation = presenter.annotation;

                int id = annotation.getId();
                int categoryId = annotation.getCategoryId();
                // Start and end dates travel as millisecond longs, so the receiver gets numbers
                // rather than date objects.
                long time = annotation.getStartDate().getTime();
                long time1 = annotation.getEndDate().getTime();
                String description = annotation.getDescription();

                AnnotationActivity.Companion helper = AnnotationActivity.Companion;
                Intent intent = null;
                if (activity != null)
                {
                    // These keys and types make up the extras AnnotationActivity receives; this
                    // path always sets edit mode to true.
                    final Bundle args = new Bundle();
                    args.putBoolean("arg_edit_mode", true);
                    args.putInt("arg_id", id);
                    args.putInt("arg_category-id", categoryId);
                    args.putLong("arg_start_date", time);
                    args.putLong("arg_end_date", time1);
                    args.putString("arg_description", description);
                    args.putInt("arg_period_id", usageIndex);

                    intent = new Intent(activity, AnnotationActivity.class);
                    intent.setAction("edit_action");
                    intent.putExtras(args);
                }

                ActivityResultLauncher<Intent> launcher = presenterFragment.activityResultLauncher;
                // The launch only happens when the fragment holds a launcher; otherwise the
                // selection has no effect beyond the tracked event.
                if (launcher != null)
                {
                    launcher.launch(intent, null);
                }



            } else if (item.getItemId() == 2131362604) {
                AnnotationUsageCallback callback = fragment.presenter;
                int id = callback.annotation.getId();
                AnnotationSingleFragment presenterFragment = callback.fragment;

                presenterFragment.tracker.trackEvent("Delete button tapped");

                FragmentActivity activity = presenterFragment.getActivity();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(2131886176);
                // The listener gets the fragment and the annotation id captured above and runs
                // only on the positive button; the negative button has no listener, so it just
                // closes the dialog.
                builder.setPositiveButton(2131886871, new DeleteAnnotationClickListener(presenterFragment, id)).setNegativeButton(2131886280, null);

                builder.show();
            }

            // True is returned for any item id while a fragment is set, including ids matching
            // neither branch.
            return true;
        }

        return false;
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu)
    {

    }
}
