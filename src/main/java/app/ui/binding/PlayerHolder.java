/*
 * Binds the video screen. inflate builds the frame layout root with no parent and returns it
 * together with its player view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ui.PlayerView;

import nz.co.alvorio.android.R;

public final class PlayerHolder {
    public final PlayerView playerView;
    public FrameLayout root;

    public PlayerHolder(FrameLayout frameLayout, PlayerView playerView) {
        this.playerView = playerView;
        this.root = frameLayout;
    }

    /** The video screen (activity_video): the player filling a black frame. */
    public static PlayerHolder inflate(LayoutInflater inflater) {
        // Because there is no parent, the root has no container layout params until the caller
        // attaches it, for example with setContentView.
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.activity_video, null, false);
        return new PlayerHolder(root, root.findViewById(R.id.player_view));
    }
}
