package app.help;

import androidx.recyclerview.widget.RecyclerView;

import nz.co.alvorio.android.ui.help.HelpFragment;

public final class HelpScrollListener extends RecyclerView.AdapterDataObserver {
    public final HelpFragment helpFragment;

    public HelpScrollListener(HelpFragment helpFragment) {
        this.helpFragment = helpFragment;
    }

    @Override
    public final void onItemRangeInserted(int position, int itemCount) {
        // Negative positions are ignored so the scroll is never handed an index below zero.
        if (position < 0) {
            return;
        }
        this.helpFragment.recyclerView.smoothScrollToPosition(position);
    }
}
