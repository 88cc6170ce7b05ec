// Stand-in for the Baidu map SDK's com.baidu.mapapi.animation.Animation (the SDK is not served).
package com.baidu.mapapi.animation;

import com.baidu.mapapi.map.Marker;

/** A marker animation: Marker.startAnimation runs it over its duration and tells the listener. */
public abstract class Animation {
    /**
     * This stub has no public setDuration, unlike the Baidu map SDK's Animation.
     */
    long duration = 300;
    AnimationListener listener;

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    public long getDuration() {
        return duration;
    }

    public AnimationListener getAnimationListener() {
        return listener;
    }

    /** Applies the state at the given fraction (0 to 1) of the animation to the marker. */
    public abstract void applyTo(Marker marker, float fraction);

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();
    }
}
