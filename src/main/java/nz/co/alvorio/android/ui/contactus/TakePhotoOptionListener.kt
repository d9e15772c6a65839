package nz.co.alvorio.android.ui.contactus

import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException
import nz.co.alvorio.android.R
import nz.co.alvorio.android.util.DialogUtils

/**
 * "Take a photo" option in the attachment chooser.
 *
 * Builds an [MediaStore.ACTION_IMAGE_CAPTURE] intent pointing at a temp jpg under
 * `getExternalFilesDir(Pictures)`, launched through `fragment.imageCaptureLauncher`.
 * Does nothing if no camera app can handle the intent; shows an error if the temp
 * file cannot be created.
 */
class TakePhotoOptionListener(
    private val fragment: ContactUsMessageFragment,
) : DialogUtils.AlertDialogCallback {
    override fun onConfirm(di: DialogInterface?) {
        val presenter = fragment.presenter
        val ctx = fragment.requireContext()

        presenter.analytics.trackEvent("Take photo option selected")

        var intent: Intent? = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // No camera app resolves the intent: it is cleared and the method ends silently.
        if (intent?.resolveActivity(ctx.packageManager) == null) {
            intent = null
        }
        if (intent != null) {
            var file: File? = null
            try {
                // Each call creates a new file name. If getExternalFilesDir returns null,
                // createTempFile uses the default temp directory.
                file = File.createTempFile(
                    "contact_us_attachment",
                    ".jpg",
                    ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                )
            } catch (e: IOException) {
                val pluginHost = presenter.view
                pluginHost.showErrorDialog(R.string.error, R.string.generic_error_message)
            }

            if (file == null) {
                intent = null
            } else {
                val photoUri = FileProvider.getUriForFile(ctx, "nz.co.alvorio.android.app.fileprovider", file)
                // This is stored before launch so the kind 0 result handler can attach the photo.
                // The camera writes to the URI through EXTRA_OUTPUT.
                presenter.attachmentUri = photoUri
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            }
        }

        if (intent != null) {
            val launcher = fragment.imageCaptureLauncher
            // A null launcher launches nothing, but attachmentUri stays set.
            launcher?.launch(intent, null)
        }
    }

    /**
     * Cancelling the chooser needs no action.
     */
    override fun onDismiss(dialog: DialogInterface?) {}
}
