/*
 * Extends the AppCompat radio button with a Grouping read from its attributes, an
 * AutoSizeTextHelper fed measure, size and text changes, and a LayoutChangeHelper fed after every
 * layout pass. Fonts come from an injected FontManager: they are applied from the attributes at
 * construction and again on each text appearance change. Visibility changes are reported to a
 * GroupedItemHost parent with both the old and the new value.
 */
package nz.co.alvorio.android.ui.widget.overrides;

import layoutchange.LayoutChangeHelper;
import layoutchange.LayoutChangeListener;

import app.ui.widget.AutoSizeTextHelper;
import app.ui.widget.GroupedItemHost;
import app.ui.widget.GroupingProvider;

import grouped.Grouping;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import javax.inject.Inject;

import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.ui.text.FontManager;

@SuppressWarnings("unused")
public class RadioButton extends AppCompatRadioButton implements GroupingProvider {

    /**
     * Final, yet null while the superclass constructor runs the overridden callbacks below, which
     * is why they check it.
     */
    public final AutoSizeTextHelper measureHelper;
    public final LayoutChangeHelper layoutHelper;
    public final Grouping grouping;

    @Inject public FontManager fontManager;

    public RadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        measureHelper = new AutoSizeTextHelper(this, attrs);
        layoutHelper = new LayoutChangeHelper(this);

        ((AlvorioApplication)getContext().getApplicationContext()).component.inject(this);

        grouping = new Grouping(getContext(), attrs);

        // Font loading is skipped in the layout editor preview.
        if (!isInEditMode())
            fontManager.applyAttributeSet(this, attrs);
    }

    @Override
    public Grouping getGrouping() {
        return grouping;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The helper runs after the platform layout, so it is handed the bounds this pass settled
        // on.
        layoutHelper.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (measureHelper != null) measureHelper.onMeasure(widthMeasureSpec);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (measureHelper != null) measureHelper.onSizeChanged(w, oldw);
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (measureHelper != null) measureHelper.onTextChanged(text);
    }

    public void setLayoutChangedListener(LayoutChangeListener layoutChangedListener) {
        layoutHelper.setLayoutChangedListener(layoutChangedListener);
    }

    @Override
    public final void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        // The style's font is applied after the platform has applied the rest of the appearance.
        fontManager.applyStyle(this, resid);
    }

    @Override
    public void setVisibility(int visibility) {
        // Read before the change, so the host receives the old and the new visibility.
        int oldVisibility = getVisibility();
        super.setVisibility(visibility);
        if (getParent() instanceof GroupedItemHost) {
            GroupedItemHost host = (GroupedItemHost) getParent();
            host.onItemClick(this, oldVisibility, visibility);
        }
    }
}
