package app.api;

import app.config.AppConfig;
import app.network.RequestHelper;
import app.network.RequestParams;
import app.network.ResultCallback;

/**
 * Feedback requests.
 * Every answer reaches the callback as the raw response body (class type null); the caller
 * parses it.
 */
public class FeedbackRequest {

    private static final String SUBMIT = "/feedback/submit";

    /**
     * userId, content.
     */
    public static void submit(RequestParams params, ResultCallback callback) {
        RequestHelper.postJson(AppConfig.API_BASE_URL + SUBMIT, params, callback, null);
    }
}
