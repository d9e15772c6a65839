/*
 * Extends BadgeView with injected fonts, auto-sized text, a Grouping and HTML text from XML. Each
 * constructor that calls initAttributes injects dependencies and builds an AutoSizeTextHelper, a
 * LayoutChangeHelper and a Grouping from the attributes. It may then set HTML text from a resource
 * attribute, and fonts are applied afterwards through FontManager. Size, text and measure
 * callbacks go to the auto-size helper once it exists, and setAutoSizeParams changes its limits
 * and switches it on. Visibility changes are reported with old and new values to a GroupedItemHost
 * parent.
 */
package nz.co.alvorio.android.ui.widget.overrides;

import layoutchange.LayoutChangeListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;

import app.ui.badge.BadgeView;

import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.ui.text.FontManager;

import layoutchange.LayoutChangeHelper;
import app.ui.widget.AutoSizeTextHelper;
import app.ui.widget.GroupedItemHost;
import app.ui.widget.GroupingProvider;
import grouped.Grouping;
import styles.Styleables;

/**
 * TextView with injected fonts, auto scaling text, grouping, tracked layout changes
 * and html text from XML.
 */
public class TextView extends BadgeView implements GroupingProvider {

    /**
     * Built from the XML attributes in initAttributes and handed out through getGrouping.
     */
    public Grouping grouping;
    /**
     * Read by the constructors and setTextAppearance but never assigned in this class; it is
     * expected to be filled by the inject call in initAttributes.
     */
    public FontManager fontManager;

    /**
     * Stays null until initAttributes runs, which is why each sizing callback checks it first.
     */
    public AutoSizeTextHelper autoSizeHelper;
    public LayoutChangeHelper layoutChangeHelper;

    /**
     * Shared initialisation for the constructors; attrs may be null
     */
    public final void initAttributes(AttributeSet attrs) {
        ((AlvorioApplication) getContext().getApplicationContext()).component.inject(this);

        autoSizeHelper = new AutoSizeTextHelper(this, attrs);
        layoutChangeHelper = new LayoutChangeHelper(this);
        grouping = new Grouping(getContext(), attrs);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, Styleables.TextViewHtmlText);
            {
                // Index 0 of TextViewHtmlText is the html text resource, and -1 is the default
                // when the attribute is absent.
                int id = a.getResourceId(0, -1);
                if (id != -1) {
                    // The superclass constructor has already run, so any plain text from the XML
                    // shows up in length(); defining both makes inflation throw.
                    if (length() > 0) {
                        throw new RuntimeException("TextView text and html text both defined - can only have one");
                    }
                    setHtmlText(id);
                }
            }
            a.recycle();
        }
    }

    // ====================================================================================
    // GroupingProvider implementation
    // ====================================================================================

    @Override
    public Grouping getGrouping() {
        return grouping;
    }

    // ====================================================================================
    // View
    // ====================================================================================

    @Override
    public void setVisibility(int visibility) {
        // The old value is captured before super changes it so the host receives both values, and
        // the host is told even when the value is unchanged.
        int oldVis = getVisibility();
        super.setVisibility(visibility);

        if (getParent() instanceof GroupedItemHost) {
            ((GroupedItemHost) getParent()).onItemClick(this, oldVis, visibility);
        }
    }

    // ====================================================================================
    // TextView
    // ====================================================================================

    public TextView(Context context, AttributeSet attrs) {
        // Inflation constructor: runs initAttributes, then applies fonts from the same attributes
        // except in the layout editor's edit mode.
        super(context, attrs);

        initAttributes(attrs);
        if (!isInEditMode()) {
            fontManager.applyAttributeSet(this, attrs);
        }
    }

    /**
     * Calls only the two-argument superclass constructor and skips initAttributes, so the helper
     * fields stay null.
     */
    public TextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    public TextView(Context context, int defStyle) {
        // Null attributes plus the given defStyle mean fonts are resolved from that style's
        // TextViewStyle attributes through a TextViewStyleSetter.
        super(context, null, defStyle);

        initAttributes(null);
        if (!isInEditMode()) {
            FontManager fontManager = this.fontManager;
            fontManager.applyAttributes(fontManager.new TextViewStyleSetter(this), getContext().obtainStyledAttributes(null, Styleables.TextViewStyle, 0, defStyle));
        }
    }

    /**
     * Applies the platform text appearance first, then lets FontManager apply the font from the
     * same appearance resource.
     */
    @Override
    public final void setTextAppearance(Context context, int textAppearanceResId) {
        super.setTextAppearance(context, textAppearanceResId);

        FontManager fontManager = this.fontManager;
        fontManager.applyStyle(this, textAppearanceResId);
    }

    // ---------------------------------------------------
    // Auto Scaling Text
    // ---------------------------------------------------

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the new and old widths reach the helper.
        if (autoSizeHelper != null) {
            AutoSizeTextHelper helper = autoSizeHelper;
            helper.onSizeChanged(w, oldw);
        }
    }

    /**
     * This can run while the superclass constructor sets the initial text, before initAttributes
     * has created the helper, hence the null check.
     */
    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int after) {
        if (autoSizeHelper != null) {
            AutoSizeTextHelper helper = autoSizeHelper;
            helper.onTextChanged(text);
        }
    }

    /**
     * The superclass measures first, and the helper then receives the width spec only.
     */
    @SuppressLint("WrongCall")
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (autoSizeHelper != null) {
            AutoSizeTextHelper helper = autoSizeHelper;
            helper.onMeasure(widthMeasureSpec);
        }
    }

    /**
     * Expects initAttributes to have run. A resize happens only when a limit changes on an enabled
     * helper. For example, with min 12 and max 40 on an enabled helper, setAutoSizeParams(40)
     * resizes once for the min reset and skips the unchanged max. Enabling at the end does not
     * resize by itself.
     */
    public final void setAutoSizeParams(int maxSize) {
        // Reset the minimum text size to 0
        AutoSizeTextHelper minHelper = autoSizeHelper;
        if (minHelper.minTextSize != 0) {
            minHelper.minTextSize = 0;
            if (minHelper.enabled) {
                android.widget.TextView textView = minHelper.textView;
                minHelper.autoSizeText(textView.getText().toString(), textView.getWidth(), true);
            }
        }

        AutoSizeTextHelper helper = autoSizeHelper;
        if (maxSize != helper.maxTextSize) {
            helper.maxTextSize = maxSize;
            if (helper.enabled) {
                android.widget.TextView textView = helper.textView;
                helper.autoSizeText(textView.getText().toString(), textView.getWidth(), true);
            }
        }

        autoSizeHelper.enabled = true;
    }

    // ---------------------------------------------------
    // Text Helpers
    // ---------------------------------------------------

    /**
     * Sets the text from a format string resource and its arguments
     */
    public final void setFormattedText(int id, Object... args) {
        // getString formats the resource with the arguments, e.g. a resource "%1$d items" with 3
        // gives "3 items".
        String string = getContext().getString(id, args);
        setText(string);
    }

    /**
     * Gets the current text as a string
     */
    public String getString() {
        return getText().toString();
    }

    /**
     * Strips whitespace and returns a string
     */
    public String getTrimedStr() {
        // trim drops only leading and trailing whitespace, so "  a b " becomes "a b".
        return getString().trim();
    }

    // ---------------------------------------------------
    // LayoutChangeHelper
    // ---------------------------------------------------

    @SuppressLint("WrongCall")
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutChangeHelper.getClass();
    }

    public void setLayoutChangedListener(LayoutChangeListener listener) {
        layoutChangeHelper.getClass();
    }

    // ---------------------------------------------------
    // Text & Resources setters
    // ---------------------------------------------------

    /**
     * Setting text through Html
     */
    public void setHtmlText(String html) {
        // Html.fromHtml turns the markup into styled text, e.g. "<b>Hi</b>" shows a bold Hi.
        setText(Html.fromHtml(html));
    }

    /**
     * Setting text through Html
     */
    public void setHtmlText(int resid) {
        // getString returns the resource as a plain String, which is then parsed as HTML.
        setHtmlText(getResources().getString(resid));
    }

    /**
     * Setting text through Html, from a format string resource and its arguments
     */
    public void setHtmlTextFromResource(int resid, Object... args) {
        // The arguments are formatted into the resource before parsing, so any markup inside them
        // is parsed as HTML too.
        setHtmlText(getResources().getString(resid, args));
    }

    /**
     * Resolves the colour resource to an ARGB value; setTextColourResId below does the same.
     */
    public void setTextColorResource(int resId) {
        int color = getResources().getColor(resId);
        setTextColor(color);
    }

    public void setTextColourResId(int resId) {
        int color = getResources().getColor(resId);
        setTextColor(color);
    }
}
