package app.help;

import androidx.recyclerview.widget.RecyclerView;

import nz.co.alvorio.android.ui.help.HelpFragment;

public final class HelpScrollListener extends RecyclerView.g_2 {
    public final HelpFragment helpFragment;

    public HelpScrollListener(HelpFragment helpFragment) {
        this.helpFragment = helpFragment;
    }

    @Override
    public final void b(int position) {
        // Negative positions are ignored so k0 is never handed an index below zero.
        if (position < 0) {
            return;
        }
        this.helpFragment.recyclerView.k0(position);
    }
}
