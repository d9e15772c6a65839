/*
 * Updates an existing annotation on the server in the background and reports the outcome to the
 * app by local broadcast. onCreate injects the customer service and session store, and
 * onHandleIntent relies on both. onHandleIntent reads the dates, ids and description from the
 * intent extras and calls updateAnnotation synchronously on the worker thread. It then finds the
 * billing period that holds the start date the server returned. Success sends the annotation id
 * and period ids; any exception sends a failure broadcast instead.
 */
package nz.co.alvorio.android.ui.dailyusage.annotations;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dates.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.model.Annotation;
import nz.co.alvorio.android.model.BillingPeriod;
import nz.co.alvorio.android.model.Category;
import nz.co.alvorio.android.services.CustomerService;

import retrofit.RetrofitError;

public class AnnotationUpdateService extends IntentService {

    public CustomerService customerService;
    public UserSession dataStore;

    public AnnotationUpdateService() {
        super(AnnotationUpdateService.class.getSimpleName());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AlvorioApplication application = (AlvorioApplication) getApplicationContext();
        application.component.injectAnnotationUpdateService(this);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        try {
            Bundle bundle = intent.getExtras();

            // A missing start date extra falls back to 0, which is the epoch.
            Date startDate = new Date(bundle.getLong("extra_start_date", 0));
            int annotationId = bundle.getInt("extra_annotation_id");
            int categoryId = bundle.getInt("extra_category_id");
            String description = bundle.getString("extra_description");

            // The end date is optional, and when it is absent an empty string is sent to the
            // server in its place.
            Date endDate = null;
            if (bundle.containsKey("extra_end_date")) {
                endDate = new Date(bundle.getLong("extra_end_date"));
            }

            String endDateStr = "";
            if (endDate != null) {
                endDateStr = DateUtils.format(endDate);
            }

            int propertyId = dataStore.getPropertyConsumerId();
            Annotation annotation =
                    customerService.updateAnnotation(propertyId, annotationId,
                            DateUtils.format(startDate), categoryId, endDateStr, description).data
                            .getCreatedAnnotation();

            // The period lookup below uses the start date returned by the server, not the one read
            // from the intent.
            Date updatedDate = annotation.getStartDate();

            Intent result = new Intent("action_annotation_update_success");
            result.putExtra("extra_annotation_id", annotationId);

            // getInt gives 0 when the caller sent no period extra.
            int intentPeriodId = bundle.getInt("extra_period_id");

            List<BillingPeriod> periods = dataStore.getAccountReviews();

            // find the period that contains the updated start date, counting its whole last day
            for (BillingPeriod period : periods) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(period.getEndDate());
                calendar.set(Calendar.HOUR, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                // Both ends are inclusive, so a start date equal to the period's start date
                // matches that period.
                if (period.getStartDate().compareTo(updatedDate) <= 0 &&
                        calendar.getTime().compareTo(updatedDate) >= 0) {
                    result.putExtra("extra_period_id", period.getPeriodId());
                    // The caller's period id is added as a secondary id only when it differs from
                    // the matching period. If no period matches, neither id is put in the result.
                    boolean primaryPeriodIsIntendedPeriod = (
                            intentPeriodId == period.getPeriodId()
                    );
                    if (!primaryPeriodIsIntendedPeriod) {
                        result.putExtra("extra_secondary_period_id", intentPeriodId);
                    }
                    break;
                }
            }

            List<Category> categories = dataStore.getCategories(
                    dataStore.getPropertyConsumerId());
            for (Category category : categories) {
                if (category.getId() == annotation.getCategoryId()) {
                    annotation.setCategory(category);
                    break;
                }
            }

            LocalBroadcastManager.getInstance(this).sendBroadcast(result);

        } catch (Exception e) {
            Throwable error = e;
            Intent result = new Intent("action_annotation_update_failure");

            // Only a RetrofitError is attached to the failure broadcast. Any other exception,
            // including a missing extras bundle, sends the failure action with no error extra.
            if (e instanceof RetrofitError) {
                result.putExtra("error_extra", error);
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(result);
        }
    }
}
