// Stand-in for the Baidu map SDK's com.baidu.mapapi.SDKInitializer (the SDK is not served).
package com.baidu.mapapi;

import android.content.Context;

/**
 * Remembers that the map SDK was initialised and which coordinate system the app uses; a MapView
 * can only be created after initialize.
 */
public class SDKInitializer {
    private static Context appContext;
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setCoordType(CoordType type) {
        // This stub only stores the type and nothing reads it, unlike the Baidu map SDK, which
        // takes positions in it.
        coordType = type;
    }

    /** Throws unless initialize has run; the map views call this when they are created. */
    public static void checkInitialized() {
        if (appContext == null) {
            throw new IllegalStateException("SDKInitializer.initialize must be called before the map is created");
        }
    }
}
