package app.common.core.api;

import app.config.AppConfig;
import app.network.RequestHelper;
import app.network.RequestParams;
import app.network.ResultCallback;

/**
 * Device requests.
 * Every answer reaches the callback as the raw response body (class type null); the caller
 * parses it.
 */
public class DeviceRequest {

    private static final String REPORT_DEVICE = "/device/reportDevice";

    /**
     * userId, uuid, name, osType, model, brand, version.
     */
    public static void reportDevice(RequestParams params, ResultCallback callback) {
        RequestHelper.postJson(AppConfig.API_BASE_URL + REPORT_DEVICE, params, callback, null);
    }
}
