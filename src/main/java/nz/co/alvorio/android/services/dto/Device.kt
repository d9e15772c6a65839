/*
 * Gson mapping of one device record from the server, with its name, type, OS version, timestamps
 * and whether it is the current device.
 */
package nz.co.alvorio.android.services.dto

import nz.co.alvorio.android.model.TestableAnnotation
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * createdAt is non-null while lastUsed is nullable, so code reading lastUsed must handle a device
 * with no recorded request.
 */
@TestableAnnotation
open class Device(@SerializedName("id") val id: Int,
                   @SerializedName("device_name") val deviceName: String,
                   @SerializedName("device_type") val deviceType: String,
                   @SerializedName("os_version") val osVersion: String,
                   @SerializedName("iso8601_created_at") val createdAt: Date,
                   @SerializedName("iso8601_time_of_last_request") val lastUsed: Date?,
                   @SerializedName("current_device") val currentDevice: Boolean)
