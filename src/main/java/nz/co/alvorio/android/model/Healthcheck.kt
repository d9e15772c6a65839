/*
 * Gson model of a healthcheck block: title, message, status and actions, plus a subheading that
 * may be null.
 */
package nz.co.alvorio.android.model

import com.google.gson.annotations.SerializedName

class Healthcheck(
        @SerializedName("actions")
        val actions: List<Action>,
        @SerializedName("message")
        val message: String,
        @SerializedName("status")
        val status: String,
        @SerializedName("subheading")
        val subheading: String?,
        @SerializedName("title")
        val title: String)
