/*
 * Finds the account selector header's views by id under one root and groups related ones into
 * pairs, so callers can style the header bar with its text, and the badge with its number,
 * together.
 */
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Pair;
import nz.co.alvorio.android.R;

/**
 * The views of the account selector header (view_account_selector): the coloured header bar with
 * the account text, the unread count badge and the chooser button or chevron.
 */
public final class AccountSelectorBinding {
    public final View root;
    public final ImageView iconView;
    public final TextView textView;
    /** The header bar and the account text. */
    public final Pair<View, TextView> headerPair;
    /** The unread count badge and its number. */
    public final Pair<FrameLayout, TextView> detailsPair;
    public final FrameLayout frameLayout;
    public final Button button;
    public final ImageView imageView;

    public AccountSelectorBinding(View root) {
        this.root = root;
        iconView = root.findViewById(R.id.icon_view);
        textView = root.findViewById(R.id.text_view);
        // The pair's text is the same textView instance as the field above, not a second lookup.
        headerPair = new Pair<>(root.findViewById(R.id.header), textView);
        // Either half is null when its id is missing under root.
        detailsPair = new Pair<>(root.findViewById(R.id.details_container), root.findViewById(R.id.details_number));
        frameLayout = root.findViewById(R.id.frame_layout);
        button = root.findViewById(R.id.button);
        imageView = root.findViewById(R.id.image_view);
    }

    /**
     * Creates a binding over a view that is already inflated; nothing is inflated or attached
     * here.
     */
    public static AccountSelectorBinding bind(View view) {
        return new AccountSelectorBinding(view);
    }
}
