package lib.core.app.api;

import app.config.AppConfig;
import app.network.RequestHelper;
import app.network.RequestParams;
import app.network.ResultCallback;

/**
 * App version requests.
 * Every answer reaches the callback as the raw response body (class type null); the caller
 * parses it.
 */
public class AppApi {

    private static final String CHECK_UPDATE = "/app/checkUpdate";

    /**
     * code, name of the installed version; data: {hasNew, version}.
     */
    public static void request(RequestParams params, ResultCallback callback) {
        // The null class type makes the callback receive the body as a String.
        RequestHelper.getJson(AppConfig.API_BASE_URL + CHECK_UPDATE, params, callback, null);
    }
}
