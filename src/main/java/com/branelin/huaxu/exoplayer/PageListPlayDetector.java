package com.branelin.huaxu.exoplayer;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.player.Playable;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the first registered player whose centre is inside the list once scrolling stops or new
 * items arrive, and pauses the playing one when it scrolls out. Players register while their rows
 * are attached.
 */
public class PageListPlayDetector {
    private final List<Playable> targets = new ArrayList<>();
    private final RecyclerView recyclerView;
    private Playable playingTarget;
    private final Runnable autoPlayRunnable = this::autoPlay;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                autoPlay();
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // A zero scroll is the callback after a layout pass, when rows may just have appeared
            if (dx == 0 && dy == 0) {
                postAutoPlay();
            } else if (playingTarget != null && playingTarget.isPlaying() && !isInBounds(playingTarget)) {
                playingTarget.pause();
            }
        }
    };

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            postAutoPlay();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            postAutoPlay();
        }
    };

    public PageListPlayDetector(LifecycleOwner owner, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.getAdapter().registerAdapterDataObserver(dataObserver);
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.getLifecycle().removeObserver(this);
                    recyclerView.removeCallbacks(autoPlayRunnable);
                    recyclerView.removeOnScrollListener(scrollListener);
                    if (recyclerView.getAdapter() != null) {
                        recyclerView.getAdapter().unregisterAdapterDataObserver(dataObserver);
                    }
                    targets.clear();
                    playingTarget = null;
                }
            }
        });
    }

    public void addTarget(Playable target) {
        targets.add(target);
    }

    public void removeTarget(Playable target) {
        targets.remove(target);
    }

    public void onPause() {
        if (playingTarget != null) {
            playingTarget.pause();
        }
    }

    public void onResume() {
        if (playingTarget != null) {
            playingTarget.play();
        }
    }

    private void postAutoPlay() {
        recyclerView.removeCallbacks(autoPlayRunnable);
        recyclerView.post(autoPlayRunnable);
    }

    private void autoPlay() {
        if (targets.isEmpty() || recyclerView.getChildCount() == 0) {
            return;
        }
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
     * True when the player's vertical centre lies inside the list on screen.
     */
    private boolean isInBounds(Playable target) {
        ViewGroup owner = target.getOwner();
        if (!owner.isShown() || !owner.isAttachedToWindow()) {
            return false;
        }
        int[] location = new int[2];
        owner.getLocationOnScreen(location);
        int center = location[1] + owner.getHeight() / 2;
        int[] listLocation = new int[2];
        recyclerView.getLocationOnScreen(listLocation);
        return center >= listLocation[1] && center <= listLocation[1] + recyclerView.getHeight();
    }
}
