/*
 * Gives radio-group behaviour to buttons nested at any depth. After inflation the subtree is
 * walked once to collect RadioButtons and route their clicks to selectButton. selectButton checks
 * the button with the given id, unchecks the rest and reports the id to listener. A selection
 * asked for before collection is parked in pendingSelectionId and replayed when inflation finishes
 * or the view is attached.
 */
package nz.co.alvorio.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;

/**
 * A radio group whose buttons may sit anywhere inside it, not only as direct children: checking
 * one unchecks the others.
 */
public class RadioGroupFlexible extends LinearLayout {
    /**
     * The buttons field refers to this same list object, so adding to it or clearing it under
     * either name affects both.
     */
    public final ArrayList<RadioButton> radioButtons = new ArrayList<>();
    /** The same list, under the name the cart presenter uses. */
    public final ArrayList<RadioButton> buttons = radioButtons;
    /** Told of each selection when it is a RadioGroup.OnCheckedChangeListener. */
    public Object listener;
    /** A selection asked for before the buttons were found; applied once they are. */
    public int pendingSelectionId = View.NO_ID;

    public RadioGroupFlexible(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The walk runs only here, so RadioButtons added to the tree after inflation are never
        // tracked.
        collect(this);
        if (pendingSelectionId != View.NO_ID) {
            selectButton(pendingSelectionId);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pendingSelectionId != View.NO_ID) {
            selectButton(pendingSelectionId);
        }
    }

    private void collect(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton button = (RadioButton) child;
                radioButtons.add(button);
                // Replaces any click listener the button already had. Buttons that share an id,
                // including ones with no id, are checked together.
                button.setOnClickListener(v -> selectButton(v.getId()));
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child);
            }
        }
    }

    public void selectButton(int id) {
        // Until onFinishInflate has collected the buttons, the id is only remembered and the
        // listener is not called.
        if (radioButtons.isEmpty()) {
            pendingSelectionId = id;
            return;
        }
        pendingSelectionId = View.NO_ID;
        for (RadioButton button : radioButtons) {
            button.setChecked(button.getId() == id);
        }
        // The listener receives null as the group because this view is not a RadioGroup, so only
        // the id is usable.
        if (listener instanceof RadioGroup.OnCheckedChangeListener) {
            ((RadioGroup.OnCheckedChangeListener) listener).onCheckedChanged(null, id);
        }
    }

    /**
     * The checked button, or null when none is.
     */
    public RadioButton getCurrentSelectedRadioButton() {
        for (RadioButton button : radioButtons) {
            if (button.isChecked()) {
                return button;
            }
        }
        return null;
    }
}
