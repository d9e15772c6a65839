/*
 * Gathers the views of one inflated switching-over screen, so callers reach them through typed
 * fields instead of repeated lookups. The inflate factory builds the view tree and hands its root
 * to the constructor, which finds each child once by id and keeps it for the binding's lifetime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import nz.co.alvorio.android.R;

/**
 * The views of the switching-over screen (switching_you_over).
 */
public final class SwitchingYouOverBinding {
    public final FrameLayout root;
    public final ScrollView scrollView;
    public final TextView heading;
    public final LinearLayout mediaList;
    public final TextView callUsTitle;
    public final TextView callUsText;
    public final Button callUsButton;
    public final Button benefitsButton;
    public final Button appLinkButton;
    public final Button switchAccountButton;
    public final ProgressBar progressBar;

    public SwitchingYouOverBinding(View root) {
        // The root must be a FrameLayout; any other root class throws ClassCastException here,
        // before any child is looked up.
        this.root = (FrameLayout) root;
        scrollView = root.findViewById(R.id.scroll_view);
        heading = root.findViewById(R.id.heading);
        mediaList = root.findViewById(R.id.media_list);
        callUsTitle = root.findViewById(R.id.call_us_title);
        callUsText = root.findViewById(R.id.call_us_text);
        callUsButton = root.findViewById(R.id.call_us_button);
        benefitsButton = root.findViewById(R.id.benefits_button);
        appLinkButton = root.findViewById(R.id.app_link_button);
        switchAccountButton = root.findViewById(R.id.switch_account_button);
        progressBar = root.findViewById(R.id.progress_bar);
    }

    public static SwitchingYouOverBinding inflate(LayoutInflater inflater) {
        // With no parent, the layout root's layout_ attributes are not applied and the view is not
        // attached, so the caller must add root to a container itself.
        return new SwitchingYouOverBinding(inflater.inflate(R.layout.switching_you_over, null, false));
    }
}
