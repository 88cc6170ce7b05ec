package app.api;

import app.config.AppConfig;
import app.network.RequestHelper;
import app.network.RequestParams;
import app.network.ResultCallback;

/**
 * Chat session requests.
 * Every answer reaches the callback as the raw response body (class type null); the caller
 * parses it.
 */
public class ChatRequest {

    /**
     * The three lookups go through getJson and deleteChat through postJson. A new endpoint should
     * use the verb the server expects for that path.
     */
    private static final String GET_CHAT_ID = "/chat/getChatId";
    private static final String CHECK_BLACKLIST = "/chat/checkBlacklist";
    private static final String GET_CHAT_LIST = "/chat/getChatList";
    private static final String DELETE_CHAT = "/chat/deleteChat";

    /**
     * fromId, toId; data: the id of their chat.
     */
    public static void getChatId(RequestParams params, ResultCallback callback) {
        RequestHelper.getJson(AppConfig.API_BASE_URL + GET_CHAT_ID, params, callback, null);
    }

    /**
     * userId, otherId; data: {myIsBlack, otherIsBlack}.
     */
    public static void checkBlacklist(RequestParams params, ResultCallback callback) {
        RequestHelper.getJson(AppConfig.API_BASE_URL + CHECK_BLACKLIST, params, callback, null);
    }

    /**
     * pageNum, pageSize, userId; data.record: chats.
     */
    public static void getChatList(RequestParams params, ResultCallback callback) {
        RequestHelper.getJson(AppConfig.API_BASE_URL + GET_CHAT_LIST, params, callback, null);
    }

    /**
     * chatId, userId.
     */
    public static void deleteChat(RequestParams params, ResultCallback callback) {
        // Removes the chat only for the given userId's side. Read with chatId as returned by
        // getChatId.
        RequestHelper.postJson(AppConfig.API_BASE_URL + DELETE_CHAT, params, callback, null);
    }
}
