/*
 * Holds CachedImage, the value type that ImageCache stores.
 */
package app.image;

public final class ImageRequests {

    public static final class CachedImage {
    }
}
