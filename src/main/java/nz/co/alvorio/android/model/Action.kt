/*
 * Gson model that holds an action's display text and its type string.
 */
package nz.co.alvorio.android.model

import com.google.gson.annotations.SerializedName

class Action(@SerializedName("text") val text: String, @SerializedName("type") val type: String)
