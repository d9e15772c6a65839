/*
 * Dialog button listener that writes the selected items into a summary view as one string, joining
 * them with a comma and a line break.
 */
package nz.co.alvorio.android.ui.moving;

import android.content.DialogInterface;

import java.util.ArrayList;

public final class MovingSummaryClickListener implements DialogInterface.OnClickListener {

    public final TitleSummaryView summaryView;

    public final ArrayList selectedItems;

    public MovingSummaryClickListener(
            final TitleSummaryView summaryView,
            final ArrayList selectedItems) {
        this.summaryView = summaryView;
        this.selectedItems = selectedItems;
    }

    @Override
    public void onClick(
            final DialogInterface dialog,
            final int which) {
        final String separator = ",\n";
        // With no prefix or postfix and a limit of -1, every item is joined and the "..." marker
        // never applies; the null transform uses each item's toString, so [A, B] becomes "A,\nB".
        final String text = kotlin.collections.CollectionsKt.joinToString(
                selectedItems,
                separator,
                "",
                "",
                -1,
                "...", null);
        summaryView.setSummaryText(text);
    }
}
