/*
 * Adapts Glide's two listener callbacks to two simpler methods that take an ImageTarget wrapping
 * Glide's Target. Implementers write only those two methods, and the defaults do the bridging.
 * Both defaults return false, which in Glide's contract means the event is not consumed.
 */
package request;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import imagerequest.ImageRequestListener;
import imagetarget.ImageTarget;

/**
 * Glide request listener for callers that take the resource untyped; otherwise as
 * ImageRequestListener. Neither call stops Glide from setting the result on the target.
 */
public interface RequestCallback<R> extends RequestListener<R> {

    /**
     * The exception is null when Glide has none to report.
     */
    void onLoadFailed(@Nullable GlideException e, ImageTarget target);

    void onResourceReady(Object resource, Object model, ImageTarget target, DataSource dataSource);

    @Override
    default boolean onLoadFailed(@Nullable GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        // The model and the isFirstResource flag are dropped here, so only the exception and the
        // wrapped target reach the implementer.
        onLoadFailed(e, new ImageRequestListener.GlideTarget<>(target));
        return false;
    }

    @Override
    default boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
        // The typed resource is passed on as an untyped Object, and isFirstResource is dropped.
        onResourceReady(resource, model, new ImageRequestListener.GlideTarget<>(target), dataSource);
        return false;
    }
}
