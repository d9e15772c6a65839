/*
 * Pairs a mini statement content holder with a progress bar. The frame layout passed to the
 * constructor is not kept.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import binding.MiniStatementP4ViewHolder;

public final class ProgressHolder {
    public final MiniStatementP4ViewHolder contentView;
    public final ProgressBar progressBar;

    public ProgressHolder(FrameLayout frameLayout, MiniStatementP4ViewHolder contentHolder, ProgressBar progressBar) {
        this.contentView = contentHolder;
        this.progressBar = progressBar;
    }
}
