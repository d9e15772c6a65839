/*
 * Handles a tap on the attachment preview by logging an analytics event, then opening the
 * presenter's current attachment according to its type. Images go to any external app that can
 * view them, with an alert when none is installed. Documents open in PdfActivity through the
 * hosting ContactUsActivity's result launcher. A NONE type throws.
 */
package nz.co.alvorio.android.ui.contactus

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import java.io.File
import nz.co.alvorio.android.model.Attachment
import nz.co.alvorio.android.ui.timeline.PdfActivity

/**
 * Open the attached file in the appropriate viewer.
 *
 * Three branches:
 *   - [Attachment.Type.NONE]   → IllegalStateException
 *   - [Attachment.Type.PHOTO]  → fires a VIEW intent with the photo URI; shows an alert
 *     if no app can handle it
 *   - [Attachment.Type.PDF]    → launches the in-app PdfActivity with the local file
 */
class AttachmentPreviewListener(
    private val fragment: ContactUsMessageFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val presenter = fragment.presenter
        presenter.analytics.trackEvent("Attachment preview tapped")
        // With no attachment there is nothing to preview, so the tap is ignored after it has been
        // tracked.
        val attachment = presenter.attachment ?: return

        val pluginHost = presenter.view
        when (attachment.type) {
            Attachment.Type.IMAGE -> {
                val uri = attachment.uri
                val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                    // Assigning flags replaces any others; the read grant lets the viewer open the
                    // content URI.
                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    setDataAndType(uri, "image/*")
                }
                try {
                    pluginHost.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // Only a missing handler is caught, and the alert's button does nothing but
                    // close it.
                    AlertDialog.Builder(pluginHost.requireContext(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("Uh oh.")
                        .setMessage("Install a gallery app to preview the attached image.")
                        .setPositiveButton("OK", NoOpClickListener())
                        .create()
                        .show()
                }
            }
            Attachment.Type.DOCUMENT -> {
                val path = attachment.fullPath ?: return
                val file = File(path)

                var pluginHostA: ContactUsActivity? = null
                val pluginHostB = pluginHost.activity
                // The document opens only when the fragment sits in a ContactUsActivity; in any
                // other host the tap does nothing.
                if (pluginHostB != null && pluginHostB is ContactUsActivity) {
                    pluginHostA = pluginHostB
                }

                if (pluginHostA != null) {
                    val intent = Intent(pluginHost.requireContext(), PdfActivity::class.java).apply {
                        // Only the file's name is passed, with a fixed relative folder, not
                        // fullPath itself.
                        putExtra("extra_path", "attachment/")
                        putExtra("extra_file", file.name)
                    }
                    pluginHostA.resultLauncher2.launch(intent, null)
                }
            }
            Attachment.Type.NONE -> throw IllegalStateException("No attachment to preview.")
            else -> Unit
        }
    }
}
