/*
 * Fills an annotation fragment once its categories arrive, by writing straight into the fragment's
 * public fields. It keeps the visible categories and appends one more category last. It then sets
 * up the category pager, and sets the start time and the selected page from the fragment's
 * arguments, or for a new annotation from the clock and saved preferences. Last, it stores the id
 * of the billing period that holds the start time. Failures are passed to the host activity's
 * error reporting, and completion dismisses the loading dialog.
 */
package nz.co.alvorio.android.presenter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import dates.DateUtils;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.interactor.CategoriesInteractor;
import nz.co.alvorio.android.interactor.CategoriesInteractor2;
import nz.co.alvorio.android.model.BillingPeriod;
import nz.co.alvorio.android.model.Category;
import nz.co.alvorio.android.services.exception.AbstractServiceError;
import nz.co.alvorio.android.ui.BaseActivity;
import nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationFragment;
import nz.co.alvorio.android.ui.dailyusage.annotations.CategoryPagerAdapter;
import nz.co.alvorio.android.ui.loading.LoadingDialog;

public final class AnnotationPresenter implements CategoriesInteractor2.CategoriesCallback {

    public final AnnotationFragment fragment;
    public final CategoriesInteractor categoriesInteractor;
    public final CategoriesInteractor2 categoryInteractor;
    public final UserSession session;

    public AnnotationPresenter(AnnotationFragment fragment, UserSession session, CategoriesInteractor2 categoryInteractor, CategoriesInteractor preferenceInteractor) {
        this.fragment = fragment;
        this.session = session;
        this.categoryInteractor = categoryInteractor;
        this.categoriesInteractor = preferenceInteractor;
    }

    @Override
    public void onFailure(Throwable error) {
        // The fragment must still be attached, since its BaseActivity is fetched at once to report
        // the converted error.
        final AbstractServiceError errorResponse = AbstractServiceError.fromThrowable(error);
        final BaseActivity activity = fragment.getBaseActivity();
        activity.reportError(errorResponse);
    }

    @Override
    public void onComplete() {
        final FragmentActivity activity = fragment.getActivity();
        LoadingDialog.dismissIfShowing(activity);
    }

    @Override
    public void onCategoriesLoaded(List<Category> result) {
        fragment.categories = new ArrayList<>();
        // Hidden categories are only kept when editing an annotation that uses them
        for (Category category : result) {
            // The containsKey check matters because Bundle.getInt returns 0 for a missing key,
            // which would otherwise match a hidden category whose id is 0.
            if (!category.isVisible() && (!fragment.editMode || !fragment.getArguments().containsKey("arg_category") || category.getId() != fragment.getArguments().getInt("arg_category"))) {
                continue;
            }
            fragment.categories.add(category);
        }
        // This category is appended after the filtering, so it is never dropped and is always the
        // final pager page.
        fragment.categories.add(new Category(fragment.getString(2131886174), null, -1, true, true));

        fragment.pagerAdapter = new CategoryPagerAdapter(fragment.categories, fragment, fragment.session.getResourceEntries(fragment.getActivity()));
        fragment.viewPager.setAdapter(fragment.pagerAdapter);
        // This keeps up to ten pages on each side of the current one alive instead of rebuilding
        // them while the user swipes.
        fragment.viewPager.setOffscreenPageLimit(10);
        fragment.viewPager.pageChangeListeners.add(fragment);
        fragment.viewPager.addOnPageChangeListener(fragment);

        final Date startDate = new Date(fragment.getArguments().getLong("arg_start_date"));
        final Calendar startCalendar = fragment.startCalendar;
        // Seconds and milliseconds are zeroed so the start time, and the period match below, work
        // on whole minutes.
        startCalendar.setTime(startDate);
        startCalendar.set(Calendar.SECOND, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);

        if (fragment.editMode) {
            fragment.descriptionField.setText(fragment.getArguments().getString("arg_description"));
            // A stored end date is shown as given. Without one, refreshEndDate works the end date
            // out from the fragment's own state.
            if (fragment.getArguments().containsKey("arg_end_date")) {
                final Date endDate = new Date(fragment.getArguments().getLong("arg_end_date"));
                fragment.endCalendar.setTime(endDate);
                fragment.updateEndDateLabel();
                final String endDateText;
                // Both the getFormat and format calls run while holding the DateUtils class lock,
                // so other code that synchronizes on DateUtils.class cannot interleave with them.
                synchronized (DateUtils.class) {
                    endDateText = DateUtils.format(DateUtils.getFormat("EEE, dd MMM yyyy"), fragment.endCalendar.getTime());
                }
                fragment.rangeDateView.setText(endDateText);
            } else {
                fragment.refreshEndDate();
            }

            // The first category with a matching id becomes the current page. If none matches, the
            // pager stays where it is. If the key is absent, getInt gives 0.
            final int category = fragment.getArguments().getInt("arg_category");
            for (int i = 0; i < fragment.categories.size(); i++) {
                if (fragment.categories.get(i).getId() == category) {
                    fragment.viewPager.setCurrentItem(i);
                    break;
                }
            }
        } else {
            final Calendar now = Calendar.getInstance();
            // For today, round the current time to the nearest half hour
            if (DateUtils.compareDays(now.getTime(), startDate) == 0) {
                int hour = now.get(Calendar.HOUR_OF_DAY);
                int minutes = now.get(Calendar.MINUTE);
                int intervalMinutes = 30;

                // Worked example with a 30-minute interval and a threshold of ceil(15.0) = 15. At
                // 10:44 the fraction is 14, so it snaps back to 10:30. At 10:50 the fraction is
                // 20, so 10 is added, giving minute 60, which a lenient Calendar carries into
                // 11:00.
                int minuteFraction = minutes % intervalMinutes;
                int snapTo = minutes;
                if (minuteFraction < Math.ceil(intervalMinutes / (double) 2)) {
                    snapTo -= minuteFraction;
                } else {
                    snapTo += (intervalMinutes - minuteFraction);
                }

                // The hour comes from the current time and the minute is the snapped value.
                // Seconds were already zeroed above.
                startCalendar.set(Calendar.HOUR_OF_DAY, hour);
                startCalendar.set(Calendar.MINUTE, snapTo);
            }
            fragment.refreshEndDate();

            final Activity activity = fragment.getActivity();
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            if (preferences.contains("pref_last_used_index")) {
                final int lastIndex = preferences.getInt("pref_last_used_index", 0);
                // The saved index is clamped to between 0 and getCount() - 2, the page just before
                // the final one. Example: 5 pages and a saved 7 give 3. With a single page, min
                // gives -1 and max lifts it to 0.
                fragment.viewPager.setCurrentItem(Math.max(0, Math.min(fragment.viewPager.getCount() - 2, lastIndex)));
            }
        }

        fragment.startDateView.setText(DateUtils.formatTime(startCalendar.getTime()).toLowerCase());
        fragment.refreshStartDate();

        // Find the billing period that contains the start date
        for (BillingPeriod period : fragment.session.getAccountReviews()) {
            // Each period's end has its hour, minute and second fields set late before comparing,
            // so a start time during the period's last day can still fall inside the range.
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(period.getEndDate());
            endCalendar.set(Calendar.HOUR, 23);
            endCalendar.set(Calendar.MINUTE, 59);
            endCalendar.set(Calendar.SECOND, 59);

            // Both ends are inclusive and the first matching period wins. If none matches,
            // currentPeriodId keeps its earlier value.
            if (period.getStartDate().compareTo(startCalendar.getTime()) <= 0 && endCalendar.getTime().compareTo(startCalendar.getTime()) >= 0) {
                fragment.currentPeriodId = period.getPeriodId();
                break;
            }
        }
    }
}
