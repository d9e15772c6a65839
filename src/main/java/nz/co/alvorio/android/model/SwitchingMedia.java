/*
 * Immutable holder for a media item's title, description, video link and preview image link. The
 * values come from the constructor or from Gson, which maps the two links from the video_url and
 * video_image_url keys.
 */
package nz.co.alvorio.android.model;

import com.google.gson.annotations.SerializedName;

public final class SwitchingMedia {

    private final String title;

    private final String description;

    @SerializedName("video_url")
    private final String URL;

    @SerializedName("video_image_url")
    private final String placeholderURL;

    public SwitchingMedia(String title, String description, String URL, String placeholderURL) {
        this.title = title;
        this.description = description;
        this.URL = URL;
        this.placeholderURL = placeholderURL;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getPlaceholderURL() {
        return this.placeholderURL;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getURL() {
        return this.URL;
    }
}
