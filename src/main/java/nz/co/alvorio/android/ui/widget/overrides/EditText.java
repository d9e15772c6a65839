/*
 * Extends the AppCompat edit text with grouping, fonts, auto-sizing, and text labels drawn as
 * compound drawables. Both constructors end in initAttributes. It injects the FontManager, reads
 * the Grouping, gives a field without a background a grouped one, builds label drawables from
 * string resources named in the attributes, and registers the view as its own editor action
 * listener. Outside editor listeners are stored and called from onEditorAction, which also raises
 * onDone for a Done action they leave unhandled. Measure, size and text changes feed the
 * AutoSizeTextHelper, and visibility changes are reported to a GroupedItemHost parent.
 */
package nz.co.alvorio.android.ui.widget.overrides;

import app.ui.widget.AutoSizeTextHelper;
import app.ui.widget.GroupedItemHost;
import app.ui.widget.GroupingProvider;
import widgets.LabelDrawable;

import grouped.Grouping;
import grouped.GroupedBackgroundDrawable;

import styles.Styleables;

import util.StringUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import javax.inject.Inject;

import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.ui.text.FontManager;
import nz.co.alvorio.android.ui.widget.GroupedItemLayoutManager;
import nz.co.alvorio.android.ui.widget.GroupedItemPosition;

@SuppressWarnings("unused")
public class EditText extends AppCompatEditText implements android.widget.TextView.OnEditorActionListener, GroupingProvider {

    public final AutoSizeTextHelper measureHelper;
    public boolean laidOut = false;

    @Inject public FontManager fontManager;

    public Grouping grouping;
    public OnDoneActionListener onDoneListener;
    public android.widget.TextView.OnEditorActionListener editorActionListener;

    /**
     * Builds the field in code with no attributes, so every attribute read in initAttributes falls
     * back to its default.
     */
    public EditText(FragmentActivity scheduler) {
        super(scheduler, null);

        measureHelper = new AutoSizeTextHelper(this);

        initAttributes(null);
    }

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        measureHelper = new AutoSizeTextHelper(this, attrs);

        initAttributes(attrs);
    }

    /**
     * Returns a drawable that paints the string resource labelTextId. An id of 0 yields null,
     * which leaves that side of the field without a label.
     */
    public final LabelDrawable createLabelDrawable(int labelTextId) {
        if (labelTextId == 0) {
            return null;
        }
        String labelString = getContext().getString(labelTextId);
        Context context = getContext();
        FontManager fontManager = this.fontManager;
        LabelDrawable labelDrawable = new LabelDrawable();
        // Read by position below: 0 text size, 1 text colour, 2 text style, 3 minimum width, 4
        // font name.
        int[] labelAttrs = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.textStyle,
                android.R.attr.minWidth, 2130969032};
        try {
            // 2131952033 is the style the label text is read from
            TypedArray array = context.obtainStyledAttributes(2131952033, labelAttrs);
            Paint paint = labelDrawable.paint;
            // If the style gives no size, the text is 16 px.
            paint.setTextSize(array.getDimension(0, 16.0F));
            paint.setColor(array.getColor(1, ContextCompat.getColor(context, 2131099655)));
            // With no minimum width in the style, the label is only as wide as its text needs.
            labelDrawable.minWidth = array.getDimensionPixelSize(3, 0);
            String fontName = array.getString(4);
            // With no font name, the typeface comes only from the style flags.
            if (fontName == null) {
                paint.setTypeface(Typeface.defaultFromStyle(array.getInt(2, Typeface.NORMAL)));
            } else {
                paint.setTypeface(fontManager.findTypeface(2131952033, fontName));
            }
            array.recycle();
        } catch (Exception e) {
            // Keep the default paint if the label style can't be read
        }
        labelDrawable.text = labelString;
        // Bounds are set here because setCompoundDrawables uses each drawable's own bounds, unlike
        // the IntrinsicBounds variant. A fresh drawable has empty bounds.
        labelDrawable.setBounds(0, 0, labelDrawable.getIntrinsicWidth(), labelDrawable.getIntrinsicHeight());
        labelDrawable.invalidateSelf();
        return labelDrawable;
    }

    @Override
    @SuppressLint("GetContentDescriptionOverride")
    public CharSequence getContentDescription() {
        CharSequence contentDescription = super.getContentDescription();
        // With no description of its own, the field reports its hint to accessibility services.
        if (StringUtils.isEmpty(contentDescription)) {
            return getHint();
        }
        return contentDescription;
    }

    @Override
    public Grouping getGrouping() {
        return grouping;
    }

    public String getString() {
        Editable editable = getText();
        // Never returns null; a missing Editable reads as an empty string.
        return editable == null ? "" : editable.toString();
    }

    /**
     * Called by both constructors. Injection comes first because fontManager is used here and in
     * createLabelDrawable.
     */
    public final void initAttributes(AttributeSet attrs) {
        ((AlvorioApplication)getContext().getApplicationContext()).component.inject(this);

        grouping = new Grouping(getContext(), attrs);

        if (!isInEditMode()) {
            fontManager.applyAttributeSet(this, attrs);

            // When this runs from a constructor the view has no parent yet, so only the missing
            // background decides. The field is then styled as a single grouped item on its own.
            if(getBackground() == null && !(getParent() instanceof GroupedItemHost)) {
                grouping.itemPosition = GroupedItemPosition.Single;
                setBackground(new GroupedBackgroundDrawable(getResources(), grouping, GroupedItemLayoutManager.GroupOrientation.Vertical, null));
            }
        }

        try {
            final TypedArray ta = getContext().obtainStyledAttributes(attrs, Styleables.EditText);
            // Each index holds a string resource id for the label on that side, or 0 for none.
            final int drawableLeftId   = ta.getResourceId(1, 0);
            final int drawableRightId  = ta.getResourceId(3, 0);
            final int drawableTopId    = ta.getResourceId(2, 0);
            final int drawableBottomId = ta.getResourceId(0, 0);

            ta.recycle();

            // Only replaces compound drawables when at least one label is named, so drawables set
            // otherwise are kept.
            if (drawableLeftId != 0 || drawableRightId != 0 || drawableTopId != 0 || drawableBottomId != 0) {

                Drawable leftLabelDrawable    = createLabelDrawable(drawableLeftId);
                Drawable rightLabelDrawable   = createLabelDrawable(drawableRightId);
                Drawable topLabelDrawable     = createLabelDrawable(drawableTopId);
                Drawable bottomLabelDrawable  = createLabelDrawable(drawableBottomId);

                // The argument order is left, top, right, bottom; sides without a label get null.
                setCompoundDrawables(leftLabelDrawable, topLabelDrawable, rightLabelDrawable, bottomLabelDrawable);
            }
        } catch (Exception e) {
            // Ignore
        }

        // Uses super because the override below only stores outside listeners, so this view stays
        // the registered listener.
        super.setOnEditorActionListener(this);
    }

    @Override
    public final boolean onEditorAction(android.widget.TextView v, int actionId, KeyEvent event) {
        // The outside listener gets the first chance; if it is absent, the action counts as
        // unhandled.
        boolean result = editorActionListener != null && editorActionListener.onEditorAction(v, actionId, event);
        // onDone fires only for an unhandled Done action. result is returned unchanged, so onDone
        // does not consume the action and the platform's default handling still runs.
        if (!result && actionId == EditorInfo.IME_ACTION_DONE && onDoneListener != null) {
            onDoneListener.onDone();
        }
        return result;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Becomes true after the first layout pass and never resets.
        if(!laidOut)
            laidOut = true;
    }

    @Override
    @SuppressLint("WrongCall")
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // measureHelper can be null while the superclass constructor runs these callbacks, hence
        // each check.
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

    public void setOnDoneActionListener(OnDoneActionListener onDoneListener) {
        this.onDoneListener = onDoneListener;
    }

    @Override
    public void setOnEditorActionListener(android.widget.TextView.OnEditorActionListener onEditorActionListener) {
        // Only stored: this view stays registered with the platform and calls the stored listener
        // from onEditorAction.
        this.editorActionListener = onEditorActionListener;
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

    public interface OnDoneActionListener {
        void onDone();
    }
}
