/*
 * Gson data class for a welcome screen: image, title and body text, with their colours held as
 * strings, and an optional link whose URL and text may each be null.
 */
package nz.co.alvorio.android.model

import com.google.gson.annotations.SerializedName

data class Welcome(
        @SerializedName("image_url")
        val imageUrl: String,
        @SerializedName("background_color")
        val backgroundColor: String,
        @SerializedName("body_text")
        val bodyText: String,
        @SerializedName("body_color")
        val bodyColor: String,
        @SerializedName("title_text")
        val titleText: String,
        @SerializedName("title_color")
        val titleColor: String,
        @SerializedName("link_url")
        val linkUrl: String?,
        @SerializedName("link_text")
        val linkText: String?
)
