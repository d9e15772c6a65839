/*
 * Handles the outcome of the product detail image load. On failure, the exception is reported to
 * crash reporting when there is one, and the image is replaced by a fixed drawable. A successful
 * load needs no action.
 */
package app.paymentui

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import imagerequest.ImageRequestListener
import imagetarget.ImageTarget
import nz.co.alvorio.android.ui.shop.ProductDetailP4Fragment
import res.DrawableLoader

class ProductImageRequestListener(val fragment: ProductDetailP4Fragment) : ImageRequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, target: ImageTarget<Drawable>) {
        val fragment = this.fragment
        if (e != null) {
            fragment.crashReporting.report(e)
        }
        val binding = fragment.binding
        // Without a binding there is no view to set, so only the report is made.
        if (binding != null) {
            val resources = fragment.resources
            val drawable = DrawableLoader.create(2131231290, fragment.requireContext().theme, resources)
            binding.detailImage.setImageDrawable(drawable)
        }
    }

    override fun onResourceReady(resource: Drawable?, model: Any, target: ImageTarget<Drawable>, dataSource: DataSource) {
        // Nothing to do when the image loads.
    }
}
