package app.api;

import app.config.AppConfig;
import app.network.RequestHelper;
import app.network.RequestParams;
import app.network.ResultCallback;

/**
 * SMS verification code requests.
 * Every answer reaches the callback as the raw response body (class type null); the caller
 * parses it.
 */
public class AccountApi {

    /**
     * Each path is appended to API_BASE_URL as it stands, so it must start with a slash.
     */
    private static final String SEND_CODE = "/sms/sendCode";
    private static final String VERIFY_CODE = "/sms/verifyCode";

    /**
     * phone.
     */
    public static void sendCode(RequestParams params, ResultCallback callback) {
        // Goes through postJson, with the params sent in the request body.
        RequestHelper.postJson(AppConfig.API_BASE_URL + SEND_CODE, params, callback, null);
    }

    /**
     * phone, checkCode.
     */
    public static void verifyCode(RequestParams params, ResultCallback callback) {
        RequestHelper.postJson(AppConfig.API_BASE_URL + VERIFY_CODE, params, callback, null);
    }
}
