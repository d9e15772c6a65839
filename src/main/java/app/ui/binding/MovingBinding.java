/*
 * Holds the moving form's views: toolbar, progress bar, content area, property summary, move-out
 * option and date, move-in address, date and utilities, checklist and submit button. inflate
 * builds the layout with no parent and passes its root to the constructor, which finds each child
 * once by id. moveOutDate and moveOutDateView are one view under two names.
 */
package app.ui.binding;

import android.widget.CheckBox;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.ui.moving.TitleInputView;
import nz.co.alvorio.android.ui.moving.TitleSummaryView;

/**
 * The views of the moving form (moving).
 */
public final class MovingBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final ProgressBar progress;
    public final View content;
    public final TitleSummaryView propertySummary;
    public final TitleSummaryView moveOutDateView;
    /** Ticked when the customer is also leaving a property; its date is then checked. */
    public final CheckBox moveOutOption;
    /** The move-out date field, as the submit check marks it. */
    public final TitleSummaryView moveOutDate;
    public final TitleInputView moveInAddress;
    public final TitleSummaryView moveInDateView;
    public final TitleSummaryView moveInUtilities;
    public final TextView checklist;
    public final Button submitButton;

    /**
     * An id the layout lacks leaves its field null; a view of another type than the field throws
     * ClassCastException when it is assigned.
     */
    public MovingBinding(LinearLayout root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        progress = root.findViewById(R.id.progress);
        content = root.findViewById(R.id.content);
        propertySummary = root.findViewById(R.id.property_summary);
        moveOutDateView = root.findViewById(R.id.move_out_date_view);
        moveOutOption = root.findViewById(R.id.move_out_option);
        // Same view as moveOutDateView, so a mark set through moveOutDate shows through
        // moveOutDateView too.
        moveOutDate = moveOutDateView;
        moveInAddress = root.findViewById(R.id.move_in_address);
        moveInDateView = root.findViewById(R.id.move_in_date_view);
        moveInUtilities = root.findViewById(R.id.move_in_utilities);
        checklist = root.findViewById(R.id.checklist);
        submitButton = root.findViewById(R.id.submit_button);
    }

    public static MovingBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params for, so the root's
        // layout_ attributes are not applied until a container adds it with its own params; the
        // cast needs a LinearLayout root.
        return new MovingBinding((LinearLayout) inflater.inflate(R.layout.moving, null, false));
    }
}
