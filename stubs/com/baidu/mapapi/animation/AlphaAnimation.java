// Stand-in for the Baidu map SDK's com.baidu.mapapi.animation.AlphaAnimation (the SDK is not served).
package com.baidu.mapapi.animation;

import com.baidu.mapapi.map.Marker;

/** Fades a marker from one opacity to another. */
public class AlphaAnimation extends Animation {
    private final float fromAlpha;
    private final float toAlpha;

    public AlphaAnimation(float fromAlpha, float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    @Override
    public void applyTo(Marker marker, float fraction) {
        marker.setAlpha(fromAlpha + (toAlpha - fromAlpha) * fraction);
    }
}
