/*
 * Describes a file attached to a message and sorts it into a type from its MIME type.
 */
package nz.co.alvorio.android.model

import android.net.Uri

data class Attachment(
        val uri: Uri,
        val mimeType: String?,
        val fileSize: Long = -1L) {

    /**
     * Fixed at construction: JPEG or PNG gives IMAGE, PDF gives DOCUMENT, and null or any other
     * MIME type gives NONE.
     */
    val type: Type = when(mimeType) {
        IMAGE_JPEG, IMAGE_PNG -> Type.IMAGE
        DOC_PDF -> Type.DOCUMENT
        else -> Type.NONE
    }

    var fullPath: String? = null

    companion object {
        const val IMAGE_JPEG = "image/jpeg"
        const val IMAGE_PNG = "image/png"
        const val DOC_PDF = "application/pdf"
    }

    /**
     * Each type carries the analytics text for a message sent with that kind of attachment.
     */
    enum class Type(val analyticsMessage: String) {
        NONE(analyticsMessage = "Message sent without attachment"),
        IMAGE(analyticsMessage = "Message sent with image attachment"),
        DOCUMENT(analyticsMessage = "Message sent with document attachment")
    }
}
