package nz.co.alvorio.android.util

import java.util.Comparator
import nz.co.alvorio.android.model.Property

class LastReadingComparator : Comparator<Property?> {
    override fun compare(a: Property?, b: Property?): Int {
        // Only the last register's last reading is compared; a null property, missing registers or
        // an empty list count as no reading.
        val lastA = a?.registers?.lastOrNull()?.lastReading
        val lastB = b?.registers?.lastOrNull()?.lastReading

        // Equal properties compare as 0 before any readings are looked at.
        return if (a == b) 0
        else {
            // Sort the properties from 'least-recently read' to 'most-recently read', using the
            // 'time since reading' values. Properties without a reading go last.
            if (lastA != null && lastB != null) {
                // A larger timeSinceReading sorts first. For example, with 10 and 3 the difference
                // is 7, so the result is -1 and A goes before B.
                val difference = lastA.timeSinceReading - lastB.timeSinceReading
                when {
                    difference == 0L -> {
                        0
                    }
                    difference >= 0L -> {
                        -1
                    }
                    else -> {
                        1
                    }
                }
            } else if (lastA != null) {
                -1
            } else {
                // When only B has a reading, or neither has one, the result is 1.
                1
            }
        }
    }
}
