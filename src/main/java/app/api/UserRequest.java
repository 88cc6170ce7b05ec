package app.api;

import app.config.AppConfig;
import app.network.RequestHelper;
import app.network.RequestParams;
import app.network.ResultCallback;

/**
 * Account, profile, follow, blacklist and report requests.
 * Every answer reaches the callback as the raw response body (class type null); the caller
 * parses it.
 */
public class UserRequest {

    /**
     * Reads use getJson: checkPhone, checkFollow and the three user lists. Every call that changes
     * state uses postJson.
     */
    private static final String LOGIN_BY_PWD = "/user/loginByPwd";
    private static final String LOGIN_BY_SMS = "/user/loginBySms";
    private static final String CHECK_PHONE = "/user/checkPhone";
    private static final String REGISTER = "/user/register";
    private static final String BIND_PHONE = "/user/bindPhone";
    private static final String UPDATE_USER = "/user/updateUser";
    private static final String RESET_PWD = "/user/resetPwd";
    private static final String UPDATE_PWD = "/user/updatePwd";
    private static final String DELETE_ACCOUNT = "/user/deleteAccount";
    private static final String FOLLOW = "/user/follow";
    private static final String CHECK_FOLLOW = "/user/checkFollow";
    private static final String GET_RECOMMEND_USERS = "/user/getRecommendUsers";
    private static final String GET_FOLLOW_LIST = "/user/getFollowList";
    private static final String GET_FOLLOWER_LIST = "/user/getFollowerList";
    private static final String TOGGLE_BLACKLIST = "/user/toggleBlacklist";
    private static final String REPORT = "/user/report";
    private static final String NOT_LIKE_MEDIA = "/user/notLikeMedia";
    private static final String ADD_FEED_REPLY = "/user/addFeedReply";

    /**
     * phone, pwd (hashed); data: {token, user}.
     */
    public static void loginByPwd(RequestParams params, ResultCallback callback) {
        // pwd must be hashed before it goes into params, e.g. with CryptoUtils.encryptPassword.
        // The same hash has to be used at register and resetPwd, or logins will not match.
        RequestHelper.postJson(AppConfig.API_BASE_URL + LOGIN_BY_PWD, params, callback, null);
    }

    /**
     * phone, checkCode, areaCode; data: {token, user}.
     */
    public static void loginBySms(RequestParams params, ResultCallback callback) {
        RequestHelper.postJson(AppConfig.API_BASE_URL + LOGIN_BY_SMS, params, callback, null);
    }

    /**
     * phone; data: how many accounts use the number.
     */
    public static void checkPhone(RequestParams params, ResultCallback callback) {
        // A count of 0 means no account uses the number yet.
        RequestHelper.getJson(AppConfig.API_BASE_URL + CHECK_PHONE, params, callback, null);
    }

    /**
     * name, phone, areaCode, checkCode, pwd (hashed), avatar (only when a head image was picked);
     * data: {token, user}.
     */
    public static void register(RequestParams params, ResultCallback callback) {
        // Leave avatar out of params when no head image was picked, rather than sending an empty
        // value.
        RequestHelper.postJson(AppConfig.API_BASE_URL + REGISTER, params, callback, null);
    }

    /**
     * id, phone.
     */
    public static void bindPhone(RequestParams params, ResultCallback callback) {
        RequestHelper.postJson(AppConfig.API_BASE_URL + BIND_PHONE, params, callback, null);
    }

    /**
     * id and the changed fields (name, desc, gender, genderDesc, birthday, city, school, avatar).
     */
    public static void updateUser(RequestParams params, ResultCallback callback) {
        // Only id and the fields put into params are sent. A field that is left out is not part of
        // the request.
        RequestHelper.postJson(AppConfig.API_BASE_URL + UPDATE_USER, params, callback, null);
    }

    /**
     * userId, pwd (hashed).
     */
    public static void resetPwd(RequestParams params, ResultCallback callback) {
        RequestHelper.postJson(AppConfig.API_BASE_URL + RESET_PWD, params, callback, null);
    }

    /**
     * userId, pwd (hashed), oldPwd (hashed, only when the old one is asked for).
     */
    public static void updatePwd(RequestParams params, ResultCallback callback) {
        // Hash oldPwd the same way as pwd. Leave it out entirely when the old password is not
        // asked for.
        RequestHelper.postJson(AppConfig.API_BASE_URL + UPDATE_PWD, params, callback, null);
    }

    /**
     * id.
     */
    public static void deleteAccount(RequestParams params, ResultCallback callback) {
        RequestHelper.postJson(AppConfig.API_BASE_URL + DELETE_ACCOUNT, params, callback, null);
    }

    /**
     * myId follows or unfollows userId; data: true when now followed.
     */
    public static void follow(RequestParams params, ResultCallback callback) {
        // This is a toggle: the same call follows or unfollows. Read data for the resulting state
        // instead of assuming which way it went.
        RequestHelper.postJson(AppConfig.API_BASE_URL + FOLLOW, params, callback, null);
    }

    /**
     * myId, userId; data: true when myId follows userId.
     */
    public static void checkFollow(RequestParams params, ResultCallback callback) {
        RequestHelper.getJson(AppConfig.API_BASE_URL + CHECK_FOLLOW, params, callback, null);
    }

    /**
     * pageNum, pageSize, userId; data.record: users.
     */
    public static void getRecommendUsers(RequestParams params, ResultCallback callback) {
        // pageNum counts from 1, as kept by Paging. The same paging applies to the follow and
        // follower lists below.
        RequestHelper.getJson(AppConfig.API_BASE_URL + GET_RECOMMEND_USERS, params, callback, null);
    }

    /**
     * pageNum, pageSize, userId; data.record: users userId follows.
     */
    public static void getFollowList(RequestParams params, ResultCallback callback) {
        RequestHelper.getJson(AppConfig.API_BASE_URL + GET_FOLLOW_LIST, params, callback, null);
    }

    /**
     * pageNum, pageSize, userId; data.record: users following userId.
     */
    public static void getFollowerList(RequestParams params, ResultCallback callback) {
        RequestHelper.getJson(AppConfig.API_BASE_URL + GET_FOLLOWER_LIST, params, callback, null);
    }

    /**
     * userId blacklists or releases otherId; data: true when now blacklisted.
     */
    public static void toggleBlacklist(RequestParams params, ResultCallback callback) {
        // Also a toggle. data tells whether otherId is now blacklisted.
        RequestHelper.postJson(AppConfig.API_BASE_URL + TOGGLE_BLACKLIST, params, callback, null);
    }

    /**
     * type, content, userId and one of feedId, commentId, commentReplyId, chatId.
     */
    public static void report(RequestParams params, ResultCallback callback) {
        // Put exactly one of the target ids in params, next to type, content and userId.
        RequestHelper.postJson(AppConfig.API_BASE_URL + REPORT, params, callback, null);
    }

    /**
     * userId, mediaId.
     */
    public static void notLikeMedia(RequestParams params, ResultCallback callback) {
        RequestHelper.postJson(AppConfig.API_BASE_URL + NOT_LIKE_MEDIA, params, callback, null);
    }

    /**
     * userId, feedId.
     */
    public static void addFeedReply(RequestParams params, ResultCallback callback) {
        RequestHelper.postJson(AppConfig.API_BASE_URL + ADD_FEED_REPLY, params, callback, null);
    }
}
