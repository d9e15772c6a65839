/*
 * Only stores the views it is given: there is no bind or inflate here, so the caller must find the
 * title, the detail button and icpDetail itself and pass them in.
 */
package databinding;

import android.view.View;

import nz.co.alvorio.android.ui.contactus.ContactUsButton;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

/**
 * The views of one property row on the contact-us screen (layout_contact_us_info).
 */
public final class LayoutContactUsInfoBinding {
    /**
     * root may be any View; no cast is made.
     */
    public final View root;
    public final TextView titleTextView;
    public final ContactUsButton contactUsInfoDetail;
    public final TextView icpDetail;

    /**
     * No argument is checked, so a null passed in is stored as it is.
     */
    public LayoutContactUsInfoBinding(View root, TextView titleTextView, ContactUsButton contactUsInfoDetail,
            TextView icpDetail) {
        this.root = root;
        this.titleTextView = titleTextView;
        this.contactUsInfoDetail = contactUsInfoDetail;
        this.icpDetail = icpDetail;
    }

    public View getRoot() {
        return root;
    }
}
