/*
 * OkHttp callback that turns a raw response into a ResultCallback call on the main thread.
 * onResponse saves any token header into the store that LoggingInterceptor reads, reads the body
 * on the network thread, and then posts handleResponse to the main looper. onFailure maps the
 * IOException to an error code there as well. handleResponse treats "code" 0 as success, 2003 as
 * an expired login that triggers a logout event, and anything else as an error.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.base.App;
import common.app.core.manager.Prefs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

public class ResponseHandler implements Callback {

    private ResultCallback callback;
    private Handler mainHandler;
    private Class<?> responseType;

    public final String codeKey = "code";

    public final int successCode = 0;

    public final String msgKey = "msg";

    public final String requestErrorMsg = "请求失败";

    public final String parseErrorMsg = "解析失败";

    public final int unknownErrCode = -1;

    public final int parseErrCode = -2;

    public final int connectErrCode = -3;

    public final int timeoutErrCode = -4;

    public static final int LOGIN_EXPIRED_CODE = 2003;

    public ResponseHandler(CallbackConfig callbackConfig) {
        this.callback = callbackConfig.callback;
        this.responseType = callbackConfig.responseType;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        // A non-blank token header replaces the stored accessToken, so the following requests
        // carry it.
        String token = response.header("token");
        if (token != null && !token.trim().isEmpty()) {
            Prefs.getInstance().getStore().encode("accessToken", token);
        }

        // The body is read to a string on the OkHttp thread, because it must not be read from the
        // main thread. Only the finished string is handed to the main looper.
        final String result = response.body().string();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handleResponse(result);
            }
        });
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull final IOException exception) {
        String errorLog = "请求失败=" + exception.getMessage();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Network availability is checked first, so with no connection even a timeout
                // reports unknownErrCode with the network message rather than timeoutErrCode.
                if (!NetworkUtils.isNetworkAvailable(App.getInstance())) {
                    callback.onError(new ApiException(unknownErrCode, "请检查网络"));
                } else if (exception instanceof SocketTimeoutException) {
                    callback.onError(new ApiException(timeoutErrCode, "请求超时"));
                } else if (exception instanceof ConnectException) {
                    callback.onError(new ApiException(connectErrCode, "请求服务器失败"));
                } else {
                    callback.onError(new ApiException(unknownErrCode, exception.getMessage()));
                }
            }
        });
    }

    /**
     * A null or blank body reports unknownErrCode. Malformed JSON, or a code that is not an
     * integer, throws, and the catch below reports it.
     */
    private void handleResponse(Object result) {
        if (result != null && !result.toString().trim().equals("")) {
            try {
                JSONObject jsonObject = JSON.parseObject(result.toString());
                // A response without a code key is reported as parseErrCode.
                if (jsonObject.containsKey(codeKey)) {
                    // When responseType is set, the whole body is parsed again into that class. A
                    // null result is reported as parseErrCode.
                    if (jsonObject.getInteger(codeKey) == successCode) {
                        if (responseType == null) {
                            callback.onSuccess(result);
                        } else {
                            Object results = JSON.parseObject(result.toString(), responseType);
                            if (results != null) {
                                callback.onSuccess(results);
                            } else {
                                callback.onError(new ApiException(parseErrCode, parseErrorMsg));
                            }
                        }
                    } else {
                        // Code 2003 posts an empty string on the "logout" bus channel, and neither
                        // onSuccess nor onError is called for this request.
                        if (jsonObject.getInteger(codeKey) == LOGIN_EXPIRED_CODE ){
                            LiveEventBus.get("logout").post("");
                        } else {
                            // A missing msg value becomes the text "null" through the string
                            // concatenation.
                            callback.onError(new ApiException((int) jsonObject.get(codeKey), jsonObject.get(msgKey) + ""));
                        }
                    }
                } else {
                    callback.onError(new ApiException(parseErrCode, parseErrorMsg));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while parsing is reported with connectErrCode (-3) and the
                // exception's message.
                callback.onError(new ApiException(connectErrCode, e.getMessage()));
                String errorLog = "onResponse处理失败=" + e.getMessage();
            }
        } else {
            callback.onError(new ApiException(unknownErrCode, requestErrorMsg));
        }
    }
}
