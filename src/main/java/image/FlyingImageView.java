/*
 * setTranslation copies a PathPoint's x and y into the view's translation, so an animator on that
 * property moves the image along the path.
 */
package image;

import android.content.Context;
import android.widget.ImageView;

import path.PathPoint;

/**
 * The product image that flies to the cart; its "translation" property follows a path.
 */
public class FlyingImageView extends ImageView {

    public FlyingImageView(Context context) {
        super(context);
    }

    public void setTranslation(PathPoint point) {
        setTranslationX(point.x);
        setTranslationY(point.y);
    }
}
