/*
 * Holds every view of one mini statement's content, so its fragment can fill and toggle them
 * through fields. Eighteen views arrive from the caller through the constructor, and ten more are
 * found by id under the given root, once, at construction. All fields are final, so a holder is
 * tied to one inflated view tree and a new tree needs a new holder.
 */
package binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.ui.dashboard.ministatements.MiniStatementProductContainer;
import nz.co.alvorio.android.ui.widget.overrides.Button;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

/**
 * The views of a mini statement's content (the content_view of fragment_ministatement_p4).
 */
public final class MiniStatementP4ViewHolder {
    public final RelativeLayout root;
    public final ImageButton closeButton;
    public final MiniStatementProductContainer customLayout;
    public final TextView currentText;
    public final LinearLayout dailyLayout;
    public final LinearLayout costLayout;
    public final TextView daysText;
    public final TextView footerText;
    public final ScrollView scrollView;
    public final View layoutPoints;
    public final MiniStatementProductContainer nonBillableLayout;
    public final TextView statusText;
    public final Button detailsButton;
    public final LinearLayout refreshLayout;
    public final TextView refreshIcon;
    public final TextView refreshText;
    public final Button refreshButton;
    public final ImageView infoIcon;
    public final View showcaseScrollView;
    public final View statementContent;
    public final View currentPeriodNoStatements;
    public final View errorView;
    public final MiniStatementProductContainer productsUsedContainer;
    public final MiniStatementProductContainer creditsAndRebatesContainer;
    public final TextView amountCurrentlyOwnedAsNumber;
    public final TextView powerSavingsNumber;
    public final TextView creditDetails;
    public final TextView ministatRebates;

    public MiniStatementP4ViewHolder(
            RelativeLayout root,
            ImageButton closeButton,
            MiniStatementProductContainer customLayout,
            TextView currentText,
            LinearLayout dailyLayout,
            LinearLayout costLayout,
            TextView daysText,
            TextView footerText,
            ScrollView scrollView,
            View layoutPoints,
            MiniStatementProductContainer nonBillableLayout,
            TextView statusText,
            Button detailsButton,
            LinearLayout refreshLayout,
            TextView refreshIcon,
            TextView refreshText,
            Button refreshButton,
            ImageView infoIcon) {
        // The passed-in views are stored as given with no null checks, so a caller that found no
        // view for an id leaves that field null.
        this.root = root;
        this.closeButton = closeButton;
        this.customLayout = customLayout;
        this.currentText = currentText;
        this.dailyLayout = dailyLayout;
        this.costLayout = costLayout;
        this.daysText = daysText;
        this.footerText = footerText;
        this.scrollView = scrollView;
        this.layoutPoints = layoutPoints;
        this.nonBillableLayout = nonBillableLayout;
        this.statusText = statusText;
        this.detailsButton = detailsButton;
        this.refreshLayout = refreshLayout;
        this.refreshIcon = refreshIcon;
        this.refreshText = refreshText;
        this.refreshButton = refreshButton;
        this.infoIcon = infoIcon;
        // The statement panels are looked up from the root.
        this.showcaseScrollView = root.findViewById(R.id.showcase_scroll_view);
        // Each lookup searches root and all its descendants; an id absent from the tree gives null
        // rather than an exception.
        this.statementContent = root.findViewById(R.id.statement_content);
        // These panels are typed only as View, so any view class under their ids is accepted
        // without a cast.
        this.currentPeriodNoStatements = root.findViewById(R.id.current_period_no_statements);
        this.errorView = root.findViewById(R.id.error_view);
        // These two are cast to MiniStatementProductContainer on assignment, so a view of another
        // class under either id throws ClassCastException while the holder is built.
        this.productsUsedContainer = root.findViewById(R.id.products_used_container);
        this.creditsAndRebatesContainer = root.findViewById(R.id.credits_and_rebates_container);
        // The four text fields from here on are cast to the app's TextView override, not the
        // platform one, so the layout must use that class under these ids.
        this.amountCurrentlyOwnedAsNumber = root.findViewById(R.id.amount_currently_owned_as_number);
        this.powerSavingsNumber = root.findViewById(R.id.power_savings_number);
        this.creditDetails = root.findViewById(R.id.credit_details);
        this.ministatRebates = root.findViewById(R.id.ministat_rebates);
    }
}
