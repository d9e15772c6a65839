/*
 * Loads typefaces from the app's font assets and applies font, size, colour and shadow from styled
 * attributes to text targets. Text views and text paints are both reached through the
 * TextStyleSetter interface, so applyAttributes treats them alike. Attribute sets and style
 * resources are read into a TypedArray. applyAttributes copies the values it finds, then picks a
 * typeface with findTypeface, which matches a family name against the Font enum. Each Font is
 * loaded from assets once and kept in typefaceCache for the life of this manager.
 */
package nz.co.alvorio.android.ui.text;

import res.styleable.StyleableAttrs;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.StyleRes;

import java.util.HashMap;

import nz.co.alvorio.android.app.R;

/**
 * Applies the app's fonts and text attributes to text views and menu items.
 *
 */
// todo have an AssetType enum, which includes regular and bold, but also images, number fonts (lato
// vs digital7), etc
// todo has per-assettype how it should be applied, where it should be applied (views, menu, canvas)
// todo how it falls back / how should it misbehave (e.g. crash vs suppress)?
// todo guard assumption that only 1 fontmanager instance is used
public final class FontManager {
    // todo inject context
    // todo add guards for bad fonts
    public FontManager(Context context) {
        assets = context.getAssets();
        this.context = context;
    }

    public void applyAttributeSet(TextView target, AttributeSet attrs) {
        TypedArray attributes = null;
        if (attrs != null) {
            // With no attribute set the TypedArray stays null, and applyAttributes falls back to
            // the regular font.
            attributes = target.getContext().obtainStyledAttributes(attrs, StyleableAttrs.FONT_TEXT_VIEW);
        }
        applyAttributes(new TextViewStyleSetter(target), attributes);
    }

    public void applyStyle(TextView target, @StyleRes int styleRes) {
        TypedArray attributes = target.getContext().obtainStyledAttributes(styleRes, StyleableAttrs.FONT_TEXT_VIEW);
        applyAttributes(new TextViewStyleSetter(target), attributes);
    }

    public void applyToMenuItem(MenuItem item) {
        String title = item.getTitle().toString();

        SpannableString spannedTitle = new SpannableString(title);
        // The span covers the whole title, from 0 to its length, and is inclusive at the end, so
        // text added after the end takes the same typeface.
        spannedTitle.setSpan(
                new CustomTypefaceSpan(findTypeface(R.style.TextAppearance, Font.Regular.fontFamily)),
                0,
                title.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        );

        item.setTitle(spannedTitle);
    }

    public void applyAttributes(TextStyleSetter target,
            TypedArray attributes) {
        Typeface newTypeface = null;
        if (attributes != null) {
            // indices into StyleableAttrs.FONT_TEXT_VIEW
            String fontFamily = attributes.getString(13);

            // Defaults to 0, which equals Typeface.NORMAL.
            int style = attributes.getInt(2, 0);

            // -1 means no size is set, so the target keeps its current size. The value is in
            // pixels, matching the pixel unit used by TextViewStyleSetter.
            int textSize = attributes.getDimensionPixelSize(0, -1);
            if (textSize != -1) {
                target.setTextSize(textSize);
            }

            ColorStateList textColor = attributes.getColorStateList(3);
            if (textColor != null) {
                target.setTextColor(textColor);
            }

            // -1 marks no shadow colour. Because opaque white is also -1 as an int, it too leaves
            // the shadow unset.
            int shadowColor = attributes.getColor(7, -1);
            if (shadowColor != -1) {
                float shadowRadius = attributes.getFloat(10, 0);
                float shadowDx = attributes.getFloat(8, 0);
                float shadowDy = attributes.getFloat(9, 0);
                target.setShadow(
                        shadowColor,
                        shadowRadius,
                        shadowDx,
                        shadowDy
                );
            }

            // Recycled after the last read; the values used below are already held in locals.
            attributes.recycle();
            // todo create matchup of available fonts, font families and style
            // todo follow the font fallback paradigm
            newTypeface = findTypeface(style, fontFamily);
        } else {
            String.format("No attributes for %s, using default font %s", target, Font.Regular);
            newTypeface = loadTypeface(Font.Regular);
        }

        // A null typeface leaves the target's current typeface in place.
        if (newTypeface != null) {
            target.setTypeface(newTypeface);
        }
    }

    /**
     * Starts from the regular typeface and returns it for an empty family or when nothing matches.
     * A Font matches when its family equals the name, ignoring case, and either the requested
     * style or the font's style is NORMAL. Every Font is built with NORMAL, so the family name
     * alone decides. For example, ("BOLD", Typeface.BOLD) returns the bold typeface, while
     * ("italic", NORMAL) returns regular.
     */
    public Typeface findTypeface(int style, String fontFamily) {
        Typeface typeface;
        typeface = loadTypeface(Font.Regular);

        if (util.StringUtils.isEmpty(fontFamily)) {
            return typeface;
        }

        for (Font font : Font.values()) {
            if (font.fontFamily.equalsIgnoreCase(fontFamily)) {
                if (style == Typeface.NORMAL || font.style == Typeface.NORMAL) {
                    return loadTypeface(font);
                }
            }
        }

        String.format(
                "Unable to find matching font for font-family: %s, style: %d",
                fontFamily,
                style
        );

        return typeface;
    }

    public Typeface loadTypeface(Font font) {
        // On a miss the asset path is "fonts/" plus the font_directory string plus the file name,
        // joined with no separator between the directory string and the file name, then cached so
        // later calls skip the asset load.
        Typeface typeface = typefaceCache.get(font);
        if (typeface == null) {
            String directory = context.getString(R.string.font_directory);
            String assetAddress = String.format("fonts/%s%s", directory, font.fileName);

            typeface = Typeface.createFromAsset(assets, assetAddress);
            typefaceCache.put(font, typeface);
        }

        return typeface;
    }

    /**
     * Adapts a TextView; sizes are applied as raw pixels.
     */
    public final class TextViewStyleSetter implements TextStyleSetter {
        @Override
        public void setTextColor(ColorStateList color) {
            textView.setTextColor(color);
        }

        @Override
        public void setTextSize(float size) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }

        @Override
        public void setTypeface(Typeface typeface) {
            textView.setTypeface(typeface);
        }

        @Override
        public void setShadow(int color, float radius, float dx, float dy) {
            // The platform takes radius, dx and dy first and the colour last, unlike the interface
            // order.
            textView.setShadowLayer(radius, dx, dy, color);
        }

        public TextViewStyleSetter(TextView textView) {
            this.textView = textView;
        }

        public final TextView textView;
    }

    public final class TextPaintStyleSetter implements TextStyleSetter {
        @Override
        public void setTextColor(ColorStateList color) {
            // A paint holds a single colour, so the list is resolved against the paint's drawable
            // state, with 0 (transparent) when no state matches.
            textPaint.setColor(color.getColorForState(textPaint.drawableState, 0));
        }

        @Override
        public void setTextSize(float size) {
            textPaint.setTextSize(size);
        }

        @Override
        public void setTypeface(Typeface typeface) {
            textPaint.setTypeface(typeface);
        }

        @Override
        public void setShadow(int color, float radius, float dx, float dy) {
            // Same reordering as the TextView setter: colour goes last.
            textPaint.setShadowLayer(radius, dx, dy, color);
        }

        public TextPaintStyleSetter(TextPaint textPaint) {
            this.textPaint = textPaint;
        }

        public final TextPaint textPaint;
    }

    /**
     * Lets applyAttributes style a TextView or a TextPaint through the same four calls.
     */
    public interface TextStyleSetter {
        void setTextColor(ColorStateList color);

        void setTextSize(float size);

        void setTypeface(Typeface typeface);

        void setShadow(int color, float radius, float dx, float dy);
    }

    // todo make customformatter
    // todo font collection > font families > fonts
    // todo enforce family per collection
    /**
     * Font mapping from font family to font asset file.
     */
    // todo flush out more font styles / weight
    public enum Font {
        /**
         * Family names are what fontFamily attributes are matched against; file names are joined
         * to the font directory by loadTypeface.
         */
        Regular("regular", "Regular.otf"),
        Bold("bold", "Bold.otf"),
        ;

        Font(String fontFamily, String fileName) {
            this.fontFamily = fontFamily;
            this.fileName = fileName;
            this.style = Typeface.NORMAL;
        }

        final String fontFamily;
        final String fileName;
        final int style;
    }

    public final Context context;
    public final AssetManager assets;
    /**
     * Filled lazily by loadTypeface; entries are never removed.
     */
    public final HashMap<Font, Typeface> typefaceCache = new HashMap<>();
}
