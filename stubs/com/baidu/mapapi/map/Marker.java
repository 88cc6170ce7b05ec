// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Marker (the SDK is not served).
package com.baidu.mapapi.map;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.model.LatLng;

/**
 * An image drawn on the map with its bottom centre at its position. It may be changed from any
 * thread; animations run on the main thread.
 */
public class Marker {
    private final BaiduMap map;
    private volatile LatLng position;
    final BitmapDescriptor icon;
    final boolean draggable;
    private volatile Bundle extraInfo;
    private volatile Animation animation;
    private volatile float alpha = 1f;

    Marker(BaiduMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
        this.icon = options.icon;
        this.draggable = options.draggable;
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * Package-private in this stub, unlike the Baidu SDK, where setPosition is public; code
     * outside this package cannot move a marker.
     */
    void setPosition(LatLng position) {
        this.position = position;
        map.redraw();
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        map.redraw();
    }

    public float getAlpha() {
        return alpha;
    }

    /** Takes the marker off the map. */
    public void remove() {
        map.removeMarker(this);
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Runs the animation set with setAnimation, if any, on the main thread. */
    public void startAnimation() {
        final Animation current = animation;
        if (current == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(current.getDuration());
            animator.addUpdateListener(a -> current.applyTo(this, a.getAnimatedFraction()));
            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(android.animation.Animator a) {
                    if (current.getAnimationListener() != null) current.getAnimationListener().onAnimationStart();
                }

                @Override
                public void onAnimationEnd(android.animation.Animator a) {
                    current.applyTo(Marker.this, 1f);
                    if (current.getAnimationListener() != null) current.getAnimationListener().onAnimationEnd();
                }
            });
            animator.start();
        });
    }
}
