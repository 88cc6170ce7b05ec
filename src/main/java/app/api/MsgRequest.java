package app.api;

import app.config.AppConfig;
import app.network.RequestHelper;
import app.network.RequestParams;
import app.network.ResultCallback;

/**
 * Chat message requests.
 * Every answer reaches the callback as the raw response body (class type null); the caller
 * parses it.
 */
public class MsgRequest {

    /**
     * Only the list read uses getJson. Sending and deleting go through postJson.
     */
    private static final String GET_MSG_LIST = "/msg/getMsgList";
    private static final String SEND_MSG = "/msg/sendMsg";
    private static final String DELETE_MSG = "/msg/deleteMsg";

    /**
     * pageNum, pageSize, fromId, toId, userId; data.record: messages, newest first.
     */
    public static void getMsgList(RequestParams params, ResultCallback callback) {
        RequestHelper.getJson(AppConfig.API_BASE_URL + GET_MSG_LIST, params, callback, null);
    }

    /**
     * fromId, toId, content, type, uuid, sentTime, refuserId, and url, width, height for images.
     */
    public static void sendMsg(RequestParams params, ResultCallback callback) {
        RequestHelper.postJson(AppConfig.API_BASE_URL + SEND_MSG, params, callback, null);
    }

    /**
     * uuid, userId.
     */
    public static void deleteMsg(RequestParams params, ResultCallback callback) {
        // The message is named by the same uuid that was passed to sendMsg, so the client must
        // keep it.
        RequestHelper.postJson(AppConfig.API_BASE_URL + DELETE_MSG, params, callback, null);
    }
}
