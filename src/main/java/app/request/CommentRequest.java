package app.request;

import app.config.AppConfig;
import app.network.RequestHelper;
import app.network.RequestParams;
import app.network.ResultCallback;

/**
 * Comment requests.
 * Every answer reaches the callback as the raw response body (class type null); the caller
 * parses it.
 */
public class CommentRequest {

    /**
     * Each path starts with a slash and is appended to API_BASE_URL.
     */
    private static final String GET_COMMENT_LIST = "/comment/getCommentList";
    private static final String ADD_COMMENT = "/comment/addComment";
    private static final String DELETE_COMMENT = "/comment/deleteComment";

    /**
     * pageNum, pageSize, feedId; data.record: comments.
     */
    public static void getCommentList(RequestParams params, ResultCallback callback) {
        // The list is read with GET; pageNum and pageSize page through it.
        RequestHelper.getJson(AppConfig.API_BASE_URL + GET_COMMENT_LIST, params, callback, null);
    }

    /**
     * userId, feedId, text; data: the new comment.
     */
    public static void addComment(RequestParams params, ResultCallback callback) {
        RequestHelper.postJson(AppConfig.API_BASE_URL + ADD_COMMENT, params, callback, null);
    }

    /**
     * id, feedId; data: how many comments and replies were removed.
     */
    public static void deleteComment(RequestParams params, ResultCallback callback) {
        // Deleting a comment also removes its replies, and the count in data covers both.
        RequestHelper.postJson(AppConfig.API_BASE_URL + DELETE_COMMENT, params, callback, null);
    }
}
