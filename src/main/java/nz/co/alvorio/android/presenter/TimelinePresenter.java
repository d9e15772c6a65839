/*
 * Loads an account's timeline into the timeline fragment in three-month pages, walking backwards
 * in time. The account interactor calls onGetAccountNext, which moves a calendar cursor into the
 * account's time zone and installs the list adapter, then onGetAccountCompleted, which starts the
 * first page; the cursor must exist before loadTimeline runs. Each loadTimeline call moves the
 * cursor back three months and subscribes to the timeline service, handing results, errors and
 * completion to three handler objects that receive this presenter. An account error is reported to
 * the activity unless it means the customer has too little data.
 */
package nz.co.alvorio.android.presenter;

import android.util.SparseArray;
import android.view.View;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import analytics.AnalyticsTracker;
import dates.DateUtils2;
import errors.ErrorWrapper;
import handlers.TimelineNextHandler;
import nz.co.alvorio.android.interactor.CustomerServiceInteractor;
import nz.co.alvorio.android.interactor.FragmentEventHandler;
import nz.co.alvorio.android.interactor.GetAccountInteractor;
import nz.co.alvorio.android.interactor.PdfDownloadInteractor;
import nz.co.alvorio.android.interactor.TimelineLoadAction;
import nz.co.alvorio.android.model.Account;
import nz.co.alvorio.android.model.Property;
import nz.co.alvorio.android.services.exception.AbstractServiceError;
import nz.co.alvorio.android.services.exception.AlvorioErrorCode;
import nz.co.alvorio.android.ui.BaseFragment;
import nz.co.alvorio.android.ui.timeline.TimelineAdapter;
import nz.co.alvorio.android.ui.timeline.TimelineFragment;
import app.push.PushHandler;
import rx.Observable;

public final class TimelinePresenter implements GetAccountInteractor.AccountListener {
    public final TimeZone timeZone;
    public final TimelineFragment fragment;
    public final CustomerServiceInteractor timelineInteractor;
    public final PdfDownloadInteractor propertyInteractor;
    /** The same interactor, under the name the fragment stops it by. */
    public final PdfDownloadInteractor pdfDownloadInteractor;
    /** The fragment, as the timeline's list owner. */
    public final TimelineFragment accountListener;
    public final GetAccountInteractor accountInteractor;
    public final PushHandler navigator;
    public final AnalyticsTracker errorReporter;
    public final String accountKey;
    /**
     * Cursor marking the end of the next page to fetch; loadTimeline moves it back three months
     * per call.
     */
    public GregorianCalendar calendar;
    public Date earliestStartDate;
    public int retryCount;
    /**
     * Set when a page request starts.
     */
    public boolean loading;
    public boolean refreshing;
    public boolean accountLoaded;

    public TimelinePresenter(TimelineFragment fragment, String accountKey, GetAccountInteractor accountInteractor, CustomerServiceInteractor timelineInteractor, PdfDownloadInteractor propertyInteractor, PushHandler navigator, AnalyticsTracker errorReporter, TimeZone timeZone) {
        this.fragment = fragment;
        this.accountKey = accountKey;
        this.accountInteractor = accountInteractor;
        this.timelineInteractor = timelineInteractor;
        this.propertyInteractor = propertyInteractor;
        this.pdfDownloadInteractor = propertyInteractor;
        this.accountListener = fragment;
        this.navigator = navigator;
        this.errorReporter = errorReporter;
        this.timeZone = timeZone;
    }

    @Override // nz.co.alvorio.android.interactor.GetAccountInteractor.AccountListener
    public final void onGetAccountNext(Account account) {
        // A fresh calendar starts at the current instant, so each account delivery resets paging
        // to now.
        this.calendar = new GregorianCalendar(Locale.ENGLISH);
        // Shift the calendar from the device time zone into the account's time zone.
        int offset = TimeZone.getDefault().getOffset(this.calendar.getTimeInMillis());
        long timeInMillis = this.calendar.getTimeInMillis();
        // Adding the account-zone offset minus the device offset makes
        // the wall-clock fields read in the account's zone. For example, a device at UTC+0 and an
        // account at UTC+12 add 12 hours.
        this.calendar.add(Calendar.MILLISECOND, this.timeZone.getOffset(timeInMillis) - offset);
        this.earliestStartDate = account.getEarliestStartDate();
        this.accountLoaded = true;
        SparseArray<Property> newPropertyNameMap = account.newPropertyNameMap();
        boolean equals = "shopper".equals(account.getExperience());
        TimelineFragment fragment = this.fragment;
        // The fragment is passed in as the adapter's owner, and the new adapter replaces any
        // earlier one.
        fragment.adapter = new TimelineAdapter(fragment.getActivity(), newPropertyNameMap, fragment, fragment.eventSource, fragment.fontManager);
        fragment.listView.setAdapter(fragment.adapter);
        // The fragment itself receives the list's scroll events.
        fragment.listView.setOnScrollListener(fragment);
        // Only shopper accounts get the action button made visible; other experiences leave it as
        // the layout set it.
        if (equals) {
            fragment.actionButton.setVisibility(View.VISIBLE);
        }
    }

    // Loads the next three months of timeline entries going backwards from the calendar position.
    public final void loadTimeline() {
        // The footer shows while the page is being fetched.
        this.fragment.footerView.setVisibility(View.VISIBLE);
        this.loading = true;
        Date time = this.calendar.getTime();
        // The calendar stays moved back, so each call fetches the preceding
        // window. From 15 June the request covers 15 March to 15 June, and the next call covers 15
        // December to 15 March.
        this.calendar.add(Calendar.MONTH, -3);
        Date time2 = this.calendar.getTime();
        CustomerServiceInteractor customerServiceInteractor = this.timelineInteractor;
        // The earlier date is the range start and the pre-move position the end, both as ISO
        // date-time text.
        String formatIsoDateTime = DateUtils2.formatIsoDateTime(time2);
        String formatIsoDateTime2 = DateUtils2.formatIsoDateTime(time);
        Observable observable = customerServiceInteractor.service.getTimeline(this.accountKey, formatIsoDateTime, formatIsoDateTime2).compose(new ErrorWrapper());
        // RxJava runs the request on the io scheduler and delivers onNext, onError and onCompleted
        // on the main thread; the subscription is kept on the interactor, replacing the reference
        // held for the previous page.
        customerServiceInteractor.subscription = observable.subscribeOn(customerServiceInteractor.schedulers.io()).observeOn(customerServiceInteractor.schedulers.mainThread()).subscribe(new TimelineNextHandler(this), new FragmentEventHandler(this), new TimelineLoadAction(this));
    }

    @Override // nz.co.alvorio.android.interactor.GetAccountInteractor.AccountListener
    public final void onGetAccountError(Throwable th) {
        BaseFragment baseFragment = this.fragment;
        AbstractServiceError fromThrowable = AbstractServiceError.fromThrowable(th);
        // The insufficient-data error is dropped without a message; every other error goes to the
        // activity's error display.
        if (!fromThrowable.matchesErrorCode(AlvorioErrorCode.ERROR_INSUFFICIENT_DATA_FOR_CUSTOMER)) {
            baseFragment.getBaseActivity().showError(fromThrowable);
        }
    }

    /**
     * The first page is requested only after the account stream completes, once the calendar
     * cursor has been set.
     */
    @Override // nz.co.alvorio.android.interactor.GetAccountInteractor.AccountListener
    public final void onGetAccountCompleted() {
        loadTimeline();
    }
}
