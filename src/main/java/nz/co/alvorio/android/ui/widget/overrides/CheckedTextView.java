/*
 * Builds a checkable row from two children it creates itself: a label TextView on the left and an
 * ImageView on the right that shows the check mark drawable. The checked flag is folded into this
 * layout's drawable state by onCreateDrawableState. drawableStateChanged then copies that state,
 * including the children's states, into the check mark drawable, so setChecked and toggle change
 * the mark by refreshing state. Text, colour, size, gravity and compound drawable calls forward to
 * the label. In independent mode a click toggles the state and then calls the outside click
 * listener; otherwise the outside listener is installed directly. The checked and independent
 * flags are saved with the view state.
 */
package nz.co.alvorio.android.ui.widget.overrides;

import app.ui.widget.GroupingProvider;

import grouped.Grouping;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Checkable;

import javax.inject.Inject;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.ui.text.FontManager;

import styles.Styleables;

@SuppressWarnings("unused")
public class CheckedTextView extends android.widget.RelativeLayout implements Checkable, GroupingProvider {

    /**
     * Merged into the drawable state only while checked, so a state-list check mark picks its
     * checked item.
     */
    public static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

    @Inject public FontManager fontManager;

    public boolean checked;
    public final TextView textView;
    public final ImageView checkMarkView;
    public Drawable checkMarkDrawable;
    public final Grouping grouping;
    /**
     * The outside click listener. It is stored in both modes so the internal toggle listener can
     * call it after toggling, and so setIndependent(false) can install it again.
     */
    public OnClickListener clickListener;
    public boolean independent;

    public CheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ((AlvorioApplication)getContext().getApplicationContext()).component.inject(this);

        // Lets the label's and image's pressed or focused states appear in this layout's drawable
        // state, which drawableStateChanged passes on to the check mark.
        setAddStatesFromChildren(true);

        grouping = new Grouping(getContext(), attrs, 0);

        // The label is built with no attributes, so its styling comes only from the calls made
        // further down.
        TextView labelView = new TextView(getContext(), null, 0);
        labelView.initAttributes(null);
        if (!labelView.isInEditMode()) {
            labelView.fontManager.applyAttributeSet(labelView, null);
        }
        this.textView = labelView;

        this.textView.setId(R.id.labelView);

        this.checkMarkView = new ImageView(getContext());

        this.checkMarkView.setId(R.id.checkMarkView);

        // The label hugs the left edge and stops left of the check mark, which sits on the right
        // edge; both are centred vertically. LEFT_OF finds the image through the id set above,
        // which is why both ids are assigned before the views are added.
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftParams.addRule(RelativeLayout.LEFT_OF, R.id.checkMarkView);
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL);

        final LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);

        addView(textView, leftParams);
        addView(checkMarkView, rightParams);

        final TypedArray a = getContext().obtainStyledAttributes(attrs, Styleables.CheckedTextView, 0, 0);

        // Checked state is applied while checkMarkDrawable is still null, so setChecked only
        // stores it. The drawable set on the next line then reads the checked state through
        // getDrawableState. Without the attribute the flag stays false.
        setChecked(a.getBoolean(5, checked));
        // Falls back to the bundled checkbox selector when no check mark resource is given.
        this.setCheckMarkDrawable(a.getResourceId(6, R.drawable.selector_checkbox_quote_entry));
        this.setText(a.getString(7));
        // Font attributes are read again from the same attrs through the FontStyle styleable and
        // applied to the label, not to this layout.
        this.fontManager.applyAttributes(this.fontManager.new TextViewStyleSetter(this.textView),
                this.textView.getContext().obtainStyledAttributes(attrs, Styleables.FontStyle, 0, 0));
        // Without the attribute the label keeps its current gravity.
        this.setTextGravity(a.getInt(4, getTextGravity()));
        if (a.getBoolean(8, false)) {
            this.textView.setSingleLine();
        }

        // The order given to setCompoundDrawablesWithIntrinsicBounds is left, top, right, bottom.
        this.textView.setCompoundDrawablesWithIntrinsicBounds(
          a.getDrawable(15),
          a.getDrawable(13),
          a.getDrawable(16),
          a.getDrawable(14));
        // Padding, like the drawables above, goes to the label; without the attribute the current
        // padding is kept.
        this.setCompoundDrawablePadding(a.getDimensionPixelSize(17, getCompoundDrawablePadding()));
        // Defaults to false, which installs the outside click listener directly.
        this.setIndependent(a.getBoolean(23, false));

        a.recycle();
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();  
        // With no check mark there is nothing to carry the state to.
        if (checkMarkDrawable != null) {  
            int[] myDrawableState = getDrawableState();  
     
            checkMarkDrawable.setState(myDrawableState);  
            // The image view is redrawn so the drawable's new state shows.
            checkMarkView.invalidate();  
        }
    }

    /**
     * Compound drawable getters and setters act on the inner label, not on this layout.
     */
    public int getCompoundDrawablePadding () {
        return this.textView.getCompoundDrawablePadding();
    }

    public Drawable[] getCompoundDrawables () {
        return this.textView.getCompoundDrawables();
    }

    @Override
    public Grouping getGrouping() {
        return grouping;
    }

    public String getString() {
        return this.textView.getString();
    }

    public CharSequence getText() {
        return textView.getText();
    }

    /**
     * Gravity is the label's own gravity, so it places text inside the label view.
     */
    public int getTextGravity() {
        return this.textView.getGravity();
    }

    public float getTextSize() {
        return this.textView.getTextSize();
    }

    @Override
    public final boolean isChecked() {
        return checked;
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) { 
        // Asks for one spare slot so state_checked fits when it is merged in. When unchecked the
        // slot is simply left unused.
        final int[] mergeDrawableStates = super.onCreateDrawableState(extraSpace + 1);
        if(checked) {
            mergeDrawableStates(mergeDrawableStates, CHECKED_STATE_SET);
        }
        return mergeDrawableStates;
    }

    @Override
    public final void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);

        // Reports this class rather than the RelativeLayout base, together with the checked flag.
        event.setClassName(CheckedTextView.class.getName());
        event.setChecked(checked);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);

        info.setClassName(CheckedTextView.class.getName());
        info.setCheckable(true);
        info.setChecked(checked);
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle made by onSaveInstanceState carries these keys; any other state goes
        // straight to the superclass.
        if(state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable("viewState"));
            // Missing keys fall back to the current checked value and to non-independent.
            // setIndependent also installs the click listener that matches the restored mode.
            setChecked(bundle.getBoolean("checked", checked));
            setIndependent(bundle.getBoolean("independent"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("viewState", super.onSaveInstanceState());
        bundle.putBoolean("checked", this.checked);
        bundle.putBoolean("independent", this.independent);
        return bundle;
    }

    public void setCheckMarkDrawable(int resId) {
        // Loads the drawable from resources and hands it to the Drawable overload.
        this.setCheckMarkDrawable(getContext().getResources().getDrawable(resId));
    }

    public void setCheckMarkDrawable(Drawable drawable) {
        // Setting the same instance again would detach its own callback, so it returns early.
        if (drawable == this.checkMarkDrawable) return;
        if(checkMarkDrawable != null) {
            // The old drawable is detached from this view and any scheduled animation frames for
            // it are dropped.
            checkMarkDrawable.setCallback(null);
            unscheduleDrawable(checkMarkDrawable);
        }
        if(drawable != null) {
            // The callback lets the drawable invalidate and animate through this view. It is made
            // visible only while this view is VISIBLE, and it is given the current drawable state
            // so it shows the right item at once. Passing null clears the mark.
            drawable.setCallback(this);
            drawable.setVisible(this.getVisibility() == VISIBLE, false);
            drawable.setState(CHECKED_STATE_SET);
            drawable.setState(this.getDrawableState());
        }
        checkMarkDrawable = drawable;
        checkMarkView.setImageDrawable(drawable);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Refreshing runs onCreateDrawableState and then drawableStateChanged, which pushes the
        // new state into the check mark. Without a check mark nothing reads that state.
        if (this.checkMarkDrawable != null)
            this.refreshDrawableState();
    }

    public void setCompoundDrawablePadding (int pad) {
        this.textView.setCompoundDrawablePadding(pad);
    }

    public void setIndependent(boolean independent) {
        this.independent = independent;
        if (independent) {
            // The internal listener toggles first, so the outside listener sees the new checked
            // value and receives this view rather than an inner one.
            super.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckedTextView.this.toggle();
                    if (CheckedTextView.this.clickListener != null) CheckedTextView.this.clickListener.onClick(CheckedTextView.this);
                }
            });
        } else {
            // Puts the stored outside listener back, which may be null.
            super.setOnClickListener(clickListener);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        if (this.independent) {
            // In independent mode the listener is only stored, so the toggle listener stays
            // installed and calls it.
            this.clickListener = listener;
        } else {
            this.clickListener = listener;
            super.setOnClickListener(listener);
        }
    }

    public final void setText (int resId) {
        this.textView.setText(resId);
    }

    public final void setText (CharSequence text) {
        this.textView.setText(text);
    }

    public void setTextColor (int color) {
        this.textView.setTextColor(color);
    }

    public void setTextColor (ColorStateList colors) {
        this.textView.setTextColor(colors);
    }

    public void setTextColorResource (int resId) {
        this.textView.setTextColorResource(resId);
    }

    public void setTextColourResId (int resId) {
        this.textView.setTextColourResId(resId);
    }

    public void setTextGravity(int gravity) {
        this.textView.setGravity(gravity);
    }

    public void setTextSize(float size) {
        this.textView.setTextSize(size);
    }

    @Override
    public final void toggle() {
        // Goes through setChecked so the check mark refreshes.
        setChecked(!checked);
    }
}
