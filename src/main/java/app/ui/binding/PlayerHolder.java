package app.ui.binding;

import android.widget.FrameLayout;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Keeps only the player view.
 */
public final class PlayerHolder {
    public final PlayerView playerView;

    public PlayerHolder(FrameLayout frameLayout, PlayerView playerView) {
        this.playerView = playerView;
    }
}
