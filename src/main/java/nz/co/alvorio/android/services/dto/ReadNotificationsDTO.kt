/*
 * Request body listing notification ids under the ids key.
 */
package nz.co.alvorio.android.services.dto

import nz.co.alvorio.android.model.TestableAnnotation
import com.google.gson.annotations.SerializedName

@TestableAnnotation
data class ReadNotificationsDTO(@SerializedName("ids") val ids: List<Int>)
