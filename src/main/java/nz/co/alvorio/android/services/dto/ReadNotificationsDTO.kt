package nz.co.alvorio.android.services.dto

import nz.co.alvorio.android.model.TestableAnnotation
import z3.b_2

/**
 * Carries the ids of the notifications to mark as read.
 */
@TestableAnnotation
data class ReadNotificationsDTO(@b_2("ids") val ids: List<Int>)
