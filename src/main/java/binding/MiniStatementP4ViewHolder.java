package binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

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
    }
}
