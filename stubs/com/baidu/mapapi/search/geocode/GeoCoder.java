// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.geocode.GeoCoder (the SDK is not served).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Reverse geocoding without a place database: the address of a position is written from its
 * coordinates, rounded to 3 decimals (about 100 m): the latitude part (北纬/南纬) as the city, the
 * longitude part (东经/西经) as the district, and an empty street. There are no named places, so
 * the POI list is empty. A position off the globe is RESULT_NOT_FOUND. Results arrive later on the
 * main thread, as a real lookup would.
 */
public class GeoCoder {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Starts a lookup; returns false once the geocoder has been destroyed. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed) return false;
        final ReverseGeoCodeResult result = lookUp(option.location);
        mainHandler.post(() -> {
            if (!destroyed && listener != null) listener.onGetReverseGeoCodeResult(result);
        });
        return true;
    }

    private static ReverseGeoCodeResult lookUp(LatLng location) {
        if (location == null || Math.abs(location.latitude) > 90 || Math.abs(location.longitude) > 180) {
            return new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null);
        }
        ReverseGeoCodeResult.AddressComponent address = new ReverseGeoCodeResult.AddressComponent();
        address.city = String.format(Locale.ROOT, "%s%.3f°", location.latitude >= 0 ? "北纬" : "南纬", Math.abs(location.latitude));
        address.district = String.format(Locale.ROOT, "%s%.3f°", location.longitude >= 0 ? "东经" : "西经", Math.abs(location.longitude));
        address.street = "";
        return new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, address, new ArrayList<PoiInfo>());
    }

    /** Drops pending results; the geocoder answers no more lookups. */
    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
