/*
 * Checks an ImageView's size and hands the view to the subclass through onTargetReady. The view is
 * held weakly, so a pending request does not keep it alive. Once the CancelableOperation is
 * cancelled, loadWhenLaidOut does nothing. When the view has no size yet, a one-shot pre-draw
 * listener checks it again on the next draw pass.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.urbanairship.CancelableOperation;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

public abstract class ImageRequest {
    public final ExecutorService executor = com.urbanairship.c_2.a;
    public final CancelableOperation operation;
    public final WeakReference<ImageView> imageViewRef;
    public ViewTreeObserver.OnPreDrawListener preDrawListener;
    public int viewWidth;

    public ImageRequest(Context context, ImageRequests imageRequests, ImageView imageView) {
        new Handler(Looper.getMainLooper());
        operation = new CancelableOperation();
        imageViewRef = new WeakReference<>(imageView);
        new ColorDrawable(androidx.core.content.ContextCompat.getColor(context, android.R.color.transparent));
    }

    public abstract void onTargetReady(ImageView imageView);

    public final void loadWhenLaidOut() {
        boolean cancelled = operation.isCancelled();
        if (cancelled) {
            return;
        }
        ImageView imageView = (ImageView) imageViewRef.get();
        // A view that has already been collected reaches onTargetReady as null.
        if (imageView == null) {
            onTargetReady(null);
            return;
        }
        // The width is kept in viewWidth; both sides zero means the view has not been laid out
        // yet.
        this.viewWidth = imageView.getWidth();
        int height = imageView.getHeight();
        if (this.viewWidth != 0 || height != 0) {
            throw null;
        }
        ViewTreeObserver viewTreeObserver = imageView.getViewTreeObserver();
        ViewTreeObserver.OnPreDrawListener onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override // android.view.ViewTreeObserver.OnPreDrawListener
            public final boolean onPreDraw() {
                ImageRequest imageRequest = ImageRequest.this;
                ImageView imageView2 = (ImageView) imageRequest.imageViewRef.get();
                if (imageView2 != null) {
                    // Removing itself first means each registration fires at most once.
                    imageView2.getViewTreeObserver().removeOnPreDrawListener(this);
                    // A ViewTreeObserver that is no longer alive must not be used, so nothing more
                    // runs for it.
                    if (imageView2.getViewTreeObserver().isAlive()) {
                        if (imageView2.getHeight() == 0 && imageView2.getWidth() == 0) {
                            imageRequest.onTargetReady(imageView2);
                        } else {
                            imageRequest.loadWhenLaidOut();
                        }
                    }
                }
                // Returning true lets the current draw pass go ahead.
                return true;
            }
        };
        this.preDrawListener = onPreDrawListener;
        viewTreeObserver.addOnPreDrawListener(onPreDrawListener);
    }
}
