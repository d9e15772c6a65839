/*
 * Holds the contact button's root and its three text rows exactly as they are passed in; getRoot
 * returns the same object as the public root field, for callers that expect a binding-style
 * accessor.
 */
package app.ui.binding;

import android.view.View;

import nz.co.alvorio.android.ui.widget.overrides.TextView;

/**
 * The rows of a contact button (contact_us_button): title, detail with the phone icon, footer.
 */
public final class ContactUsButtonBinding {
    public final View root;
    public final TextView detailView;
    public final TextView titleView;
    public final TextView footerView;

    public ContactUsButtonBinding(View root, TextView detailView, TextView titleView, TextView footerView) {
        this.root = root;
        this.detailView = detailView;
        this.titleView = titleView;
        this.footerView = footerView;
    }

    public View getRoot() {
        return root;
    }
}
