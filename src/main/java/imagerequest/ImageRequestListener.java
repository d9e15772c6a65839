/*
 * Fits Glide's RequestListener to a two-method form. The default overrides wrap Glide's target in
 * GlideTarget, drop isFirstResource (and the model on failure), and call the app's methods, so
 * implementers write only those two.
 */
package imagerequest;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import imagetarget.ImageTarget;

/**
 * Glide request listener in the shorter form the app implements: the failure with its target, and
 * the loaded resource. Neither stops Glide from setting the result on the target.
 */
public interface ImageRequestListener<R> extends RequestListener<R> {

    void onLoadFailed(@Nullable GlideException e, ImageTarget<R> target);

    void onResourceReady(R resource, Object model, ImageTarget<R> target, DataSource dataSource);

    @Override
    default boolean onLoadFailed(@Nullable GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        // A new wrapper is made on each callback, so two callbacks for one target never share a
        // GlideTarget object.
        onLoadFailed(e, new GlideTarget<>(target));
        // Returning false tells Glide this listener has not handled the failure itself.
        return false;
    }

    @Override
    default boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
        onResourceReady(resource, model, new GlideTarget<>(target), dataSource);
        return false;
    }

    /** The Glide target the image goes to. */
    final class GlideTarget<R> implements ImageTarget<R> {
        /**
         * Public, so a listener can reach the underlying Glide target through the wrapper.
         */
        public final Target<R> target;

        public GlideTarget(Target<R> target) {
            this.target = target;
        }
    }
}
