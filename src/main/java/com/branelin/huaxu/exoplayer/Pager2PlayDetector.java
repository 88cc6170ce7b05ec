package com.branelin.huaxu.exoplayer;

import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import app.player.Playable;

/**
 * Plays the registered player on the page the pager shows, once a page is selected or a player
 * arrives, and pauses the one that played before. Players register while their pages are
 * attached.
 */
public class Pager2PlayDetector extends PlayDetector {
    private final ViewPager2 viewPager;

    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            // This is posted so the selected page's player can register and be laid out first.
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
        // Passing false makes the centre test use the horizontal axis.
        super(owner, viewPager, false);
        this.viewPager = viewPager;
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    protected void detach() {
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
    }

    public void addPlayer(Playable player) {
        targets.add(player);
        // The page may just have been laid out as the shown one
        postAutoPlay();
    }

    public void removePlayer(Playable player) {
        targets.remove(player);
    }

    /**
     * playingTarget is kept, so resume restarts the same player.
     */
    public void pause() {
        if (playingTarget != null) {
            playingTarget.pause();
        }
    }

    public void resume() {
        if (playingTarget != null) {
            playingTarget.play();
        } else {
            // With no player chosen yet, resume looks for one instead.
            postAutoPlay();
        }
    }
}
