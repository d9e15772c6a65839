/*
 * Sends a contact-us question for the account, with an optional image or document attachment, and
 * previews the chosen attachment in the fragment's layout. Before sending, an image is decoded,
 * turned upright from its EXIF orientation and re-encoded as JPEG at falling quality until it fits
 * 2 MiB. A document is read whole, and either is Base64 encoded on the provider's background
 * dispatcher. A document is also copied into the cache directory so that its first page can be
 * rendered as the preview. The attachment, hasText and attachmentLoading fields decide whether the
 * send item is enabled; sendJob holds the latest launched coroutine so that cancel() can stop it.
 */
package nz.co.alvorio.android.ui.contactus

import analytics.AnalyticsTracker
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.pdf.PdfRenderer
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Base64
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import dispatchers.CoroutinesDispatcherProvider
import image.ImageUtils.rotateImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bumptech.glide.load.DecodeFormat
import app.logging.CrashReporter
import media.ExifReader
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.interactor.QuestionInteractor
import nz.co.alvorio.android.model.Attachment
import nz.co.alvorio.android.model.Attachment.Type.DOCUMENT
import nz.co.alvorio.android.model.Attachment.Type.IMAGE
import nz.co.alvorio.android.model.TestableAnnotation
import nz.co.alvorio.android.util.showError
import preview.AttachmentPreviewTransformation

/**
 * Runs its coroutines on Dispatchers.Main and is itself the callback handed to
 * interactor.sendQuestion, so a send finishes in onError or onComplete rather than in sendMessage.
 */
@TestableAnnotation
class ContactUsMessagePresenter(
    val view: ContactUsMessageFragment,
    private val state: UserSession,
    private val interactor: QuestionInteractor,
    val analytics: AnalyticsTracker,
    private val crashReporting: CrashReporter
) : CoroutineScope, QuestionInteractor.QuestionCallback {

    companion object {
        val SUPPORTED_MIME_TYPES: Array<String> = arrayOf("image/png", "image/jpeg", "application/pdf")
    }

    /**
     * Must be set before sendMessage reaches the interactor, otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var accountNumber: String
    private val dispatcher: CoroutinesDispatcherProvider = CoroutinesDispatcherProvider()
    var attachmentUri: Uri? = null
    /**
     * Counts like text or an attachment when refreshState decides whether the send item is
     * enabled.
     */
    var attachmentLoading: Boolean = false

    /** Whether the message box holds non-blank text; set by the fragment as the text changes. */
    var hasText: Boolean = false
    /**
     * Set only by setAttachment, for an image or for a document within the size limit; null makes
     * sendMessage send the text alone.
     */
    var attachment: Attachment? = null
    /**
     * Holds the most recent send or document-preview coroutine; a new launch replaces the
     * reference without cancelling the earlier job.
     */
    private var sendJob: Job? = null
    /**
     * Must be set before setAttachment receives a document, because the copy for the PDF preview
     * is written under it.
     */
    lateinit var cacheDir: File
    /**
     * The context has no Job of its own, so launched coroutines are not cancelled as a group;
     * cancel() reaches only the one held in sendJob.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main

    /**
     * Demo sessions get a dialog with the view's phone number instead of a request; otherwise the
     * attachment, if any, is encoded off the main thread before the question is sent.
     */
    fun sendMessage(resolver: ContentResolver, question: String) {
        if (state.isDemo) {
            val phoneNumber = view.phoneNumber
            val fragment = ContactUsDemoDialogFragment()
            fragment.arguments = Bundle().apply { putString("arg_phone_number", phoneNumber) }
            fragment.show(view.parentFragmentManager, "Demo")
            return
        }

        // Progress is shown here and hidden by onError, by the failed-attachment branch, or by
        // cancel(); a successful send pops the fragment instead.
        sendJob = launch {
            view.showProgress()

            if (attachment == null) {
                analytics.track("Message sent without attachment")
                // Text-only sends pass null for both the attachment data and its MIME type.
                interactor.sendQuestion(accountNumber, question, null, null, this@ContactUsMessagePresenter)
            } else {
                var rawAttachment: String? = null

                // Start background work to get the raw attachment
                withContext(dispatcher.dispatcher()) {
                    // Reads the field again on the background thread, so if it has become null
                    // nothing is encoded and the failure dialog below is shown.
                    attachment?.let { attachment ->
                        analytics.track(attachment.type.analyticsMessage)
                        when (attachment.type) {
                            // An image that can't be read leaves rawAttachment null, as for a document.
                            IMAGE -> try {
                                // An IOException from decoding skips the whole image branch,
                                // leaving rawAttachment null.
                                MediaStore.Images.Media.getBitmap(resolver, attachment.uri)?.let { bitmap ->
                                    var image: Bitmap = bitmap
                                    var quality = 100
                                    val buffer = ByteArrayOutputStream()

                                    // Rotate the image according to its EXIF orientation
                                    try {
                                        resolver.openInputStream(attachment.uri)?.use {
                                            // Reads the orientation through a second stream,
                                            // because the first was used up by getBitmap; the
                                            // rotated bitmap replaces image, and any other
                                            // orientation keeps it unchanged.
                                            when (ExifReader(it).orientation) {
                                                ExifInterface.ORIENTATION_ROTATE_180 -> rotateImage(image, 180)
                                                ExifInterface.ORIENTATION_ROTATE_90 -> rotateImage(image, 90)
                                                ExifInterface.ORIENTATION_ROTATE_270 -> rotateImage(image, 270)
                                                else -> image
                                            }
                                        }?.let { image = it }
                                    } catch (e: IOException) {
                                        // The orientation can't be read, keep the image as it is
                                    }

                                    // Decant the bitmap into our buffer, keep dropping quality until we are below 2mb
                                    image.compress(Bitmap.CompressFormat.JPEG, 100, buffer)
                                    // 2,097,152 bytes, the same limit setAttachment applies to
                                    // documents; it is checked on the JPEG bytes before Base64,
                                    // which adds about a third, so 2,000,000 bytes become roughly
                                    // 2.67 million characters.
                                    val size = 1024 * 1024 * 2
                                    // Each pass re-encodes the same bitmap from scratch; for
                                    // example, a 3 MiB encoding at quality 100 is retried at 95,
                                    // then 90 and so on, until it falls under the limit.
                                    while (buffer.size() > size) {
                                        quality -= 5
                                        buffer.reset()
                                        image.compress(Bitmap.CompressFormat.JPEG, quality, buffer)
                                    }

                                    // Finally Base64 encode the compressed image
                                    rawAttachment = Base64.encodeToString(buffer.toByteArray(), Base64.DEFAULT)
                                }
                            } catch (e: IOException) {
                            }
                            // Documents are read whole and encoded
                            DOCUMENT -> try {
                                // If no stream opens or it can't be read, rawAttachment stays
                                // null and the user sees the unsupported-type error.
                                resolver.openInputStream(attachment.uri)?.let { stream ->
                                    ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, stream.available())).also { array ->
                                        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                                        // Copies until read returns -1, with no size check of its
                                        // own; the document's size was checked in setAttachment.
                                        var r = stream.read(buffer)
                                        while (r >= 0) {
                                            array.write(buffer, 0, r)
                                            r = stream.read(buffer)
                                        }
                                        // Base64.DEFAULT inserts line breaks into the output, and
                                        // the encoded text goes to the interactor unchanged.
                                        rawAttachment = Base64.encodeToString(array.toByteArray(), Base64.DEFAULT)
                                    }
                                }
                            } catch (e: IOException) {
                            }
                            else -> {
                            }
                        }
                    }
                }

                // Just after the coroutine we should be back on the UI thread, if raw attachment is null we know that
                // we weren't able to convert it
                if (rawAttachment == null) {
                    // No interactor call is made on this path, so the progress must be hidden
                    // here.
                    view.hideProgress()
                    view.showErrorDialog(
                        R.string.contactus_attachment_failed_generic_title,
                        R.string.contactus_attachment_failed_unsupported_type
                    )
                    analytics.track("Attachment failed because of unsupported file type")
                } else {
                    interactor.sendQuestion(
                        accountNumber,
                        question,
                        rawAttachment,
                        // Images are re-encoded as JPEG
                        if (attachment!!.type == IMAGE) "image/jpeg" else attachment!!.mimeType,
                        this@ContactUsMessagePresenter
                    )
                }
            }
        }
    }

    /**
     * Hides the progress and shows a generic error through the activity; the attachment and text
     * stay in place, so the user can send again.
     */
    override fun onError(e: Throwable) {
        view.hideProgress()
        view.activity.showError(
            R.string.aus_error_generic_title,
            R.string.message_error_generic_desc
        )
    }

    /**
     * The result is set before the fragment is popped, so a listener registered for this key in
     * the parent manager receives "ok".
     */
    override fun onComplete() {
        // Set the fragment result to "ok"
        view.parentFragmentManager.setFragmentResult(
            "SEND_MESSAGE_REQUEST_KEY", bundleOf("SEND_MESSAGE_RESULT" to "ok")
        )

        // Pop ourselves from the stack
        view.parentFragmentManager.popBackStack()
    }

    /**
     * An image is stored and previewed straight away; a document must be 2 MiB or less and is
     * copied to the cache so its first page can be rendered; any other type is only logged.
     */
    fun setAttachment(resolver: ContentResolver, value: Attachment) {
        when (value.type) {
            IMAGE -> {
                // The attachment is stored and the send item refreshed before the preview, so
                // sending stays possible even when there is no binding to show the preview in.
                attachment = value
                refreshState()
                val uri = value.uri
                // With no binding, for example once the view is gone, nothing is previewed but the
                // attachment is still kept.
                view.binding?.let { b ->
                    view.requireContext().run {
                        Glide.with(this)
                            .load(uri)
                            .transform(AttachmentPreviewTransformation(view.requireContext()))
                            .format(DecodeFormat.DEFAULT)
                            .dontAnimate()
                            .into(b.imageView)
                        // Clears any colour filter left on the shared image view, so the photo is
                        // shown in its own colours.
                        b.imageView.colorFilter = null
                        b.attachmentLayout.isVisible = true
                    }
                }
            }
            DOCUMENT -> {
                // Check the file size is not over 2mb
                if (value.fileSize > 2097152L) {
                    analytics.track("Attachment failed because document is over size limit")
                    view.showErrorDialog(
                        R.string.contactus_attachment_failed_document_over_size_title,
                        R.string.contactus_attachment_failed_document_over_size
                    )
                } else {
                    attachment = value
                    refreshState()

                    // Stored in sendJob so cancel() can stop the preview work; this replaces any
                    // earlier job reference.
                    sendJob = launch {
                        view.showProgress()

                        // Write the data to a file so that PdfRenderer can read it
                        value.let { selectedAttachment ->
                            withContext(dispatcher.dispatcher()) {
                                // On a NullPointerException or an IOException fullPath becomes
                                // null, and the preview below falls back to the placeholder.
                                selectedAttachment.uri.let { uri ->
                                    selectedAttachment.fullPath = try {
                                        // When no stream can be opened, fullPath becomes null and
                                        // the preview falls back to the placeholder.
                                        resolver.openInputStream(uri)?.use { stream ->
                                            val dir = File(cacheDir, "attachment/")

                                            // If the folder can't be created, the stream is closed
                                            // and no copy is made.
                                            if (dir.exists() || dir.mkdirs()) {
                                                val prefix = dir.absolutePath + '/'
                                                // An empty cursor gives an empty name; File("").name
                                                // is also empty, so the path would name the folder
                                                // itself, FileOutputStream then throws an
                                                // IOException, and fullPath becomes null.
                                                val displayName = resolver.query(uri, null, null, null, null, null).use { cursor ->
                                                    if (cursor != null && cursor.moveToFirst()) {
                                                        val name: String = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                                                        name
                                                    } else ""
                                                }
                                                // Only the last path segment, so the copy stays inside the cache directory
                                                val fullPath = prefix + File(displayName).name

                                                FileOutputStream(fullPath).use { outputStream ->
                                                    val buffer = ByteArray(1024)
                                                    // Copies in 1 KiB chunks, stopping when read returns
                                                    // 0 or -1.
                                                    do {
                                                        val read = stream.read(buffer)
                                                        if (read <= 0)
                                                            break
                                                        outputStream.write(buffer, 0, read)
                                                    } while (true)

                                                    outputStream.flush()
                                                    outputStream.close()
                                                }

                                                fullPath
                                            } else {
                                                stream.close()
                                                null
                                            }
                                        }
                                    } catch (e: NullPointerException) {
                                        null
                                    } catch (e: IOException) {
                                        null
                                    }
                                }
                            }
                        }

                        // Back on the UI thread now
                        view.binding?.let { b ->
                            view.requireContext().run {
                                val requestManager = Glide.with(this)
                                // Called before the rendered page is loaded into the shared image
                                // view.
                                view.prepareDocumentPreview()
                                val context = view.requireContext()
                                val fullPath = value.fullPath

                                requestManager
                                    .load(
                                        // Render the first page of the PDF to a bitmap
                                        try {
                                            // A null fullPath makes File throw a
                                            // NullPointerException, which is why that exception
                                            // leads to the placeholder as well.
                                            ParcelFileDescriptor.open(
                                                File(fullPath),
                                                ParcelFileDescriptor.MODE_READ_ONLY
                                            ).use { descriptor ->
                                                PdfRenderer(descriptor).use { renderer -> renderer.run {
                                                    Paint().let { paint ->
                                                        paint.style = Paint.Style.FILL
                                                        paint.color = Color.WHITE
                                                        openPage(0).use { page -> page.run {
                                                            // Page sizes are in points, so the preview is
                                                            // rendered at twice that size; an A4 page of 595 by
                                                            // 842 points gives a 1190 by 1684 bitmap.
                                                            Bitmap.createBitmap(
                                                                width * 2,
                                                                height * 2,
                                                                Bitmap.Config.ARGB_8888
                                                            ).apply {
                                                                render(this, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                                                            }
                                                        } }
                                                    }
                                                } }
                                            }
                                        } catch (e: NullPointerException) {
                                            // A copy or render failure still shows a preview,
                                            // namely the placeholder bitmap, and not an empty
                                            // view.
                                            rendererFallback(context)
                                        } catch (e: IOException) {
                                            rendererFallback(context)
                                        }
                                    )
                                    .centerInside()
                                    .into(b.imageView)
                                b.attachmentLayout.isVisible = true
                            }
                        }

                        // Reached after the preview is set, or straight away when there is no
                        // binding.
                        view.hideProgress()
                    }
                }
            }
            else -> {
                // An unknown type does not change the current attachment or the send item.
                crashReporting.logError(Throwable("Unknown attachment type"))
            }
        }
    }

    /**
     * Returns a bitmap of the placeholder drawable shown when the document can't be rendered.
     */
    private fun rendererFallback(context: Context): Bitmap? = context.resources.getDrawable(R.drawable.ic_presentation, context.theme)?.run {
        when (this) {
            is BitmapDrawable -> bitmap
            else -> {
                // Drawables with no intrinsic size report -1, so each dimension is raised to at
                // least 1 pixel before the bitmap is created.
                Bitmap.createBitmap(
                    if (intrinsicWidth > 0) intrinsicWidth else 1,
                    if (intrinsicHeight > 0) intrinsicHeight else 1,
                    Bitmap.Config.ARGB_8888
                ).also {
                    val canvas = Canvas(it)
                    // The bounds must cover the whole bitmap, otherwise draw paints nothing or
                    // only part of it.
                    setBounds(0, 0, canvas.width, canvas.height)
                    draw(canvas)
                }
            }
        }
    }

    /**
     * Used when leaving the screen: it ends an active interactor subscription and the latest
     * coroutine, so neither the send nor the preview touches the view afterwards.
     */
    fun cancel() {
        if (!interactor.subscription.isUnsubscribed) {
            interactor.subscription.unsubscribe()
        }

        sendJob?.cancel()
        // Dropping the reference keeps a later cancel() from acting on a finished job.
        sendJob = null

        // We additionally want to hide the progress bar in a case where we are going back
        view.hideProgress()
    }

    /**
     * The camera app that takes attachment photos, or null when the device has none.
     */
    fun getCamera(context: Context): ComponentName? =
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(context.packageManager)

    /**
     * Called after each attachment change; hasText and attachmentLoading are read as they stand,
     * so whoever changes them must call this to update the send item.
     */
    fun refreshState() {
        // Enable the send button when there is text, an attachment or one is loading, otherwise disable it
        if (hasText || attachment != null || attachmentLoading) {
            view.sendMenuItem?.let {
                // Full opacity undoes the dimming that disableSendMenuItem is expected to apply.
                it.icon?.alpha = 255
                it.isEnabled = true
            }
        } else {
            view.disableSendMenuItem()
        }
    }
}
