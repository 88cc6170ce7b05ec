package com.branelin.huaxu.exoplayer;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import app.player.Playable;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the registered player on the page the pager shows, once a page is selected or a player
 * arrives, and pauses the one that played before. Players register while their pages are
 * attached.
 */
public class Pager2PlayDetector {
    private final List<Playable> targets = new ArrayList<>();
    private final ViewPager2 viewPager;
    private Playable playingTarget;
    private final Runnable autoPlayRunnable = this::autoPlay;

    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            postAutoPlay();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                postAutoPlay();
            }
        }
    };

    public Pager2PlayDetector(LifecycleOwner owner, ViewPager2 viewPager) {
        this.viewPager = viewPager;
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.getLifecycle().removeObserver(this);
                    viewPager.removeCallbacks(autoPlayRunnable);
                    viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
                    targets.clear();
                    playingTarget = null;
                }
            }
        });
    }

    public void addPlayer(Playable player) {
        targets.add(player);
        // The page may just have been laid out as the shown one
        postAutoPlay();
    }

    public void removePlayer(Playable player) {
        targets.remove(player);
    }

    public void pause() {
        if (playingTarget != null) {
            playingTarget.pause();
        }
    }

    public void resume() {
        if (playingTarget != null) {
            playingTarget.play();
        } else {
            postAutoPlay();
        }
    }

    private void postAutoPlay() {
        viewPager.removeCallbacks(autoPlayRunnable);
        viewPager.post(autoPlayRunnable);
    }

    private void autoPlay() {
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
     * True when the player's horizontal centre lies inside the pager on screen.
     */
    private boolean isInBounds(Playable target) {
        ViewGroup owner = target.getOwner();
        if (!owner.isShown() || !owner.isAttachedToWindow()) {
            return false;
        }
        int[] location = new int[2];
        owner.getLocationOnScreen(location);
        int center = location[0] + owner.getWidth() / 2;
        int[] pagerLocation = new int[2];
        viewPager.getLocationOnScreen(pagerLocation);
        return center >= pagerLocation[0] && center <= pagerLocation[0] + viewPager.getWidth();
    }
}
