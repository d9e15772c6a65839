/*
 * Draws the card for one view in a vertical or horizontal group. The position fixed at
 * construction decides which ends are rounded. Radius (6dp) and divider width are worked out once
 * from the display metrics. draw fills a rounded rectangle, stretched and then clipped to the
 * bounds, and adds a divider at any end that runs on into a neighbour. Alpha reaches both paints,
 * while a colour filter only changes the fill.
 */
package grouped;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.ui.widget.GroupedItemLayoutManager;
import nz.co.alvorio.android.ui.widget.GroupedItemPosition;

/**
 * Background of a view in a group: a white card with a divider line, whose ends are rounded
 * where the group starts and ends. The parent's position wins over the view's own when given.
 */
public final class GroupedBackgroundDrawable extends Drawable {
    public final Grouping grouping;
    public final GroupedItemLayoutManager.GroupOrientation orientation;
    public final GroupedItemPosition position;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final RectF rect = new RectF();

    public GroupedBackgroundDrawable(Resources resources, Grouping grouping,
            GroupedItemLayoutManager.GroupOrientation orientation, GroupedItemPosition parentPosition) {
        this.grouping = grouping;
        this.orientation = orientation;
        // Fixed here, so a later change to grouping.position does not change this drawable.
        this.position = parentPosition != null ? parentPosition : grouping.position;
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, resources.getDisplayMetrics());
        fill.setColor(resources.getColor(R.color.white));
        line.setColor(resources.getColor(R.color.cart_divider));
        // One dp wide but never under one pixel: at density 0.75 the width stays 1 px.
        line.setStrokeWidth(Math.max(1f, resources.getDisplayMetrics().density));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        boolean vertical = orientation == GroupedItemLayoutManager.GroupOrientation.Vertical;
        boolean roundStart = position == GroupedItemPosition.Single || position == GroupedItemPosition.First;
        boolean roundEnd = position == GroupedItemPosition.Single || position == GroupedItemPosition.Last;
        // Ends that continue into a neighbour are drawn past the bounds, so only their corners stay
        // square.
        rect.set(b.left, b.top, b.right, b.bottom);
        if (vertical) {
            // Example: radius 12 px (density 2), bounds top 0 and bottom 100, an item that is
            // neither Single, First nor Last. The rect runs from -12 to 112, so after clipping
            // both ends are straight.
            rect.top -= roundStart ? 0 : radius;
            rect.bottom += roundEnd ? 0 : radius;
        } else {
            rect.left -= roundStart ? 0 : radius;
            rect.right += roundEnd ? 0 : radius;
        }
        canvas.save();
        canvas.clipRect(b);
        canvas.drawRoundRect(rect, radius, radius, fill);
        canvas.restore();
        // The divider is drawn on the end edge (bottom or right), so only an item followed by a
        // neighbour draws it and the rounded last end has none.
        if (!roundEnd) {
            if (vertical) {
                canvas.drawLine(b.left, b.bottom, b.right, b.bottom, line);
            } else {
                canvas.drawLine(b.right, b.top, b.right, b.bottom, line);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        fill.setAlpha(alpha);
        line.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fill.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because the rounded corners leave transparent pixels and alpha can be
        // lowered.
        return PixelFormat.TRANSLUCENT;
    }
}
