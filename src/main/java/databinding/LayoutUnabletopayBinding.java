/*
 * Wraps a root view that is already inflated and looks up its one text view by id when bind runs.
 * Callers then read the field instead of searching the view tree each time.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import nz.co.alvorio.android.R;

/**
 * The views of the "unable to pay" page (layout_bellalia).
 */
public final class LayoutUnabletopayBinding {
    public final View root;
    public final TextView textView;

    public LayoutUnabletopayBinding(View root) {
        this.root = root;
        textView = root.findViewById(R.id.text_view);
    }

    public static LayoutUnabletopayBinding bind(View view) {
        return new LayoutUnabletopayBinding(view);
    }
}
