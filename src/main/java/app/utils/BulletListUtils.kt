/*
 * Builds bullet-list text from a list of items, and adds an equality helper that accepts nulls.
 */
package app.utils

import android.text.SpannableStringBuilder
import android.text.style.BulletSpan

fun buildBulletList(gapWidth: Int, elements: List<CharSequence>): SpannableStringBuilder {
    val builder = SpannableStringBuilder()

    elements.forEach {
        builder.append(it)
        builder.append('\n')
    }

    var position = 0
    elements.forEachIndexed { index, charSequence ->
        val start = position
        // Each span covers its item plus the newline after it, except the last span, which stops
        // before the final newline: ["ab", "c"] gives "ab\nc\n" with spans 0..3 and 3..4.
        val end = start + charSequence.length + if (index == elements.size - 1) 0 else 1

        builder.setSpan(BulletSpan(gapWidth), start, end, 0)

        position = end
    }

    return builder
}


fun Any?.objectsEqual( that: Any?): Boolean {
    // Two nulls are equal through the identity check; a null receiver with a non-null argument
    // gives false.
    return if (this === that || this != null && this == that) {
        true
    } else {
        false
    }
}
