/*
 * Owns one ExoPlayer instance together with a player view and a separate controller view, which
 * are inflated from layouts and both attached to that player. switchPlayerView moves video output
 * between the holder's own view and an outside view, such as a fullscreen one. release tears the
 * player and both views down, and afterwards the holder must not be used.
 */
package app.player;

import android.app.Application;
import android.view.LayoutInflater;

import app.base.App;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.branelin.huaxu.R;

public class ExoPlayerHolder {
    public SimpleExoPlayer player;
    public PlayerView playerView;
    public PlayerControlView controllerView;
    public String tag;

    public ExoPlayerHolder() {
        Application context = App.getInstance();
        player = new SimpleExoPlayer.Builder(context).build();
        // Both layouts are inflated with no parent, so the caller adds the views to its own
        // containers.
        playerView = (PlayerView) LayoutInflater.from(context)
                .inflate(R.layout.layout_exo_player_view, null, false);
        controllerView = (PlayerControlView) LayoutInflater.from(context)
                .inflate(R.layout.layout_exo_player_contorller_view, null, false);

        playerView.setPlayer(player);
        controllerView.setPlayer(player);
    }

    /**
     * Playback is stopped and the player is released before the views are detached. Each field is
     * nulled, so a second call does nothing.
     */
    public void release() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.stop(true);
            player.release();
            player = null;
        }

        if (playerView != null) {
            playerView.setPlayer(null);
            playerView = null;
        }

        if (controllerView != null) {
            controllerView.setPlayer(null);
            controllerView = null;
        }
    }

    // fullscreen 为 true 时播放器切到 switchView，否则切回自带的 playerView
    public void switchPlayerView(PlayerView switchView, boolean fullscreen) {
        // The current view is cleared before the other one is set, so the player is attached to
        // only one view at a time.
        playerView.setPlayer(fullscreen ? null : this.player);
        switchView.setPlayer(fullscreen ? this.player : null);
    }
}
