/*
 * Deletes an annotation on the worker thread of an IntentService. It then removes the annotation
 * from the session's cached daily usage, so screens that read the cache no longer show it. Success
 * and failure are announced as local broadcasts, with the id, or with the RetrofitError for
 * service errors.
 */
package nz.co.alvorio.android.ui.dailyusage.annotations;

import android.app.IntentService;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.model.DailyUsage;
import nz.co.alvorio.android.model.Property;
import nz.co.alvorio.android.services.CustomerService;

import retrofit.RetrofitError;

/**
 * Deletes the annotation "extra_annotation_id" of the selected property, drops it from the loaded
 * days and broadcasts "action_annotation_delete_success", or "action_annotation_delete_failure".
 */
public class AnnotationDeleteService extends IntentService {

    public static final int DEFAULT_FLAGS = 0;

    public CustomerService customerService;
    public UserSession dataStore;

    public AnnotationDeleteService() {
        super(AnnotationDeleteService.class.getSimpleName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((AlvorioApplication) getApplicationContext()).component.injectAnnotationDeleteService(this);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        try {
            // A missing extra gives -1, which is still sent to the server.
            int annotationId = intent.getIntExtra("extra_annotation_id", -1);
            // If this call throws, the cache update and the success broadcast are skipped and the
            // failure branch runs.
            customerService.deleteAnnotation(dataStore.getPropertyConsumerId(), annotationId);

            Property property = dataStore.getSelectedProperty();
            if (property != null && property.getDailyUsages() != null) {
                for (DailyUsage usage : property.getDailyUsages()) {
                    // The annotation object found by id is removed from every day's list. This
                    // runs only after the server call returned without throwing.
                    usage.getAnnotations().remove(property.findAnnotationById(annotationId));
                }
            }

            Intent result = new Intent("action_annotation_delete_success");
            result.putExtra("extra_annotation_id", annotationId);
            LocalBroadcastManager.getInstance(this).sendBroadcast(result);
        } catch (Exception e) {
            Intent result = new Intent("action_annotation_delete_failure");
            if (e instanceof RetrofitError) {
                result.putExtra("error_extra", e);
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(result);
        }
    }
}
