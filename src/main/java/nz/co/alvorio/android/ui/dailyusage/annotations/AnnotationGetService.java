/*
 * Fetches the selected property's annotations for the span of its loaded daily usages and attaches
 * each one to the usage whose date matches its start date. The work runs in onHandleIntent on the
 * IntentService worker thread, and onCreate must first inject customerService and dataStore. Any
 * exception becomes the failure broadcast. That includes the one thrown when no property is
 * selected. Only a RetrofitError is attached to that broadcast, under "error_extra".
 */
package nz.co.alvorio.android.ui.dailyusage.annotations;

import android.app.IntentService;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dates.DateUtils;

import java.util.Calendar;
import java.util.List;

import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.model.Annotation;
import nz.co.alvorio.android.model.Category;
import nz.co.alvorio.android.model.DailyUsage;
import nz.co.alvorio.android.model.Property;
import nz.co.alvorio.android.services.CustomerService;

import retrofit.RetrofitError;

/**
 * Loads the annotations of the selected property over the days it has loaded, hangs each on its
 * day with its category, and broadcasts "action_annotation_get_success" with
 * "extra_annotation_count", or "action_annotation_get_failure".
 */
public class AnnotationGetService extends IntentService {

    public CustomerService customerService;
    public UserSession dataStore;

    public AnnotationGetService() {
        super(AnnotationGetService.class.getSimpleName());
    }

    @Override
    public void onCreate() {
        // Injection follows super.onCreate, and onHandleIntent later relies on both injected
        // fields.
        super.onCreate();
        ((AlvorioApplication) getApplicationContext()).component.injectAnnotationGetService(this);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        try {
            Property property = dataStore.getSelectedProperty();
            List<DailyUsage> usages = property.getDailyUsages();
            // The count grows only for annotations that find their day, so it can be lower than
            // the number fetched. With no usages it stays 0, and success is still broadcast.
            int count = 0;
            if (usages != null && !usages.isEmpty()) {
                // The days may be in either order, so the range runs from the earlier end to the
                // later one.
                DailyUsage first = usages.get(0);
                DailyUsage last = usages.get(usages.size() - 1);
                if (first.getDate().after(last.getDate())) {
                    DailyUsage swap = first;
                    first = last;
                    last = swap;
                }
                // The end date sent is the day after the later day. For usages ordered 10th, 9th,
                // 8th, first and last swap, and the request runs from the 8th to the 11th.
                Calendar to = Calendar.getInstance();
                to.setTime(last.getDate());
                to.add(Calendar.DAY_OF_MONTH, 1);
                List<Annotation> annotations = customerService.getAnnotations(property.getConsumerId(),
                        DateUtils.format(first.getDate()), DateUtils.format(to.getTime())).data.getAnnotations();

                // When categories is null, the annotations are given no category.
                List<Category> categories = dataStore.getCategories(property.getConsumerId());
                // Old annotations are cleared before attaching, so running the service again does
                // not attach each annotation twice.
                for (DailyUsage usage : usages) {
                    usage.clearAnnotations();
                }
                for (Annotation annotation : annotations) {
                    // An annotation whose start date matches no loaded day is dropped and not
                    // counted.
                    DailyUsage usage = property.findDailyUsage(annotation.getStartDate());
                    if (usage == null) {
                        continue;
                    }
                    if (categories != null) {
                        // The first category with the annotation's id is used. With no match,
                        // setCategory is not called.
                        for (Category category : categories) {
                            if (category.getId() == annotation.getCategoryId()) {
                                annotation.setCategory(category);
                                break;
                            }
                        }
                    }
                    annotation.setUsagePeriod(usage.getUsagePeriod());
                    usage.addAnnotation(annotation);
                    count++;
                }
            }
            // The flag is set even when there were no usages to annotate.
            property.setAnnotationsLoaded(true);

            Intent result = new Intent("action_annotation_get_success");
            result.putExtra("extra_annotation_count", count);
            LocalBroadcastManager.getInstance(this).sendBroadcast(result);
        } catch (Exception e) {
            Intent result = new Intent("action_annotation_get_failure");
            // Other exceptions send the failure action without the error extra.
            if (e instanceof RetrofitError) {
                result.putExtra("error_extra", e);
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(result);
        }
    }
}
