/*
 * Extends the AppCompat button with three helpers. A Grouping is read from the XML attributes. An
 * AutoSizeTextHelper is fed measure, size and text changes. A LayoutChangeHelper is told of every
 * layout pass and holds the listener given to setLayoutChangedListener. Fonts come from an
 * injected FontManager: they are applied from the attributes at construction and again whenever a
 * text appearance is set. Visibility changes are reported to a GroupedItemHost parent with both
 * the old and the new value.
 */
package nz.co.alvorio.android.ui.widget.overrides;

import app.ui.widget.AutoSizeTextHelper;
import app.ui.widget.GroupedItemHost;
import app.ui.widget.GroupingProvider;

import grouped.Grouping;

import layoutchange.LayoutChangeHelper;
import layoutchange.LayoutChangeListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import javax.inject.Inject;

import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.ui.text.FontManager;

@SuppressWarnings("unused")
public class Button extends AppCompatButton implements GroupingProvider {

    /**
     * Declared final, but it can still be null inside the overridden callbacks below. The
     * superclass constructor can call them before this field is assigned, which is why each
     * forwarding call checks for null.
     */
    public final AutoSizeTextHelper sizeHelper;
    public final LayoutChangeHelper layoutChangeHelper;
    public final Grouping grouping;

    @Inject public FontManager fontManager;

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);

        grouping = new Grouping(getContext(), attrs);

        sizeHelper = new AutoSizeTextHelper(this, attrs);
        layoutChangeHelper = new LayoutChangeHelper(this);

        ((AlvorioApplication)getContext().getApplicationContext()).component.inject(this);
        // Font loading is skipped in the layout editor preview.
        if (!isInEditMode()) {
            fontManager.applyAttributeSet(this, attrs);
        }
    }

    @Override
    public Grouping getGrouping() {
        return grouping;
    }

    @Override
    @SuppressLint("WrongCall")
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The helper runs after the platform layout, so it is handed the bounds this pass settled
        // on.
        layoutChangeHelper.onLayout(changed, left, top, right, bottom);
    }

    @Override
    @SuppressLint("WrongCall")
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (sizeHelper != null) sizeHelper.onMeasure(widthMeasureSpec);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (sizeHelper != null) sizeHelper.onSizeChanged(w, oldw);
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (sizeHelper != null) sizeHelper.onTextChanged(text);
    }

    public void setLayoutChangedListener(LayoutChangeListener layoutChangedListener) {
        layoutChangeHelper.setLayoutChangedListener(layoutChangedListener);
    }

    @Override
    public final void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        fontManager.applyStyle(this, resid);
    }

    @Override
    public void setVisibility(int visibility) {
        // Read before super.setVisibility changes it, so the host receives both the previous and
        // the new visibility.
        int oldVisibility = getVisibility();
        super.setVisibility(visibility);
        if (getParent() instanceof GroupedItemHost) {
            GroupedItemHost host = (GroupedItemHost) getParent();
            host.onItemClick(this, oldVisibility, visibility);
        }
    }
}
