package nz.co.alvorio.android.ui.contactus

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import nz.co.alvorio.android.model.Attachment
import nz.co.alvorio.android.ui.login.StartActivity
import nz.co.alvorio.android.ui.widget.webauth.WebAuthActivity

/**
 * Activity result dispatcher.
 *
 * `kind` 0 attaches the captured photo to the message in [ContactUsMessageFragment];
 * any other `kind` handles the result for [WebAuthActivity].
 */
class ActivityResultHandler(
    private val owner: Any,
    private val kind: Int,
) : androidx.activity.result.ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                val fragment = owner as ContactUsMessageFragment
                if (result.resultCode == Activity.RESULT_OK) {
                    // attachmentUri is set before the camera is launched. If it is null, a
                    // successful result is ignored.
                    val pending = fragment.presenter.attachmentUri
                    if (pending != null) {
                        // The MIME type is fixed to image/jpeg, which matches the .jpg temp file
                        // the capture writes to.
                        fragment.presenter.setAttachment(
                            fragment.requireContext().contentResolver,
                            Attachment(pending, "image/jpeg"),
                        )
                    }
                }
            }
            else -> {
                val activity = owner as WebAuthActivity
                // `== true` treats a null value as false, so in that case the activity just
                // finishes.
                if (activity.forceAppRefresh) {
                    // Stored data is cleared before StartActivity is launched. This branch clears
                    // the task instead of calling finish on the activity.
                    activity.sessionStore.clearAll()
                    activity.startActivity(
                        Intent(activity, StartActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        },
                    )
                } else {
                    activity.finish()
                }
            }
        }
    }
}
