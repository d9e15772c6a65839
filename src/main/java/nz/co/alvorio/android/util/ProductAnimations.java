/*
 * Animates shop products: it flies a product image from its list item toward the cart and fades
 * views out. loadFlyingImage creates the flying view and lets Picasso load the image;
 * ProductImageTarget then runs the flight and calls the ProductCallback. fadeOut drives a fade
 * through HideOnAnimationEnd, so the view ends up GONE. The callback is the single signal that the
 * add-to-cart step is finished.
 */
package nz.co.alvorio.android.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.squareup.picasso.Picasso;

import image.FlyingImageView;
import nz.co.alvorio.android.core.AnimationDuration;
import nz.co.alvorio.android.ui.shop.ShopProduct;
import nz.co.alvorio.android.ui.widget.ProductItem;

public final class ProductAnimations {

    public static final int NO_DURATION = 0;

    public interface ProductCallback {
        void onComplete(final ShopProduct product);
    }

    /**
     * Without an item there is no start point, so the callback runs at once and no animation is
     * made.
     */
    public static void loadFlyingImage(Picasso picasso, ShopProduct activeProduct, ProductItem item, FragmentActivity activity, ProductCallback productCallback) {
        if (item==null) {
            productCallback.onComplete(activeProduct);
        } else {

            final Context context = item.getContext();
            // The positive button stays disabled until ProductImageTarget finishes or fails, so a
            // second tap cannot start another flight.
            item.setPositiveButtonEnabled(false);
            final FlyingImageView flyingView = new FlyingImageView(context);
            // The flying view is square, using one cached dimension for both width and height.
            int targetSize = DimensionCache.getCachedDimensionPixelSize(context, 2131165678);
            ViewGroup.LayoutParams currentLP = new FrameLayout.LayoutParams(targetSize, targetSize);
            flyingView.setLayoutParams(currentLP);
            picasso.load(activeProduct.product.getImageUrl())
                    .into(
                            flyingView,
                            new ProductImageTarget(activity, productCallback, activeProduct, flyingView, item, context)
                    );
        }
    }

    public static void fadeOut(
            final View theView,
            final Animation.AnimationListener listener
    ) {
        final int duration = AnimationDuration.ANIMATION_DURATION.getDuration();
        // Any running animation is cancelled and cleared, so its listener and fill-after state
        // cannot fight with the new fade.
        if (theView.getAnimation() != null) {
            theView.getAnimation().cancel();
        }
        theView.clearAnimation();
        // Only a visible view is faded; a view that is already invisible or gone becomes GONE
        // straight away, with no listener call.
        if (theView.getVisibility() == View.VISIBLE) {
            final Animation anim = new FadeAnimation(1.0f, 0.0f);
            anim.setInterpolator(new LinearInterpolator());
            anim.setDuration(duration);
            anim.setFillAfter(true);
            // fillAfter keeps the view transparent until HideOnAnimationEnd clears the animation
            // and sets it GONE.
            anim.setAnimationListener(new HideOnAnimationEnd(theView, listener));
            if (theView.getVisibility() == View.GONE) {
                theView.setVisibility(View.INVISIBLE);
            }
            // AlphaAnimation multiplies with the view's own alpha, so resetting it to 1 lets the
            // fade cover the full range from opaque.
            if (theView.getAlpha() != 1f) {
                theView.setAlpha(1f);
            }
            theView.startAnimation(anim);
        } else {
            theView.setVisibility(View.GONE);
        }
    }

    public static final class FadeAnimation extends AlphaAnimation {

        public FadeAnimation(final float fromAlpha, final float toAlpha) {
            super(fromAlpha, toAlpha);
        }
    }
}
