package common.app.core.request;

import app.config.AppConfig;
import app.network.RequestHelper;
import app.network.RequestParams;
import app.network.ResultCallback;

/**
 * Map requests.
 * Every answer reaches the callback as the raw response body (class type null); the caller
 * parses it.
 */
public class NearbyRequest {

    private static final String GET_NEARBY_MEDIA = "/nearby/getNearbyMedia";

    /**
     * bLat, tLat, lLng, rLng, pageNum, pageSize, userId; data.record: media inside the box.
     */
    public static void getNearbyMedia(RequestParams params, ResultCallback callback) {
        // The null class type makes the callback receive the body as a String.
        RequestHelper.getJson(AppConfig.API_BASE_URL + GET_NEARBY_MEDIA, params, callback, null);
    }
}
