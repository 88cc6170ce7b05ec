// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.UiSettings (the SDK is not served).
package com.baidu.mapapi.map;

/**
 * Gesture switches of the map. The stand-in map pans with one finger and zooms with two; it has
 * no rotate or tilt gestures (it always stays flat and north-up), so these two switches are only
 * recorded.
 */
public class UiSettings {
    boolean rotateGesturesEnabled = true;
    boolean overlookingGesturesEnabled = true;

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }
}
