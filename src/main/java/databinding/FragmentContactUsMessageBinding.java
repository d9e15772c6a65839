/*
 * bind checks every child before the constructor runs. require finds each id under the root and
 * throws if one is missing, so a binding made by bind has no null child. The constructor itself
 * only stores whatever views it is given.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.ui.widget.overrides.Button;
import nz.co.alvorio.android.ui.widget.overrides.EditText;

/**
 * The views of the contact-us message screen (fragment_contact_us_message).
 */
public final class FragmentContactUsMessageBinding {
    public final FrameLayout root;
    public final ScrollView scrollView;
    public final EditText questionEditText;
    /** Holds the attachment preview and its remove button; hidden while nothing is attached. */
    public final FrameLayout attachmentLayout;
    public final ImageView imageView;
    /** Removes the attachment. */
    public final Button questionDetailCancel;
    /** The progress overlay shown while a message is being sent. */
    public final LayoutHolder layoutHolder;

    public FragmentContactUsMessageBinding(FrameLayout root, ScrollView scrollView, EditText questionEditText,
            FrameLayout attachmentLayout, ImageView imageView, Button questionDetailCancel, LayoutHolder layoutHolder) {
        this.root = root;
        this.scrollView = scrollView;
        this.questionEditText = questionEditText;
        this.attachmentLayout = attachmentLayout;
        this.imageView = imageView;
        this.questionDetailCancel = questionDetailCancel;
        this.layoutHolder = layoutHolder;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static FragmentContactUsMessageBinding bind(View view) {
        // The root is cast to FrameLayout, which throws ClassCastException for another root type,
        // and the layout holder is wrapped in its own LayoutHolder.
        return new FragmentContactUsMessageBinding((FrameLayout) view,
                require(view, R.id.scroll_view),
                require(view, R.id.question_edit_text),
                require(view, R.id.attachment_layout),
                require(view, R.id.image_view),
                require(view, R.id.question_detail_cancel),
                new LayoutHolder(require(view, R.id.layout_holder)));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T require(View view, int id) {
        View child = view.findViewById(id);
        if (child == null) {
            // getResourceName turns the id into its package-qualified name for the message.
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        return (T) child;
    }

    /** The progress overlay (layout_holder). */
    public static final class LayoutHolder {
        public final FrameLayout root;

        /**
         * Holds only the overlay's root; showing and hiding it is up to the caller.
         */
        public LayoutHolder(FrameLayout root) {
            this.root = root;
        }

        public FrameLayout getRoot() {
            return root;
        }
    }
}
