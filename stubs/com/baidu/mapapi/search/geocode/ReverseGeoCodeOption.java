// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.geocode.ReverseGeoCodeOption (the SDK is not served).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/** The position to reverse-geocode. */
public class ReverseGeoCodeOption {
    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
