package com.branelin.huaxu.exoplayer;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.player.Playable;

/**
 * Plays the first registered player whose centre is inside the list once scrolling stops or new
 * items arrive, and pauses the playing one when it scrolls out. Players register while their rows
 * are attached.
 */
public class PageListPlayDetector extends PlayDetector {
    /**
     * The list is kept so detach can remove the same listener and observer.
     */
    private final RecyclerView recyclerView;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // A player is chosen only once the list settles, not mid-fling.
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
            // This is posted because new rows are laid out on a later pass. Repeated posts
            // collapse into one check.
            postAutoPlay();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            postAutoPlay();
        }
    };

    public PageListPlayDetector(LifecycleOwner owner, RecyclerView recyclerView) {
        // Passing true makes the centre test use the vertical axis.
        super(owner, recyclerView, true);
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
        // The adapter must be set before this detector is built.
        recyclerView.getAdapter().registerAdapterDataObserver(dataObserver);
    }

    @Override
    protected void detach() {
        recyclerView.removeOnScrollListener(scrollListener);
        // This step is skipped when the list has no adapter by destroy time.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().unregisterAdapterDataObserver(dataObserver);
        }
    }

    public void addTarget(Playable target) {
        targets.add(target);
    }

    public void removeTarget(Playable target) {
        targets.remove(target);
    }

    /**
     * playingTarget is kept, so onResume restarts the same player.
     */
    public void onPause() {
        if (playingTarget != null) {
            playingTarget.pause();
        }
    }

    /**
     * This restarts the last player wherever it is now. Nothing starts if none has played yet.
     */
    public void onResume() {
        if (playingTarget != null) {
            playingTarget.play();
        }
    }
}
