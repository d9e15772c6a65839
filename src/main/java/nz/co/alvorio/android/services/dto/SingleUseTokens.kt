/*
 * Token value parsed by Gson from the value JSON key.
 */
package nz.co.alvorio.android.services.dto

import com.google.gson.annotations.SerializedName

class SingleUseTokens(@SerializedName("value") val value: String)
