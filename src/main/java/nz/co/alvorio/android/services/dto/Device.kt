package nz.co.alvorio.android.services.dto

import nz.co.alvorio.android.model.TestableAnnotation
import z3.b_2
import java.util.Date

/**
 * lastUsed is nullable because a device may have no recorded request; createdAt is always
 * expected.
 */
@TestableAnnotation
open class Device(@b_2("id") val id: Int,
                   @b_2("device_name") val deviceName: String,
                   @b_2("device_type") val deviceType: String,
                   @b_2("os_version") val osVersion: String,
                   @b_2("iso8601_created_at") val createdAt: Date,
                   @b_2("iso8601_time_of_last_request") val lastUsed: Date?,
                   @b_2("current_device") val currentDevice: Boolean)
