/*
 * Picasso callback that flies a loaded product image from its list item to the cart button and
 * then reports completion. On success, the image view is added to the activity's decor view. The
 * cart button's position is found by summing offsets up to the decor. A path movement and a shrink
 * to 20% then run together. At the end, or on a load error or a missing cart view, the callback
 * gets the product; the item's positive button is re-enabled on the error and finish paths.
 */
package nz.co.alvorio.android.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import image.FlyingImageView;
import nz.co.alvorio.android.core.AnimationDuration;
import nz.co.alvorio.android.ui.shop.ShopProduct;
import nz.co.alvorio.android.ui.widget.ProductItem;
import path.PathEvaluator;
import path.PathPoint;

public final class ProductImageTarget implements com.squareup.picasso.Callback {
    public final Context context;
    public final FragmentActivity activity;
    public final ProductAnimations.ProductCallback callback;
    public final ShopProduct product;
    public final FlyingImageView imageView;
    public final ProductItem item;

    public ProductImageTarget(FragmentActivity activity, ProductAnimations.ProductCallback callback, ShopProduct product, FlyingImageView imageView, ProductItem item, Context context) {
        this.activity = activity;
        this.callback = callback;
        this.product = product;
        this.imageView = imageView;
        this.item = item;

        this.context = context;
    }

    @SuppressLint("LogNotTimber")
    @Override
    public final void onError(Exception e) {
        // The flight never starts on error, so the button is re-enabled here and the callback
        // still runs, and callers are always told.
        this.item.setPositiveButtonEnabled(true);
        this.callback.onComplete(this.product);
    }
    
    @Override
    public final void onSuccess() {
        ViewGroup window =
                (ViewGroup) this.activity.getWindow().getDecorView();
        // The target is found by id in the whole window, since the cart button lives outside the
        // product list.
        View cartBtnView = window.findViewById(2131361866);
        // Without a cart button there is nowhere to fly, so completion is reported without adding
        // the image to the decor.
        if (cartBtnView==null) {
            this.callback.onComplete(this.product);
            return;
        }
        final ViewGroup decor = window;
        final View flyingView = imageView;
        // Adding to the decor and bringing it to the front lets the image draw above every other
        // view during the flight.
        decor.addView(flyingView);
        decor.bringChildToFront(flyingView);
        final Point finalPt = new Point(cartBtnView.getLeft(), cartBtnView.getTop());
        ViewParent parent = cartBtnView.getParent();
        // Add the offsets of every parent below the decor view to get the target position
        while (parent != null && parent != decor) {
            if (parent instanceof ViewGroup) {
                ViewGroup vp = (ViewGroup) parent;
                finalPt.x += vp.getLeft();
                finalPt.y += vp.getTop();
            }
            parent = parent.getParent();
        }

        // The start comes from the item's image coordinates and is applied as translation, so the
        // view begins over the product image.
        Point startRect = item.getImageCoords();
        flyingView.setTranslationX(startRect.x);
        flyingView.setTranslationY(startRect.y);
        Display display = ((WindowManager) this.context.getSystemService(this.context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        ArrayList<PathPoint> points = new ArrayList<>();
        PathPoint start = new PathPoint();
        start.type = 0;
        start.x = startRect.x;
        start.y = startRect.y;
        points.add(start);
        PathPoint end = new PathPoint();
        end.startX = startRect.x;
        // The control point sits at a quarter of the display width and height, pulling the path
        // toward that point of the screen.
        end.controlX = size.x / 4;
        end.controlY = size.y / 4;
        end.x = finalPt.x;
        // The end sits above the cart's top by 80% of its height, e.g. a cart top of 100 with
        // height 50 gives 60.
        end.y = finalPt.y - cartBtnView.getHeight() * 0.80f;
        end.type = 2;
        points.add(end);

        // ObjectAnimator drives a "translation" property on the flying view, with PathEvaluator
        // working out positions between the two path points.
        ObjectAnimator translationAnim = ObjectAnimator.ofObject(flyingView, "translation", new PathEvaluator(), points.toArray());
        ObjectAnimator scalediAnim = ObjectAnimator.ofFloat(flyingView, "scaleX", 0.2f);
        ObjectAnimator scalediAnim2 = ObjectAnimator.ofFloat(flyingView, "scaleY", 0.2f);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(translationAnim, scalediAnim, scalediAnim2);
        // Twice the standard animation length, shared by the translation and both scale
        // animations.
        animSet.setDuration(AnimationDuration.ANIMATION_DURATION.getDuration() * 2);
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                // The flying view is removed from the decor before the callback, so it never
                // outlives the animation.
                item.setPositiveButtonEnabled(true);
                decor.removeView(imageView);

                callback.onComplete(product);


            }
        });
        animSet.start();
    }
}
