// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapStatus (the SDK is not served).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/** A snapshot of the map: centre, zoom level and the area visible in the view. */
public class MapStatus {
    /**
     * This stub has no rotate or overlook, unlike the Baidu map SDK's MapStatus.
     */
    public final LatLng target;
    public final float zoom;
    public final LatLngBounds bound;

    MapStatus(LatLng target, float zoom, LatLngBounds bound) {
        this.target = target;
        this.zoom = zoom;
        this.bound = bound;
    }
}
