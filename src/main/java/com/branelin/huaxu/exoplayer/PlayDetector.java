/*
 * Decides which registered player should run inside one scrolling view. Subclasses add players to
 * targets, hook their own listeners onto the view, and call postAutoPlay, which merges repeated
 * requests into one autoPlay run on the view's message queue. autoPlay keeps the current player if
 * it still plays in bounds. Otherwise it starts the first in-bounds target in list order and
 * pauses the previous player. On the owner's ON_DESTROY, the detector unhooks itself, drops any
 * queued run, lets the subclass detach, and forgets all players.
 */
package com.branelin.huaxu.exoplayer;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.player.Playable;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the first registered player whose centre lies inside the scrolling view on screen and
 * pauses the one that played before; the subclasses say when to look again.
 */
abstract class PlayDetector {
    protected final List<Playable> targets = new ArrayList<>();
    private final View view;
    private final boolean vertical;
    /**
     * Set by autoPlay and cleared on destroy. Subclasses read it to pause or resume.
     */
    protected Playable playingTarget;
    private final Runnable autoPlayRunnable = this::autoPlay;

    PlayDetector(LifecycleOwner owner, View view, boolean vertical) {
        this.view = view;
        this.vertical = vertical;
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.getLifecycle().removeObserver(this);
                    // Drops a queued autoPlay so it cannot run after the players are cleared.
                    view.removeCallbacks(autoPlayRunnable);
                    detach();
                    targets.clear();
                    playingTarget = null;
                }
            }
        });
    }

    /** Removes the listeners the subclass added to the view. */
    protected abstract void detach();

    protected void postAutoPlay() {
        // Removing the runnable first keeps at most one run queued, however often this is called.
        view.removeCallbacks(autoPlayRunnable);
        view.post(autoPlayRunnable);
    }

    protected void autoPlay() {
        // A player that still plays and stays in bounds is kept, even if an earlier target in the
        // list is also in bounds.
        if (playingTarget != null && playingTarget.isPlaying() && isInBounds(playingTarget)) {
            return;
        }
        Playable activeTarget = null;
        for (Playable target : targets) {
            if (isInBounds(target)) {
                activeTarget = target;
                break;
            }
        }
        // When no target is in bounds, the current player is left as it is, playing or not.
        if (activeTarget == null) {
            return;
        }
        if (playingTarget != null && playingTarget != activeTarget) {
            playingTarget.pause();
        }
        playingTarget = activeTarget;
        activeTarget.play();
    }

    /**
     * True when the player's centre, along the view's scrolling axis, lies inside the view on
     * screen.
     */
    protected boolean isInBounds(Playable target) {
        ViewGroup owner = target.getOwner();
        if (!owner.isShown() || !owner.isAttachedToWindow()) {
            return false;
        }
        int axis = vertical ? 1 : 0;
        int[] location = new int[2];
        owner.getLocationOnScreen(location);
        // Example: a row at screen y 300 and 200 high has centre 400. That counts as inside a list
        // spanning 100 to 900, and the edges themselves also count as inside.
        int center = location[axis] + (vertical ? owner.getHeight() : owner.getWidth()) / 2;
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        return center >= viewLocation[axis]
                && center <= viewLocation[axis] + (vertical ? view.getHeight() : view.getWidth());
    }
}
