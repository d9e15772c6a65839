/*
 * Holds two View and okio helpers. One disposes every disposable tagged on a view tree. The other
 * finds which segment of a segmented byte string holds a given byte position.
 */
package app.view

import android.view.View
import androidx.core.view.allViews
import nz.co.alvorio.android.R
import okio.SegmentedByteString

/**
 * This walks this view and all its descendants. A view without the tag gets an empty
 * TaggedDisposables stored, and each list is disposed from its last entry to its first.
 */
fun View.runTaggedDisposables() {
    allViews.forEach { view ->
        val tagged =
            view.getTag(R.id.tagged_disposables) as? TaggedDisposables ?: TaggedDisposables().also {
                view.setTag(R.id.tagged_disposables, it)
            }
        val disposables = tagged.disposables
        (disposables.size - 1 downTo 0).forEach { i ->
            disposables[i].dispose()
        }
    }
}

/** Binary search of the segment directory for the index of the segment holding [pos]. */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
fun SegmentedByteString.segmentIndexOf(pos: Int): Int {
    // The first segments.size directory entries are running end offsets. Example: with ends [3,
    // 7], pos 2 searches 3 and finds index 0, and pos 3 searches 4, misses, and inv() gives
    // insertion point 1.
    val index = directory.binarySearch(pos + 1, 0, segments.size)
    return if (index >= 0) index else index.inv()
}
