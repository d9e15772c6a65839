/*
 * Creates annotations off the main thread. Each intent's extras supply the start date, an optional
 * end date, the category and the description, which go to CustomerService.createAnnotation for the
 * session's property. On success the billing period that contains the new annotation's start is
 * found, and its id is broadcast locally with the annotation id. Any exception becomes a failure
 * broadcast, which carries the error only when it is a RetrofitError.
 */
package nz.co.alvorio.android.ui.dailyusage.annotations;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dates.DateUtils;

import java.util.Date;

import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.model.Annotation;
import nz.co.alvorio.android.model.BillingPeriod;
import nz.co.alvorio.android.services.CustomerService;

import retrofit.RetrofitError;

/**
 * Creates one annotation per intent on the worker thread and reports the outcome the way
 * AnnotationUpdateService does: "action_annotation_update_success" with the new annotation's id
 * and period, or "action_annotation_update_failure".
 */
public class AnnotationCreateService extends IntentService {

    public CustomerService customerService;
    public UserSession dataStore;

    public AnnotationCreateService() {
        super(AnnotationCreateService.class.getSimpleName());
    }

    @Override
    public void onCreate() {
        // Fields are injected here, once per service instance and before onHandleIntent runs on
        // the worker thread.
        super.onCreate();
        ((AlvorioApplication) getApplicationContext()).component.injectAnnotationCreateService(this);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // A missing start extra gives 0, the epoch, rather than an error.
            Date startDate = new Date(bundle.getLong("extra_start_date", 0));
            // Without an end extra, an empty end string is passed to createAnnotation.
            String endDateStr = "";
            if (bundle.containsKey("extra_end_date")) {
                endDateStr = DateUtils.format(new Date(bundle.getLong("extra_end_date")));
            }

            Annotation annotation = customerService.createAnnotation(dataStore.getPropertyConsumerId(),
                    DateUtils.format(startDate), bundle.getInt("extra_category_id"), endDateStr,
                    bundle.getString("extra_description")).data.getCreatedAnnotation();

            Intent result = new Intent("action_annotation_update_success");
            result.putExtra("extra_annotation_id", annotation.getId());
            // The first period that starts on or before the annotation's start and whose end day
            // is not before it wins. If none matches, the broadcast has no period id.
            for (BillingPeriod period : dataStore.getAccountReviews()) {
                if (period.getStartDate().compareTo(annotation.getStartDate()) <= 0
                        && DateUtils.compareDays(period.getEndDate(), annotation.getStartDate()) >= 0) {
                    result.putExtra("extra_period_id", period.getPeriodId());
                    break;
                }
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(result);
        } catch (Exception e) {
            Intent result = new Intent("action_annotation_update_failure");
            // Other exceptions send the failure action with no error attached, so receivers need a
            // fallback.
            if (e instanceof RetrofitError) {
                result.putExtra("error_extra", e);
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(result);
        }
    }
}
