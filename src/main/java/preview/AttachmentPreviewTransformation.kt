/*
 * A Glide bitmap transformation that centre-crops to the requested size, then rounds the corners
 * with a radius fixed in pixels at construction.
 */
package preview

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Shapes an attached image for its preview on the message screen: cropped to fill the preview
 * and with rounded corners (8dp).
 */
class AttachmentPreviewTransformation(context: Context) : BitmapTransformation() {

    /**
     * Converts 8dp to pixels with the screen density, truncating; at density 2.75 it is 22 pixels.
     */
    private val radius: Int = (CORNER_RADIUS_DP * context.resources.displayMetrics.density).toInt()

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Cropping first makes the image exactly outWidth by outHeight, so the corners are rounded
        // at the final size.
        val cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        return TransformationUtils.roundedCorners(pool, cropped, radius)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key adds the pixel radius to the id, matching equals and hashCode, so
        // transformations built at different densities never share a cached result.
        messageDigest.update((ID + radius).toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean = other is AttachmentPreviewTransformation && other.radius == radius

    override fun hashCode(): Int = ID.hashCode() * 31 + radius

    companion object {
        private const val ID = "preview.AttachmentPreviewTransformation"
        private const val CORNER_RADIUS_DP = 8f
    }
}
