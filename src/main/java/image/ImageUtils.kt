/*
 * Bitmap rotation helper; any multiple of 360, such as 720 or -360, skips the copy.
 */
package image

import android.graphics.Bitmap
import android.graphics.Matrix

object ImageUtils {

    /**
     * Returns a copy of the bitmap turned clockwise by the given degrees; 0 returns the bitmap
     * itself.
     */
    @JvmStatic
    fun rotateImage(image: Bitmap, degrees: Int): Bitmap {
        if (degrees % 360 == 0) {
            return image
        }
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        // Filtering smooths the rotated pixels; at 90 or 270 degrees width and height swap.
        return Bitmap.createBitmap(image, 0, 0, image.width, image.height, matrix, true)
    }
}
