package app.request;

import app.config.AppConfig;
import app.network.RequestHelper;
import app.network.RequestParams;
import app.network.ResultCallback;

/**
 * Comment reply requests.
 * Every answer reaches the callback as the raw response body (class type null); the caller
 * parses it.
 */
public class CommentReplyRequest {

    /**
     * Each path starts with a slash and is appended to API_BASE_URL.
     */
    private static final String ADD_REPLY = "/commentReply/addReply";
    private static final String DELETE_REPLY = "/commentReply/deleteReply";

    /**
     * userId, feedId, commentId, toUserId, text; data: the new reply.
     */
    public static void addReply(RequestParams params, ResultCallback callback) {
        RequestHelper.postJson(AppConfig.API_BASE_URL + ADD_REPLY, params, callback, null);
    }

    /**
     * id, feedId.
     */
    public static void deleteReply(RequestParams params, ResultCallback callback) {
        // Deletion is a POST, like every other write in these request classes.
        RequestHelper.postJson(AppConfig.API_BASE_URL + DELETE_REPLY, params, callback, null);
    }
}
