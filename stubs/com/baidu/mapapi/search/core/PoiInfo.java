// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.core.PoiInfo (the SDK is not served).
package com.baidu.mapapi.search.core;

/** A named place near a searched position (the stand-in GeoCoder knows none). */
public class PoiInfo {
    public String name;

    public String getName() {
        return name;
    }
}
