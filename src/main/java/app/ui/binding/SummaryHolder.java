/*
 * Groups the parts of a summary screen: two title summary views, a first text, a view pair for
 * details, a toolbar holder, a button row and a footer text.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import nz.co.alvorio.android.ui.moving.TitleSummaryView;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

public final class SummaryHolder {
    public final TitleSummaryView titleSummary;
    public final TextView firstText;
    public final ViewPairHolder detailsHolder;
    public final ToolbarHolder toolbarHolder;
    public final TitleSummaryView secondSummary;
    public final LinearLayout buttonRow;
    public final TextView footerText;

    /**
     * The relative layout root argument is accepted but not stored. Every other argument goes to
     * the final field in the matching position.
     */
    public SummaryHolder(RelativeLayout relativeLayout, TitleSummaryView titleSummary, TextView firstText, ViewPairHolder viewPairHolder, ToolbarHolder toolbarHolder, TitleSummaryView secondSummary, LinearLayout linearLayout, TextView footerText) {
        this.titleSummary = titleSummary;
        this.firstText = firstText;
        this.detailsHolder = viewPairHolder;
        this.toolbarHolder = toolbarHolder;
        this.secondSummary = secondSummary;
        this.buttonRow = linearLayout;
        this.footerText = footerText;
    }
}
