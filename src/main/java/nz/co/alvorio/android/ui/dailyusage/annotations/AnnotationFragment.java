/*
 * Drives the annotation form. onAttach injects, onViewCreated wires the views, and
 * onActivityCreated shows a loading dialog and loads categories, after which the presenter fills
 * the pager and the dates. Start and end live in two Calendars that the date and time pickers
 * change through the listener classes, and refreshStartDate, refreshEndDate and updateEndDateLabel
 * redraw their labels. The save button's OnAddClickListener hands the save to a service.
 * resultReceiver, registered only between onStart and onStop, turns that service's broadcast into
 * a finished activity or an error for the host. The last used category index is kept in the
 * default shared preferences.
 */
package nz.co.alvorio.android.ui.dailyusage.annotations;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Calendar;

import analytics.AnalyticsTracker;
import annotation.ui.DateRangeListener;
import annotation.ui.OnAddClickListener;
import annotation.ui.OnEndDateSelectedListener;
import app.callbacks.AnnotationTimeListener;
import dates.DateUtils;
import dates.DateUtils2;
import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.interactor.CategoriesInteractor2;
import nz.co.alvorio.android.interactor.CategoriesSubscriber;
import nz.co.alvorio.android.model.Category;
import nz.co.alvorio.android.module.AnnotationFragmentHolder;
import nz.co.alvorio.android.presenter.AnnotationPresenter;
import nz.co.alvorio.android.ui.BaseFragment;
import nz.co.alvorio.android.ui.loading.LoadingDialog;
import nz.co.alvorio.android.ui.widget.MultiViewPager;
import nz.co.alvorio.android.ui.widget.overrides.EditText;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Form of one annotation: start date and time, end date and time, category (one pager page each,
 * the last page adds a category) and a description. Creating or editing runs in a service; its
 * "action_annotation_update_*" broadcast closes the screen with the annotation id, or hands the
 * error to the activity.
 */
public class AnnotationFragment extends BaseFragment
        implements ViewPager.OnPageChangeListener, MultiViewPager.PageChangeListener {

    /**
     * Implemented by the hosting activity, which reports failed saves.
     */
    public interface ExceptionCallback {
        void onException(Exception e);
    }

    public AnnotationPresenter presenter;
    public UserSession session;
    public AnalyticsTracker analytics;
    public AnalyticsTracker eventLogger;

    public boolean editMode;
    public ArrayList<Category> categories = new ArrayList<>();
    public CategoryPagerAdapter pagerAdapter;
    /**
     * Both start at the current time. The pickers and the presenter change them in place, so the
     * fields are final but their values are not.
     */
    public final Calendar startCalendar = Calendar.getInstance();
    public final Calendar endCalendar = Calendar.getInstance();
    public int currentPeriodId;

    public MultiViewPager viewPager;
    public EditText descriptionField;
    /** Start date. */
    public TextView periodDateView;
    /** Start time. */
    public TextView startDateView;
    /** End date. */
    public TextView rangeDateView;
    /** End time. */
    public TextView endTimeView;

    /**
     * A single receiver serves both actions, and the intent action tells success from failure.
     */
    public final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast that arrives after detach has no activity to finish or report to, so it
            // is dropped.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            if ("action_annotation_update_success".equals(intent.getAction())) {
                // Closes the loading dialog, then returns the new id to the caller with RESULT_OK,
                // or -1 when the extra is missing.
                LoadingDialog.dismissIfShowing(getActivity());
                Intent result = new Intent();
                result.putExtra("extra_annotation_id", intent.getIntExtra("extra_annotation_id", -1));
                activity.setResult(Activity.RESULT_OK, result);
                activity.finish();
            } else if (activity instanceof ExceptionCallback) {
                Exception error = (Exception) intent.getSerializableExtra("error_extra");
                ((ExceptionCallback) activity).onException(error != null ? error
                        : new IllegalStateException("Annotation not saved"));
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_annotation;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs here, before onViewCreated and onActivityCreated use presenter and
        // session.
        getAlvorioApplication().component.createInsightsInjector(new AnnotationFragmentHolder(this)).inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments mean the form creates an annotation rather than editing one.
        editMode = getArguments() != null && getArguments().getBoolean("arg_edit_mode", false);

        viewPager = view.findViewById(R.id.category_pager);
        descriptionField = view.findViewById(R.id.annotation_description);
        // Replaces any filters set in the layout, so the description accepts only what
        // ASCII_FILTER lets through.
        descriptionField.setFilters(new InputFilter[]{AnnotationActivity.ASCII_FILTER});
        periodDateView = view.findViewById(R.id.annotation_start_date);
        startDateView = view.findViewById(R.id.annotation_start_time);
        rangeDateView = view.findViewById(R.id.annotation_end_date);
        endTimeView = view.findViewById(R.id.annotation_end_time);

        // Each picker opens on its calendar's current values, so it shows what the form holds at
        // that moment.
        periodDateView.setOnClickListener(v -> new DatePickerDialog(requireActivity(), new DateRangeListener(this),
                startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH),
                startCalendar.get(Calendar.DAY_OF_MONTH)).show());
        rangeDateView.setOnClickListener(v -> new DatePickerDialog(requireActivity(), new OnEndDateSelectedListener(this),
                endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH),
                endCalendar.get(Calendar.DAY_OF_MONTH)).show());
        startDateView.setOnClickListener(v -> new TimeOfDayPickerDialog(requireActivity(),
                startCalendar.get(Calendar.HOUR_OF_DAY), startCalendar.get(Calendar.MINUTE),
                getString(R.string.annotation_start_time), new AnnotationTimeListener(this)).show());
        endTimeView.setOnClickListener(v -> new TimeOfDayPickerDialog(requireActivity(),
                endCalendar.get(Calendar.HOUR_OF_DAY), endCalendar.get(Calendar.MINUTE),
                getString(R.string.annotation_end_time), (hourOfDay, minute) -> {
                    endCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    endCalendar.set(Calendar.MINUTE, minute);
                    // When DateUtils.timeBetween gives less than 20 between start and the new end,
                    // the end is reset to start plus 30 minutes and both end labels are redrawn.
                    // Otherwise only the end time label changes.
                    if (DateUtils.timeBetween(startCalendar.getTime(), endCalendar.getTime()) < 20) {
                        refreshEndDate();
                    } else {
                        updateEndDateLabel();
                    }
                }).show());
        // OnAddClickListener is given this fragment when the save button is clicked.
        view.findViewById(R.id.annotation_save).setOnClickListener(new OnAddClickListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loading dialog opens before the request, and the result path is left to close it.
        LoadingDialog.show(getActivity(), false);
        loadCategories(false);
    }

    /**
     * Loads the property's categories into the presenter, which fills the pager and the dates.
     */
    public void loadCategories(boolean refresh) {
        CategoriesInteractor2 interactor = presenter.categoryInteractor;
        // The subscription is stored on the interactor so onDestroy can cancel it. Results arrive
        // on the main thread because the presenter updates views from them.
        interactor.subscription = interactor.categoriesRepository
                .getCategories(session.getPropertyConsumerId(), refresh)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CategoriesSubscriber(presenter));
    }

    /**
     * A category was added or removed: the pages are rebuilt from the server's list.
     */
    public void onCategorySaved(Category category) {
        // Passes true, unlike the first load, so the repository is asked to refresh.
        loadCategories(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter("action_annotation_update_success");
        filter.addAction("action_annotation_update_failure");
        // Registered only while the fragment is started, so a result broadcast sent while it is
        // stopped is missed and the screen stays open.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(resultReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(resultReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null if injection never ran, and the subscription is null before the first
        // load.
        if (presenter != null && presenter.categoryInteractor.subscription != null) {
            presenter.categoryInteractor.subscription.unsubscribe();
        }
    }

    public void refreshStartDate() {
        periodDateView.setText(formatDate(startCalendar));
        // Time text is lower-cased, so for example "PM" shows as "pm".
        startDateView.setText(DateUtils.formatTime(startCalendar.getTime()).toLowerCase());
    }

    /**
     * Moves the end to half an hour after the start.
     */
    public void refreshEndDate() {
        // Example: a 14:45 start gives a 15:15 end, and a 23:50 start gives 00:20 on the next day,
        // which is why the end date label is redrawn too.
        endCalendar.setTime(startCalendar.getTime());
        endCalendar.add(Calendar.MINUTE, 30);
        rangeDateView.setText(formatDate(endCalendar));
        updateEndDateLabel();
    }

    public void updateEndDateLabel() {
        endTimeView.setText(DateUtils.formatTime(endCalendar.getTime()).toLowerCase());
    }

    public static String formatDate(Calendar calendar) {
        // Formatting holds the DateUtils2 class lock, so it runs one call at a time with any other
        // code that locks the same class.
        synchronized (DateUtils2.class) {
            return DateUtils2.format(DateUtils2.getFormatter("EEE, dd MMM yyyy"), calendar.getTime());
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The add page (last) is never remembered as the last used category.
        if (position < categories.size() - 1) {
            // With four entries in categories, positions 0 to 2 are saved and 3 is skipped. apply
            // writes to disk asynchronously.
            PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
                    .putInt("pref_last_used_index", position).apply();
        }
    }

    /**
     * The remaining pager and MultiViewPager callbacks are required by the two interfaces but do
     * nothing here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position, boolean fromScroll) {
    }

    @Override
    public void onScrollStateChanged(int state) {
    }

    @Override
    public void onScrollChanged() {
    }
}
