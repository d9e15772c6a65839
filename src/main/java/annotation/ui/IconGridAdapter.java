/*
 * Grid adapter that shows one image cell per drawable resource id in items and tints the cell at
 * selectedIndex. Cell views are recycled, and each drawable is sized to a square that fills the
 * parent's width less the cell padding. The public fields are not set here and must hold a context
 * and a list before the grid queries the adapter.
 */
package annotation.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import nz.co.alvorio.android.ui.widget.overrides.ImageView;

public final class IconGridAdapter extends BaseAdapter {
    public FragmentActivity context;
    /**
     * Holds drawable resource ids as Integer objects; getView casts each element to Integer.
     */
    public ArrayList items;
    public int selectedIndex;

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // A recycled convertView is reused as it is; only newly created cells get wrap-content
        // layout params.
        if (convertView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.WRAP_CONTENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        } else {
            imageView = (ImageView) convertView;
        }

        // Converts 6 dp to whole pixels for the padding, for example 12 px at a density of 2.0;
        // any fraction is truncated by the int cast.
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context
                .getResources().getDisplayMetrics());
        imageView.setPadding(dp, dp, dp, dp);
        Resources resources = context.getResources();
        int drawableId = (Integer) items.get(position);
        Resources.Theme theme = context.getTheme();
        Drawable drawable = resources.getDrawable(drawableId, theme);
        // Square bounds from the parent's width: with a parent 300 px wide and 12 px padding, the
        // drawable is set to 276 by 276.
        drawable.setBounds(0, 0, parent.getWidth() - (dp * 2), parent.getWidth() - (dp * 2));
        drawable.setAlpha(0xff);
        imageView.setAdjustViewBounds(true);
        imageView.setImageDrawable(drawable);
        if (selectedIndex == position) {
            imageView.setColorFilter(ContextCompat.getColor(context, 2131099717));
        } else {
            // Clearing is needed because a recycled cell may still carry the tint it had when it
            // showed the selected position.
            imageView.clearColorFilter();
        }

        return imageView;
    }
}
