/*
 * Glide request callback for a product item that hides the item's progress bar when loading
 * finishes, whether it succeeds or fails. On failure it also logs any exception through the item's
 * settings and puts a fallback drawable into the product image.
 */
package app.ui.widget;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import nz.co.alvorio.android.ui.widget.ProductItem;

import request.RequestCallback;
import res.DrawableLoader;
import imagetarget.ImageTarget;

public final class ProductImageCallback
    implements RequestCallback<Drawable> {


    public final ProductItem item;

    public ProductImageCallback(ProductItem item) {
        this.item = item;
    }

    @Override
    public final void onLoadFailed(GlideException e, ImageTarget target) {

        ProductItem productItem = this.item;
        // The exception can be null, in which case logging is skipped but the fallback image is
        // still shown.
        if (e != null) {
            productItem.settings.logError(e);
        }

        productItem.progressBar.setVisibility(View.GONE);
        productItem.productImage.setImageDrawable(DrawableLoader.getDrawable(2131231290, productItem.getContext().getTheme(), productItem.getResources()));
    }

    @Override
    public final void onResourceReady(Object resource, Object model, ImageTarget target, DataSource dataSource) {

        ProductItem productItem = this.item;
        productItem.progressBar.setVisibility(View.GONE);
    }
}
