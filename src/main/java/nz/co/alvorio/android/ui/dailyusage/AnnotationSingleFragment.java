/*
 * Shows one usage annotation in detail: its dates, times, category icon and name, description and
 * an overlap warning, next to a half-hour usage chart area. An AnnotationUsageCallback presenter
 * holds the annotation and the session. onActivityCreated fills the views bound in onViewCreated
 * and may start a half-hour usage fetch. onStart and onStop register and unregister the presenter
 * on its bus, and onStop also cancels the fetch. A close button pops the back stack and an options
 * button opens a popup menu. An activity result carrying an annotation id is forwarded to the
 * daily usage presenter through presenterBridge.
 */
package nz.co.alvorio.android.ui.dailyusage;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.Date;
import java.util.LinkedHashMap;

import analytics.AnalyticsTracker;
import app.dailyusage.menu.AnnotationMenuPopup;
import compat.ColorCompat;
import dates.DateUtils2;
import components.ComponentHost;
import annotation.ui.CategoryIcon;
import results.ResultCallback;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.interactor.HalfHourUsageInteractor;
import nz.co.alvorio.android.interactor.HalfHourUsageObserver;
import nz.co.alvorio.android.model.Annotation;
import nz.co.alvorio.android.model.Category;
import nz.co.alvorio.android.model.PeriodList;
import nz.co.alvorio.android.module.AnnotationSingleHolder;
import nz.co.alvorio.android.presenter.AnnotationUsageCallback;
import nz.co.alvorio.android.presenter.DailyUsagePresenter;
import nz.co.alvorio.android.ui.BaseFragment;
import nz.co.alvorio.android.ui.text.FontManager;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

/**
 * A fragment that shows the usage annotation detail content.
 */
public class AnnotationSingleFragment extends BaseFragment implements View.OnClickListener {
    @Override
    public final int getLayoutId() {
        return 2131558543;
    }
    /**
     * Hides the chart and shows the no-data view with its message. It relies on views bound in
     * onViewCreated.
     */
    public final void showEmptyState() {
        chartContainer.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        messageView.setText(2131886197);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Load data from presenter
        AnnotationUsageCallback presenter = this.presenter;
        Annotation annotation = presenter.annotation;
        // Records the annotation's usage period on the presenter.
        presenter.usageIndex = annotation.getUsagePeriod();

        Date startDate = annotation.getStartDate();
        // The views are written through the presenter's fragment reference rather than this, so
        // that reference must point at a fragment whose views are already bound.
        AnnotationSingleFragment fragment = presenter.fragment;
        String startDateText;
        // formatting is serialised on the utility class
        synchronized (DateUtils2.class) {
            startDateText = DateUtils2.format(DateUtils2.dateFormat("d MMM yyyy"), startDate);
        }
        fragment.startDateView.setText(startDateText);
        fragment.endDateView.setText(DateUtils2.formatDay(annotation.getEndDate()));
        fragment.startTimeView.setText(DateUtils2.formatTime(annotation.getStartDate()));
        fragment.endTimeView.setText(DateUtils2.formatTime(annotation.getEndDate()));
        final Category category = annotation.getCategory();
        if (category != null) {
            String iconName = category.getIconName();
            // The category's icon name is looked up in the session's resource map; an unknown name
            // falls back to a fixed default drawable.
            final CategoryIcon resourceEntry =
                    (CategoryIcon) ((LinkedHashMap) fragment.alvorioCore.getResourceEntries(fragment.getActivity())).get(iconName);


            Drawable drawable = ColorCompat.getDrawable(fragment.getActivity(), resourceEntry != null ?
                    resourceEntry.iconResId :
                    2131230922);

            fragment.categoryView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            fragment.categoryView.setText(category.getName());
        }
        fragment.descriptionView.setText(annotation.getDescription());
        if (annotation.isOverlapping()) {
            fragment.overlapWarning.setVisibility(View.VISIBLE);
        } else {
            fragment.overlapWarning.setVisibility(View.GONE);
        }

        AnnotationUsageCallback presenter1 = this.presenter;
        UserSession session = presenter1.session;
        // Half-hour usage is fetched only when the selected property has no register readings.
        // Otherwise the chart area is left as laid out.
        if (session.getSelectedProperty().getRegisterReadings() == null) {
            final PeriodList accountReviews = session.getAccountReviews();
            if (accountReviews.size() == 0) {
                showEmptyState();
                return;
            }
            int propertyConsumerId = session.getPropertyConsumerId();
            // The fetch spans from the first review's start to the last review's end; an empty
            // review list shows the no-data view instead.
            Date periodStart = accountReviews.get(0).getStartDate();
            Date periodEnd = accountReviews.get(accountReviews.size() - 1).getEndDate();
            HalfHourUsageInteractor interactor = presenter1.interactor;
            // Any earlier fetch is cancelled first, so a stale result cannot reach the presenter
            // after the new request has been made.
            if (!interactor.subscription.isUnsubscribed()) {
                interactor.subscription.unsubscribe();
            }
            interactor.subscription = interactor.halfHourRepository.loadHalfHourUsages(propertyConsumerId, periodStart, periodEnd)
                    .subscribe(new HalfHourUsageObserver(interactor, presenter1));
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The annotation arrives as the arg_annotation parcelable set by AnnotationPagerAdapter,
        // and it is handed with this fragment to the component for injection. The fragment must be
        // created with those arguments, or getArguments() returns null here.
        Annotation annotation = (Annotation) getArguments().getParcelable("arg_annotation");
        ((ComponentHost) context).getComponent().plus(new AnnotationSingleHolder(this, annotation)).inject(this);
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        // Close pops the top entry of the activity's back stack.
        if (viewId == R.id.powershopc_close_annotation) {
            FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
            supportFragmentManager.popBackStack();
        } else if (viewId == R.id.powershopc_show_annotation_means) {
            // The popup is built on a themed wrapper so its menu uses that theme, and it is linked
            // back to this fragment. The edit and report items get the app font before the popup
            // is shown.
            ContextThemeWrapper wrapper = new ContextThemeWrapper(getActivity(), 2131952450);
            AnnotationMenuPopup popupMenu = new AnnotationMenuPopup(wrapper, view);
            popupMenu.fragment = this;
            SupportMenuInflater menuInflater = new SupportMenuInflater(wrapper);
            MenuBuilder menu = popupMenu.menu;
            menuInflater.inflate(2131623943, menu);
            fontManager.applyToMenuItem(menu.findItem(R.id.edit));
            fontManager.applyToMenuItem(menu.findItem(R.id.report));
            MenuPopupHelper menuPopup = popupMenu.popupHelper;
            // tryShow returns false when there is no anchor to show from, and that case becomes an
            // IllegalStateException.
            if (!menuPopup.tryShow()) {
                throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate because AndroidX allows result registration only before the
        // fragment is started.
        this.activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                (androidx.activity.result.ActivityResultCallback) new ResultCallback() {
                    @Override
                    public final void onResult(Object o) {
                        ActivityResult result = (ActivityResult) o;
                        // Only RESULT_OK results are used. A missing annotation id extra arrives
                        // as -1, and the result is dropped when the bridge has no presenter.
                        if (result.getResultCode() == FragmentActivity.RESULT_OK) {
                            Intent data = result.getData();
                            int annotationId = data.getIntExtra("extra_annotation_id", -1);
                            final DailyUsagePresenter presenter = AnnotationSingleFragment.this.presenterBridge.presenter;
                            if (presenter != null) {
                                presenter.onAnnotationSelected(annotationId);
                            }
                        }
                    }
                });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregistering releases the callback held by the registry; nulling the field makes a
        // repeated onDestroy skip this step.
        if (this.activityResultLauncher != null) {
            this.activityResultLauncher.unregister();
            this.activityResultLauncher = null;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        AnnotationUsageCallback presenter = this.presenter;
        // Paired with the unregister in onStop, so the presenter receives bus events only while
        // the fragment is started.
        presenter.bus.register(presenter);
    }

    @Override
    public final void onStop() {
        super.onStop();
        AnnotationUsageCallback presenter = this.presenter;
        HalfHourUsageInteractor interactor = presenter.interactor;
        // Cancels a half-hour fetch that is still running, so its observer cannot update a stopped
        // screen.
        if (!interactor.subscription.isUnsubscribed()) {
            interactor.subscription.unsubscribe();
        }
        presenter.bus.unregister(presenter);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding happens here because onActivityCreated runs after this and writes to these
        // views.
        this.isViewCreated = true;
        startDateView = (TextView) view.findViewById(R.id.powershopc_annotation_start_date);
        endDateView = (TextView) view.findViewById(R.id.powershopc_annotation_end_date);
        startTimeView = (TextView) view.findViewById(R.id.powershopc_annotation_start_time);
        endTimeView = (TextView) view.findViewById(R.id.powershopc_annotation_end_time);
        categoryView = (TextView) view.findViewById(R.id.powershopc_annotation_category);
        descriptionView = (TextView) view.findViewById(R.id.powershopc_annotation_description);

        View closeView = view.findViewById(R.id.powershopc_close_annotation);
        closeView.setOnClickListener(this);
        View option = view.findViewById(R.id.powershopc_show_annotation_means);
        option.setOnClickListener(this);

        unitsLabel = (TextView)view.findViewById(R.id.powershopc_annotation_units);
        costLabel = (TextView) view.findViewById(R.id.powershopc_annotation_cost);
        messageView = (TextView) view.findViewById(R.id.powershopc_annotation_message);
        chartContainer = view.findViewById(R.id.powershopc_hhanp_chart_container);
        emptyView = view.findViewById(R.id.powershopc_hhanp_no_data);
        overlapWarning = view.findViewById(R.id.powershopc_hhanp_overlapping_warning);
    }

    /**
     * View references bound in onViewCreated; they are null before that.
     */
    public TextView categoryView;
    public TextView descriptionView;
    public TextView endDateView;
    public TextView startDateView;
    public TextView startTimeView;
    public TextView endTimeView;
    public TextView unitsLabel;
    public TextView costLabel;
    public TextView messageView;
    public View chartContainer;
    public View emptyView;
    public View overlapWarning;
    /**
     * Holds the daily usage presenter that activity results are forwarded to.
     */
    public AnnotationPresenterBridge presenterBridge;
    public FontManager fontManager;
    public UserSession alvorioCore;
    /**
     * Supplies the annotation, the session and the half-hour interactor used when filling the
     * view.
     */
    public AnnotationUsageCallback presenter;
    public AnalyticsTracker tracker;
    public ActivityResultLauncher<Intent> activityResultLauncher;

    public AnnotationSingleFragment() {
        // Stays null until onCreate registers the launcher, and becomes null again after
        // onDestroy.
        this.activityResultLauncher = null;
    }
}
