/*
 * Passes rich content committed by a keyboard into a ContentEditText, and also serves as an Rx
 * mapping function. onCommitContent first requests read permission when the flag asks for it, and
 * puts the content info into a copy of the options bundle. It then wraps the content URI in a
 * ClipData, builds a ContentInfoCompat with the builder suited to the running API level, and hands
 * it to ViewCompat.performReceiveContent.
 */
package app.inputcontent

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import rx.functions.Func1
import nz.co.alvorio.android.model.ministatement.ProductsUsedP4
import widget.ContentEditText

class InputContentCommitter(private val target: Any) : Func1<Any?, Any?> {

    fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        var optionsBundle = opts
        // Flag 1 asks for read access to the content URI
        val lacksPermission = Build.VERSION.SDK_INT >= 25 && (flags and 1) != 0
        // If the permission request throws, the method returns false and nothing reaches the text
        // field.
        if (lacksPermission) {
            try {
                inputContentInfo.mImpl.requestPermission()
            } catch (e: Exception) {
                return false
            }

            val inputContentInfoPl = inputContentInfo.mImpl.inputContentInfo as Parcelable?

            val b = if (optionsBundle == null) Bundle() else Bundle(optionsBundle)
            b.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfoPl)

            optionsBundle = b
        }

        val clip = ClipData(inputContentInfo.mImpl.description, ClipData.Item(inputContentInfo.mImpl.contentUri))

        val builder: ContentInfoCompat.BuilderCompat
        if (Build.VERSION.SDK_INT >= 31) {
            // Both branches use source 2, so the payload is tagged the same way on every API
            // level.
            builder = ContentInfoCompat.BuilderCompat31Impl(clip, 2)
        } else {
            val compatBuilder = ContentInfoCompat.BuilderCompatImpl()
            builder = compatBuilder
            compatBuilder.mClip = clip
            compatBuilder.mSource = 2
        }
        builder.setLinkUri(inputContentInfo.mImpl.linkUri)
        builder.setExtras(optionsBundle)
        // performReceiveContent returns whatever the receiver did not consume, so true means all
        // of the content was taken.
        var result = ViewCompat.performReceiveContent(target as ContentEditText, builder.build()) == null

        return result
    }

    /**
     * Applies the target as a function, and the cast throws unless it yields a ProductsUsedP4.
     */
    override fun call(o: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val mapper = target as (Any?) -> Any?
        return mapper(o) as ProductsUsedP4
    }
}
