/*
 * Opens the full-screen media preview for an activity or fragment host. Callers get a Builder from
 * with(...), fill its LanternConfig, call build() and then show(ViewProvider). show looks for the
 * host's LanternFragment in three places, in order: under TAG in the host's fragment manager, then
 * in the static FRAGMENTS cache keyed by the host's toString(). If neither has one, it creates one
 * and hands it the config and provider. The cache holds weak references, and an ON_DESTROY
 * observer on the host drops that host's key.
 */
package com.branelin.huaxu.common.photo.lantern;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.photo.lantern.transition.LanternConfig;
import app.photo.lantern.transition.share.ViewProvider;

import com.branelin.huaxu.bean.Media;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 提供图片查看的模块
 */
public class Lantern {
    /**
     * Static so every Lantern for the same host reuses one preview fragment. Keys are the host's
     * toString(). Values are weak, so an otherwise unreferenced fragment can still be collected;
     * after that get() returns null and a new one is made.
     */
    private static final Map<String, WeakReference<LanternFragment>> FRAGMENTS = new HashMap<>();

    /**
     * Exactly one of activity and fragment is non-null. show tests fragment == null to pick the
     * activity's support fragment manager and lifecycle or the fragment's child manager and
     * lifecycle.
     */
    private final FragmentActivity activity;
    private final Fragment fragment;
    /**
     * The Builder path shares the Builder's own config object rather than a copy, so Builder
     * setters called after build() still change this Lantern's settings.
     */
    private final LanternConfig config;
    public LanternFragment preview;

    public Lantern(@NonNull FragmentActivity activity) {
        this.activity = Objects.requireNonNull(activity);
        this.fragment = null;
        this.config = new LanternConfig();
    }

    public Lantern(@NonNull Fragment fragment) {
        this.activity = null;
        this.fragment = Objects.requireNonNull(fragment);
        this.config = new LanternConfig();
    }

    public Lantern(@NonNull Builder builder) {
        this.activity = builder.activity;
        this.fragment = builder.fragment;
        this.config = builder.config;
    }

    /**
     * Returns the preview for a fragment host. A LanternFragment already attached under TAG in the
     * child fragment manager wins, then the weakly cached one for this host. Otherwise, when creat
     * is true, a new one is cached and its key is removed when the host reaches ON_DESTROY. When
     * creat is false and nothing is found, the stale key is removed and null is returned.
     */
    private static LanternFragment findFragment(final Fragment fragment, boolean creat) {
        Fragment foundFragment = fragment.getChildFragmentManager().findFragmentByTag(LanternFragment.TAG);

        if (foundFragment instanceof LanternFragment) {
            return (LanternFragment) foundFragment;
        }

        String tag = fragment.toString();
        LanternFragment preview = null;
        WeakReference<LanternFragment> reference = FRAGMENTS.get(tag);
        if (reference != null) preview = reference.get();
        if (preview == null) {
            if (creat) {
                preview = new LanternFragment();
                FRAGMENTS.put(tag, new WeakReference<LanternFragment>(preview));
                fragment.getLifecycle().addObserver(new LifecycleObserver() {
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    public void onDestroy() {
                        // Unregisters itself and drops the cache key once the host is destroyed,
                        // so the static map does not keep keys of dead hosts.
                        fragment.getLifecycle().removeObserver(this);
                        FRAGMENTS.remove(tag);
                    }
                });
            } else {
                FRAGMENTS.remove(tag);
            }
        }

        return preview;
    }

    /**
     * Same lookup order as the fragment overload, but against the activity's support fragment
     * manager and lifecycle.
     */
    private static LanternFragment findFragment(final FragmentActivity activity, boolean creat) {
        Fragment foundFragment = activity.getSupportFragmentManager().findFragmentByTag(LanternFragment.TAG);

        if (foundFragment instanceof LanternFragment) {
            return (LanternFragment) foundFragment;
        }

        String tag = activity.toString();
        LanternFragment preview = null;
        WeakReference<LanternFragment> reference = FRAGMENTS.get(tag);
        if (reference != null) preview = reference.get();
        if (preview == null) {
            if (creat) {
                preview = new LanternFragment();
                FRAGMENTS.put(tag, new WeakReference<LanternFragment>(preview));
                activity.getLifecycle().addObserver(new LifecycleObserver() {
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    public void onDestroy() {
                        activity.getLifecycle().removeObserver(this);
                        FRAGMENTS.remove(tag);
                    }
                });
            } else {
                FRAGMENTS.remove(tag);
            }
        }

        return preview;
    }

    /**
     * A null host fails here with NullPointerException instead of later inside show.
     */
    public static Builder with(@NonNull Fragment fragment) {
        Objects.requireNonNull(fragment);
        return new Builder(fragment);
    }

    public static Builder with(@NonNull FragmentActivity activity) {
        Objects.requireNonNull(activity);
        return new Builder(activity);
    }

    /**
     * Shows at once when the host is at least CREATED. When the host is only INITIALIZED, the show
     * is deferred to its ON_CREATE, and the observer then unregisters. A DESTROYED host gets
     * nothing. A fragment host lends its context and child fragment manager; an activity host
     * lends itself and its support fragment manager.
     */
    public void show(final ViewProvider sourceProvider) {
        LanternFragment preview;

        if (this.fragment == null) {
            preview = findFragment(activity, true);
        } else {
            preview = findFragment(fragment, true);
        }

        final Lifecycle lifecycle = this.fragment == null ? this.activity.getLifecycle() : this.fragment.getLifecycle();

        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            preview.show(fragment == null ? this.activity : this.fragment.getContext(), fragment == null ? this.activity.getSupportFragmentManager() : this.fragment.getChildFragmentManager(), config, sourceProvider);
        } else if (lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
            // Copied into a final local so the anonymous observer can capture it.
            final LanternFragment finalPreview = preview;
            lifecycle.addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
                public void onCreate() {
                    lifecycle.removeObserver(this);
                    finalPreview.show(Lantern.this.fragment == null ? Lantern.this.activity : Lantern.this.fragment.getContext(), Lantern.this.fragment == null ? Lantern.this.activity.getSupportFragmentManager() : Lantern.this.fragment.getChildFragmentManager(), config, sourceProvider);
                }
            });
        }
    }

    /**
     * Collects preview settings into one LanternConfig. The constructors are private, so only
     * with(...) creates it, and exactly one of activity and fragment is set.
     */
    public static class Builder {

        public final FragmentActivity activity;
        public final Fragment fragment;
        public LanternConfig config;

        private Builder(FragmentActivity activity) {
            this.activity = activity;
            this.fragment = null;
            this.config = new LanternConfig();
        }

        private Builder(Fragment fragment) {
            this.fragment = fragment;
            this.activity = null;
            this.config = new LanternConfig();
        }

        /**
         * 设置当前页
         */
        public Builder setPosition(int position) {
            config.currentIndex = position;
            return this;
        }

        /**
         * 设置媒体列表
         */
        public Builder setMedias(ArrayList<Media> medias) {
            config.medias = medias;
            return this;
        }

        /**
         * 设置初始缩略图显示的位置
         */
        public Builder setThumbnail(@NonNull Rect rect) {
            config.bounds = Objects.requireNonNull(rect);
            return this;
        }

        /**
         * 设置进入预览图时的裁剪
         */
        public Builder setStartRect(Rect rect) {
            config.clipRect = rect;
            return this;
        }

        /**
         * 设置所有图片源的数据
         */
        public Builder setSources(@NonNull List<?> items) {
            config.items = Objects.requireNonNull(items);
            return this;
        }

        /**
         * 是否使用过渡动画
         */
        public Builder setAnim(boolean animated) {
            config.animated = animated;
            return this;
        }

        /**
         * 设置指示器类型
         */
        public Builder setIndicatorType(int type) {
            config.style = type;
            return this;
        }

        /**
         * 动画持续时间
         */
        public Builder setDuration(long duration) {
            config.duration = duration;
            return this;
        }

        /**
         * 设置是否显示底部操作栏
         */
        public Builder setShowIndicator(boolean show) {
            // LanternFragment reads config.showBottomBar to show or hide the bottom bar.
            config.showBottomBar = show;
            return this;
        }

        /**
         * 构建 Lantern
         */
        public Lantern build() {
            return new Lantern(this);
        }
    }
}
