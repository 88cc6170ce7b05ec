// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.geocode.GeoCodeResult (the SDK is not served).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Result of a forward geocode (address to position). The app only reverse-geocodes, so the
 * stand-in GeoCoder never produces one; the type exists for OnGetGeoCoderResultListener.
 */
public class GeoCodeResult extends SearchResult {
}
