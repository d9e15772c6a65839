package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

/**
 * Holds an icon with its label (view_show_more_less, a merge layout).
 */
public final class ImageTextHolder {
    public final ImageView iconView;
    public final TextView labelView;

    public ImageTextHolder(ImageView imageView, TextView textView) {
        this.iconView = imageView;
        this.labelView = textView;
    }

    /**
     * The layout is a merge, so it is always added to parent; attachToParent is accepted for the
     * usual binding signature.
     */
    public static ImageTextHolder inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_show_more_less, parent);
        return bind(parent);
    }

    public static ImageTextHolder bind(View view) {
        return new ImageTextHolder(view.findViewById(R.id.icon_view), view.findViewById(R.id.label_view));
    }
}
