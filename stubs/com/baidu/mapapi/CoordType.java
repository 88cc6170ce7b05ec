// Stand-in for the Baidu map SDK's com.baidu.mapapi.CoordType (the SDK is not served).
package com.baidu.mapapi;

/** Coordinate systems the map can take positions in; BD09LL is latitude/longitude in BD09. */
public enum CoordType {
    /**
     * Only BD09LL in this stub; the Baidu map SDK's CoordType also has GCJ02.
     */
    BD09LL
}
