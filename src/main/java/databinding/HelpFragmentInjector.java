/*
 * Can create its views itself: inflate inflates update_available_alert and hands the result to
 * bind. bind checks each required child with require before the constructor stores them, so every
 * lookup either succeeds or bind throws, and a binding from inflate or bind has no null child.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.ui.widget.overrides.Button;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

/**
 * The views of the "update available" sheet (update_available_alert).
 */
public final class HelpFragmentInjector {
    public final CoordinatorLayout root;
    /**
     * rootLayout is the same CoordinatorLayout as root.
     */
    public final CoordinatorLayout rootLayout;
    public final View outsideView;
    public final ConstraintLayout alertCard;
    public final TextView titleText;
    public final TextView descriptionText;
    public final ImageButton closeButton;
    public final Button updateButton;
    public final Button notNowButton;
    public final Button snoozeButton;

    public HelpFragmentInjector(CoordinatorLayout root, View outsideView, ConstraintLayout alertCard, TextView titleText,
            TextView descriptionText, ImageButton closeButton, Button updateButton, Button notNowButton,
            Button snoozeButton) {
        this.root = root;
        this.rootLayout = root;
        this.outsideView = outsideView;
        this.alertCard = alertCard;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.closeButton = closeButton;
        this.updateButton = updateButton;
        this.notNowButton = notNowButton;
        this.snoozeButton = snoozeButton;
    }

    public CoordinatorLayout getRoot() {
        return root;
    }

    public static HelpFragmentInjector inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, LayoutInflater returns parent instead of the inflated view, so
        // parent is what bind then casts and searches.
        View view = inflater.inflate(R.layout.update_available_alert, parent, attachToParent);
        return bind(view);
    }

    public static HelpFragmentInjector bind(View view) {
        // The root must be a CoordinatorLayout, or the cast throws ClassCastException.
        return new HelpFragmentInjector((CoordinatorLayout) view,
                require(view, R.id.outside_view),
                require(view, R.id.alert_card),
                require(view, R.id.title_text),
                require(view, R.id.description_text),
                require(view, R.id.close_button),
                require(view, R.id.update_button),
                require(view, R.id.not_now_button),
                require(view, R.id.snooze_button));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T require(View view, int id) {
        View child = view.findViewById(id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        return (T) child;
    }
}
