package app.request;

import app.config.AppConfig;
import app.network.RequestHelper;
import app.network.RequestParams;
import app.network.ResultCallback;

/**
 * Feed (post) requests.
 * Every answer reaches the callback as the raw response body (class type null); the caller
 * parses it.
 */
public class FeedRequest {

    /**
     * Each path starts with a slash and is appended to API_BASE_URL.
     */
    private static final String GET_FEEDS = "/feed/getFeeds";
    private static final String FETCH_FEED = "/feed/fetchFeed";
    private static final String PUBLISH_FEED = "/feed/publishFeed";
    private static final String DELETE_FEED = "/feed/deleteFeed";
    private static final String TOGGLE_ANONYMOUS = "/feed/toggleAnonymous";
    private static final String TOGGLE_HIDDEN = "/feed/toggleHidden";

    /**
     * pageNum, pageSize, userId, type ("user" or "bubble"); data.record: feeds.
     */
    public static void getFeeds(RequestParams params, ResultCallback callback) {
        RequestHelper.getJson(AppConfig.API_BASE_URL + GET_FEEDS, params, callback, null);
    }

    /**
     * feedId, userId; data: the feed.
     */
    public static void fetchFeed(RequestParams params, ResultCallback callback) {
        // Reads one feed with GET; userId is sent along with feedId.
        RequestHelper.getJson(AppConfig.API_BASE_URL + FETCH_FEED, params, callback, null);
    }

    /**
     * userId, feedText, mediasStr, isAnonymous, isHiddenGps; data: {feed, hasMatched}.
     */
    public static void publishFeed(RequestParams params, ResultCallback callback) {
        // The media are sent as one string, mediasStr, not as a list.
        RequestHelper.postJson(AppConfig.API_BASE_URL + PUBLISH_FEED, params, callback, null);
    }

    /**
     * feedId.
     */
    public static void deleteFeed(RequestParams params, ResultCallback callback) {
        RequestHelper.postJson(AppConfig.API_BASE_URL + DELETE_FEED, params, callback, null);
    }

    /**
     * feedId; data: true when now anonymous.
     */
    public static void toggleAnonymous(RequestParams params, ResultCallback callback) {
        // This flips the current server state, so sending it twice undoes the first. Read the new
        // state from data rather than assuming it.
        RequestHelper.postJson(AppConfig.API_BASE_URL + TOGGLE_ANONYMOUS, params, callback, null);
    }

    /**
     * feedId; data: true when the location is now hidden.
     */
    public static void toggleHidden(RequestParams params, ResultCallback callback) {
        // This is a toggle like toggleAnonymous; take the resulting state from data.
        RequestHelper.postJson(AppConfig.API_BASE_URL + TOGGLE_HIDDEN, params, callback, null);
    }
}
