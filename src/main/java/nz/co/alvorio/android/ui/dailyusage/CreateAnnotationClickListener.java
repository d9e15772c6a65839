/*
 * Starts AnnotationActivity in create mode from the daily usage screen, with a start time taken
 * from the centred bar's day. It also records an analytics event for the tap.
 */
package nz.co.alvorio.android.ui.dailyusage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;


import nz.co.alvorio.android.model.DailyUsage;
import nz.co.alvorio.android.presenter.DailyUsagePresenter;
import nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationActivity;

public final class CreateAnnotationClickListener implements View.OnClickListener {
    public final DailyUsageFragment fragment;

    public CreateAnnotationClickListener(DailyUsageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        DailyUsagePresenter presenter = fragment.presenter;
        presenter.analyticsB.trackEvent("Create button tapped");
        DailyUsageFragment activity = presenter.fragment;
        int position = activity.usageGraph.getCenterBarPosition();
        ArrayList usages = presenter.usages;
        long c;
        // With no usages loaded, the current moment is used instead, since there is no bar to read
        // a date from.
        if (usages.isEmpty()) {
            c = new Date().getTime();
        } else {
            Calendar i = Calendar.getInstance();
            i.setTime(((DailyUsage) usages.get(position)).getDate());
            // Calendar fields 11 to 14 are hour of day, minute, second and millisecond, so the
            // start becomes 08:00:00.000 on the bar's day in the default time zone. A bar dated at
            // 23:15 yields 08:00 of that same day.
            i.set(11, 8);
            i.set(12, 0);
            i.set(13, 0);
            i.set(14, 0);
            c = i.getTime().getTime();
        }
        FragmentActivity hostActivity = activity.getActivity();
        AnnotationActivity.Companion helper = AnnotationActivity.Companion;
        Intent intent;
        // The intent is built only while the fragment is attached to an activity.
        if (hostActivity == null) {
            intent = null;
        } else {
            Bundle bundle = new Bundle();
            bundle.putLong("arg_start_date", c);
            intent = new Intent(hostActivity, AnnotationActivity.class);
            intent.setAction("create_action");
            intent.putExtras(bundle);
        }
        // The launch goes through the fragment's annotationLauncher and is skipped when that
        // launcher is null.
        androidx.activity.result.ActivityResultLauncher<Intent> launcher = activity.annotationLauncher;
        if (launcher != null) {
            launcher.launch(intent, null);
        }

    }
}
