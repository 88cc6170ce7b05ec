package app.request;

import app.config.AppConfig;
import app.network.RequestHelper;
import app.network.RequestParams;
import app.network.ResultCallback;

/**
 * Like requests.
 * Every answer reaches the callback as the raw response body (class type null); the caller
 * parses it.
 */
public class LikeRequest {

    private static final String TOGGLE_LIKE = "/like/toggleLike";

    /**
     * userId, feedId; data: true when now liked.
     */
    public static void toggleLike(RequestParams params, ResultCallback callback) {
        // Sending this twice returns the like to where it started, so read the new state from
        // data.
        RequestHelper.postJson(AppConfig.API_BASE_URL + TOGGLE_LIKE, params, callback, null);
    }
}
