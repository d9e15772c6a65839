/*
 * Shows the selected property's name with an arrow icon on the right. XML attributes style its
 * text colour, a separator and the open and closed icons. The constructor inflates the layout into
 * itself and sets a FieldClickListener. setPropertySelector registers a SelectionListener and an
 * OpenedStateListener on the selector, whose open and close swap this field's icon using
 * openedIconRes, closedIconRes and tintColor. bindProperty writes a Property's formatted name into
 * nameView.
 */
package nz.co.alvorio.android.ui.widget.propertyselector;

import app.crypto.ConfigProvider;

import app.ui.listeners.SelectionListener;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.model.Property;
import nz.co.alvorio.android.ui.widget.overrides.LinearLayout;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

import styles.Styleables;
import app.ui.listeners.FieldClickListener;
import app.ui.listeners.OpenedStateListener;

public class PropertySelectedField extends LinearLayout {

    public static final int DEFAULT_INDEX = 0;

    public final TextView nameView;

    /**
     * Defaults are overwritten from XML in the constructor; PropertySelector reads these three
     * fields when it swaps the icon.
     */
    public int openedIconRes = R.drawable.ic_arrowtop_pshop;
    public int closedIconRes = R.drawable.ic_arrowdown_pshop;
    public int tintColor = 0;

    /**
     * Turns a Property into its display name in bindProperty; never assigned in this class, so it
     * must be set before bindProperty runs.
     */
    public ConfigProvider nameFormatter;
    public PropertySelector propertySelector;

    public PropertySelectedField(Context context, AttributeSet attrs) {
        super(context, attrs);

        //Extract data from XML
        boolean setTextColor;
        int textColor;
        boolean withSeparator;
        Resources.Theme theme = context.getTheme();
        TypedArray a = theme.obtainStyledAttributes(attrs, Styleables.PropertySelectedFieldAttrs, 0, 0);
        try {
            // hasValue separates an explicit colour from the default, so nameView's colour changes
            // only when XML sets one, while tintColor always gets that colour or black.
            setTextColor = a.hasValue(1);
            tintColor = textColor = a.getColor(1, Color.BLACK);
            withSeparator = a.getBoolean(3, false);
            openedIconRes = a.getResourceId(2, R.drawable.ic_arrowtop_pshop);
            closedIconRes = a.getResourceId(0, R.drawable.ic_arrowdown_pshop);
        } finally {
            a.recycle();
        }

        //Inject and inflate views
        ((AlvorioApplication) context.getApplicationContext()).component.inject(this);
        setOrientation(VERTICAL);
        // Attached to this layout, so findViewById finds the inflated children right after.
        LayoutInflater.from(getContext()).inflate(R.layout.alvorio_view_property_selected_field, this, true);
        View separator = findViewById(R.id.separator);

        //Setup listener
        setOnClickListener(new FieldClickListener(this));

        nameView = (TextView) findViewById(R.id.child_name);

        //Set color & separator
        if (setTextColor) {
            nameView.setTextColor(textColor);
        }

        if (withSeparator) {
            separator.setVisibility(VISIBLE);
        }

        //Set default drawable
        nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, closedIconRes, 0);
        // Index 2 of getCompoundDrawables is the right drawable just set, and SRC_IN tints it with
        // tintColor.
        nameView.getCompoundDrawables()[2].setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));

    }

    // ====================================================================================
    // Setup Methods
    // ====================================================================================

    public static void bindProperty(PropertySelectedField field, Property property) {
        field.setName(field.nameFormatter.format(property));
    }

    public void setPropertySelector(PropertySelector selector) {
        propertySelector = selector;
        // Passing true means the listener receives the current selection straight away if one
        // exists.
        propertySelector.addListener(new SelectionListener(this), true);
        propertySelector.setOpenedListener(new OpenedStateListener(this));
    }

    // ====================================================================================
    // Display methods
    // ====================================================================================
    private void setName(String name) {
        nameView.setText(name);
    }

}
