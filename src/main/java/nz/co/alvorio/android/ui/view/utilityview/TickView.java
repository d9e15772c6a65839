/*
 * Wraps a single check-mark image, inflated from a layout whose root must be an
 * AppCompatImageView, and shows or hides it for a TickHost caller. The image is reached through
 * the UtilityBinder's target.
 */
package nz.co.alvorio.android.ui.view.utilityview;

import app.ui.binding.UtilityBinder;

import warning.TickHost;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

public final class TickView extends LinearLayout implements TickHost {

    public final UtilityBinder binding;

    public TickView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater from = LayoutInflater.from(context);
        int layoutId = 2131558746;
        // The layout is inflated without attaching it and then added as this view's only child.
        View inflate = from.inflate(layoutId, this, false);
        addView(inflate);
        if (inflate == null) {
            throw new NullPointerException("rootView");
        }
        // The cast fails if the layout root is not an AppCompatImageView.
        AppCompatImageView imageView = (AppCompatImageView) inflate;
        binding = new UtilityBinder(imageView);
    }

    @Override
    public final void show() {
        AppCompatImageView checkMark;
        UtilityBinder binding = this.binding;
        if (binding != null) {
            checkMark = (AppCompatImageView) binding.target;
        } else {
            checkMark = null;
        }
        if (checkMark == null) {
            return;
        }
        checkMark.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hide() {
        AppCompatImageView checkMark;
        UtilityBinder binding = this.binding;
        if (binding != null) {
            checkMark = (AppCompatImageView) binding.target;
        } else {
            checkMark = null;
        }
        if (checkMark == null) {
            return;
        }
        // INVISIBLE keeps the mark's space in the layout, so the row does not shift when it
        // toggles.
        checkMark.setVisibility(View.INVISIBLE);
    }
}
