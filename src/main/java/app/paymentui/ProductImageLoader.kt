/*
 * Waits until the product detail image is about to draw, then starts a Glide load of imageUrl into
 * it. ProductImageRequestListener is attached to handle the outcome.
 */
package app.paymentui

import android.view.ViewTreeObserver
import app.glide.GlideRequests
import com.bumptech.glide.Glide
import com.bumptech.glide.util.Preconditions as LoadPreconditions
import nz.co.alvorio.android.ui.shop.ProductDetailP4Fragment

class ProductImageLoader(val fragment: ProductDetailP4Fragment, val imageUrl: String) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        val context = fragment.context
        LoadPreconditions.checkNotNull(
            context,
            "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed)."
        )
        // The listener removes itself first, so the load starts only once and not on every later
        // pre-draw.
        fragment.binding!!.detailImage.viewTreeObserver.removeOnPreDrawListener(this)
        val request = (Glide.get(context!!).requestManagerRetriever.get(fragment) as GlideRequests)
            .asDrawable()
            .load(imageUrl)
            .listener(ProductImageRequestListener(fragment))
        request.into(fragment.binding!!.detailImage)
        // Returning true lets the current draw go ahead.
        return true
    }
}
