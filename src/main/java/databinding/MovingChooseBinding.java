/*
 * Turns the moving choice layout into typed fields: inflate inflates the layout, and the
 * constructor looks up each child by id once. The root must be a LinearLayout because inflate
 * casts it. The toolbar and divider views are kept in holder objects rather than as bare fields. A
 * child missing from the layout leaves its field null, and nothing here checks for that.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.binding.ToolbarHolder;
import nz.co.alvorio.android.R;
import nz.co.alvorio.android.ui.moving.TitleSummaryView;

/**
 * The views of the moving choice screen (moving_choose).
 */
public final class MovingChooseBinding {
    public final LinearLayout root;
    public final ToolbarHolder toolbarLayout;
    public final TitleSummaryView moveProperty;
    public final TextView movePropertyHelper;
    public final Divider guidanceDivider;
    public final TitleSummaryView guidanceSummary;
    public final TextView noElectricityText;
    public final LinearLayout buttonRow;

    public MovingChooseBinding(LinearLayout root) {
        this.root = root;
        toolbarLayout = new ToolbarHolder(root.findViewById(R.id.toolbar));
        moveProperty = root.findViewById(R.id.move_property);
        movePropertyHelper = root.findViewById(R.id.move_property_helper);
        guidanceDivider = new Divider(root.findViewById(R.id.divider));
        guidanceSummary = root.findViewById(R.id.guidance_summary);
        noElectricityText = root.findViewById(R.id.no_electricity_text);
        buttonRow = root.findViewById(R.id.button_row);
    }

    public static MovingChooseBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's own layout attributes from the XML are not applied, so
        // whoever adds the root to a container decides its size.
        return new MovingChooseBinding((LinearLayout) inflater.inflate(R.layout.moving_choose, null, false));
    }

    /**
     * The divider line above the guidance row.
     */
    public static final class Divider {
        public final View divider;

        public Divider(View divider) {
            this.divider = divider;
        }
    }
}
