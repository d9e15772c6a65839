/*
 * Save handler for the annotation form: it shows a loading dialog, logs an analytics event and
 * hands the form's dates, category and description to a background service. The fragment's
 * editMode flag decides between creating a new annotation and updating the existing one. For an
 * update, the annotation's id and old period arrive in the fragment's arguments. In both branches
 * the category is the one on the view pager's current page.
 */
package annotation.ui;

import android.content.Intent;
import android.view.View;

import nz.co.alvorio.android.model.Category;
import nz.co.alvorio.android.model.analytics.AnalyticsParameter;
import nz.co.alvorio.android.model.analytics.AnalyticsParameterKey;
import nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationCreateService;
import nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationFragment;
import nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationUpdateService;
import nz.co.alvorio.android.ui.loading.LoadingDialog;

public final class OnAddClickListener implements View.OnClickListener {
    public final AnnotationFragment fragment;

    public OnAddClickListener(AnnotationFragment annotationFragment) {
        fragment = annotationFragment;
    }

    @Override
    public final void onClick(View v) {
        LoadingDialog.show(fragment.getActivity(), false);

        // The utility type comes from the session's selected property and goes into whichever
        // analytics event is logged.
        String utilityType = fragment.session.getSelectedProperty().getUtilityType();

        if (!fragment.editMode) {
            // The pager's current page index selects the category, so the page order must match
            // the order of fragment.categories.
            Category selectedCategory = (Category) fragment.categories.get(fragment.viewPager.getCurrentItem());
            fragment.eventLogger.logEvent("Annotation created", new AnalyticsParameter[]{
                new AnalyticsParameter(AnalyticsParameterKey.METER_TYPE, "smart"),
                new AnalyticsParameter(AnalyticsParameterKey.UTILITY_TYPE, utilityType),
                new AnalyticsParameter(AnalyticsParameterKey.CATEGORY_LABEL, selectedCategory.getName())
            });
            Intent intent = new Intent(fragment.getActivity(), AnnotationCreateService.class);
            // Start and end are passed as epoch milliseconds, taken from the fragment's calendars
            // at the moment of the click.
            intent.putExtra("extra_start_date", fragment.startCalendar.getTime().getTime());
            intent.putExtra("extra_end_date", fragment.endCalendar.getTime().getTime());
            intent.putExtra("extra_category_id", selectedCategory.getId());
            intent.putExtra("extra_description", fragment.descriptionField.getString());
            fragment.getActivity().startService(intent);
        } else {
            Category selectedCategory = (Category) fragment.categories.get(fragment.viewPager.getCurrentItem());
            fragment.eventLogger.logEvent("Annotation edited", new AnalyticsParameter[]{
                new AnalyticsParameter(AnalyticsParameterKey.METER_TYPE, "smart"),
                new AnalyticsParameter(AnalyticsParameterKey.UTILITY_TYPE, utilityType),
                new AnalyticsParameter(AnalyticsParameterKey.CATEGORY_LABEL, selectedCategory.getName())
            });
            // The update path targets a different service and adds the annotation id and the
            // previous period id, both read from the fragment's arguments as ints.
            Intent intent = new Intent(fragment.getActivity(), AnnotationUpdateService.class);
            // Bundle.getInt yields 0 if arg_id was never put into the arguments.
            intent.putExtra("extra_annotation_id", fragment.getArguments().getInt(
                    "arg_id"));
            intent.putExtra("extra_start_date", fragment.startCalendar.getTime().getTime());
            intent.putExtra("extra_end_date", fragment.endCalendar.getTime().getTime());
            intent.putExtra("extra_category_id", selectedCategory.getId());
            intent.putExtra("extra_description", fragment.descriptionField.getString());
            intent.putExtra("extra_period_id", fragment.getArguments().getInt(
                    "arg_old_period"));
            fragment.getActivity().startService(intent);
        }
    }
}
