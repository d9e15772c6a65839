/*
 * Wraps the platform MeasurementManager in suspend functions. Each call suspends a cancellable
 * coroutine and gives the manager an OutcomeReceiver from asOutcomeReceiver, so a result resumes
 * the caller and an error is rethrown from the suspend call. The request-submitting methods do not
 * touch the manager.
 */
package app.measurement

import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.core.os.asOutcomeReceiver
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class MeasurementApi {

  /**
   * Lint's API level checks are suppressed, so construct this only on devices where
   * MeasurementManager exists.
   */
  @SuppressLint("NewApi", "ClassVerificationFailure")
  class MeasurementManagerApi(context: Context) : MeasurementApi() {

    val manager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)

    suspend fun submitRequest(request: MeasurementRequest) {
      suspendCancellableCoroutine<Any> {
        MeasurementRequestSupport.fail()
      }
    }

    // Results are delivered on the calling thread
    suspend fun getMeasurementApiStatus(): Int = suspendCancellableCoroutine { continuation
      ->
      manager.getMeasurementApiStatus(Runnable::run, continuation.asOutcomeReceiver())
    }

    /**
     * Suspends until the platform reports the source registration outcome; the received value is
     * discarded.
     */
    suspend fun registerSource(uri: Uri, event: InputEvent) {
      suspendCancellableCoroutine<Any> { continuation ->
        manager.registerSource(uri, event, Runnable::run, continuation.asOutcomeReceiver())
      }
    }

    suspend fun registerTrigger(uri: Uri) {
      suspendCancellableCoroutine<Any> { continuation ->
        manager.registerTrigger(uri, Runnable::run, continuation.asOutcomeReceiver())
      }
    }

    suspend fun submitSourceRequest(request: SourceRequest) {
      suspendCancellableCoroutine<Any> {
        SourceRequestSupport.fail()
      }
    }

    suspend fun submitTriggerRequest(request: TriggerRequest) {
      suspendCancellableCoroutine<Any> {
        TriggerRequestSupport.fail()
      }
    }
  }
}
