package databinding;

import android.view.View;
import android.widget.LinearLayout;

import app.ui.binding.AdjustPaymentsContentBinding;
import nz.co.alvorio.android.R;

/**
 * The views of the adjust payments screen (nz_co_alvorio_android_fragment_adjust_payments).
 */
public final class FragmentAdjustPaymentsBinding {

    /** A section that is only shown or hidden. */
    public static final class Section {
        public final LinearLayout container;

        public Section(View container) {
            this.container = (LinearLayout) container;
        }
    }

    public final View root;
    public final AdjustPaymentsContentBinding contentHolder;
    public final Section noteHolder;
    public final Section actionHolder;

    public FragmentAdjustPaymentsBinding(View root) {
        this.root = root;
        contentHolder = new AdjustPaymentsContentBinding(root.findViewById(R.id.content_holder));
        noteHolder = new Section(root.findViewById(R.id.note_holder));
        actionHolder = new Section(root.findViewById(R.id.action_holder));
    }

    public static FragmentAdjustPaymentsBinding bind(View view) {
        return new FragmentAdjustPaymentsBinding(view);
    }
}
