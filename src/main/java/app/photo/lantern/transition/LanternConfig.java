package app.photo.lantern.transition;

import android.graphics.Color;
import android.graphics.Rect;

import androidx.annotation.Nullable;

import app.photo.lantern.transition.share.TransitionElement;

import com.branelin.huaxu.bean.Media;

import java.util.ArrayList;
import java.util.List;

public class LanternConfig {
    @Nullable
    public List<?> items;
    @Nullable
    public TransitionElement shareElement;
    public Rect bounds;
    public int currentIndex = 0;
    public long duration = 300;
    public int maxCount = 9;
    public int style = 0;
    public int selectedColor = -1;
    public int normalColor = Color.GRAY;
    public ArrayList<Media> medias;
    public Rect clipRect = null;
    public boolean showBottomBar = false;
    // Fallback position used when no source view is found for the current one
    public int fallbackPosition = 0;
    public boolean animated = true;

    /**
     * copyFrom skips shareElement and fallbackPosition, so both keep this instance's values; a null
     * config leaves every field unchanged.
     */
    public void copyFrom(LanternConfig config) {
        if (config == null) {
            return;
        }
        this.items = config.items;
        this.bounds = config.bounds;
        this.currentIndex = config.currentIndex;
        this.duration = config.duration;
        this.maxCount = config.maxCount;
        this.style = config.style;
        this.selectedColor = config.selectedColor;
        this.normalColor = config.normalColor;
        this.medias = config.medias;
        this.clipRect = config.clipRect;
        this.showBottomBar = config.showBottomBar;
        this.animated = config.animated;
    }

    /**
     * Resetting is not the same as a fresh instance: duration and maxCount become 0 and animated
     * becomes false, so exits dismiss without animating until a config is applied.
     */
    public void reset() {
        this.items = null;
        this.bounds = null;
        this.currentIndex = 0;
        this.duration = 0;
        this.maxCount = 0;
        this.style = 0;
        this.selectedColor = -1;
        this.normalColor = Color.GRAY;
        this.medias = null;
        this.clipRect = null;
        this.showBottomBar = false;
        this.animated = false;
    }
}
