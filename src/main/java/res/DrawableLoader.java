/*
 * A singleton with three interchangeable static ways to load a drawable through ResourcesCompat
 * with an explicit theme. getDrawable and create only delegate to load, so all three give the same
 * result. The instance method loads through ContextCompat, which uses the context's own theme.
 */
package res;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

/**
 * Loads drawables, vector drawables included, styled by a theme.
 */
public final class DrawableLoader {
    /**
     * Created eagerly when the class loads, and the private constructor keeps it the only
     * instance.
     */
    private static final DrawableLoader INSTANCE = new DrawableLoader();

    private DrawableLoader() {
    }

    public static DrawableLoader getInstance() {
        return INSTANCE;
    }

    public static Drawable load(int resId, Resources.Theme theme, Resources resources) {
        return ResourcesCompat.getDrawable(resources, resId, theme);
    }

    public static Drawable getDrawable(int resId, Resources.Theme theme, Resources resources) {
        return load(resId, theme, resources);
    }

    public static Drawable create(int resId, Resources.Theme theme, Resources resources) {
        return load(resId, theme, resources);
    }

    public Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
