/*
 * Parses EXIF once, at construction, and then answers orientation from the parsed tags.
 */
package media

import android.media.ExifInterface
import java.io.InputStream

/**
 * Reads the EXIF orientation of an image stream (one of the ExifInterface.ORIENTATION_*
 * constants; ORIENTATION_UNDEFINED when the image has none).
 */
class ExifReader(stream: InputStream) {

    /**
     * The stream is read here, so it must still be open when the reader is built.
     */
    private val exif = ExifInterface(stream)

    val orientation: Int
        get() = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
}
