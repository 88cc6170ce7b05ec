/*
 * Feeds ResponseHandler made-up 200 responses and checks what reaches the caller's callback: the
 * raw body, a parsed object, a server error, a logout event or a request error. A final test sends
 * a real request to a closed port to check the server-error case.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.branelin.huaxu.Await;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.IOException;
import java.net.ServerSocket;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import androidx.lifecycle.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Each branch of ResponseHandler: what the caller's callback gets for each kind of answer. */
@RunWith(RobolectricTestRunner.class)
public class ResponseHandlerTest {

    /**
     * Keeps what the handler delivered; if both fields stay null, neither callback ran.
     */
    private static class Recorder implements ResultCallback {
        Object result;
        ApiException error;

        @Override
        public void onSuccess(Object result) {
            this.result = result;
        }

        @Override
        public void onError(ApiException e) {
            error = e;
        }
    }

    /**
     * Wraps the body in a 200 response with no media type and passes a null Call, so only the body
     * and the class type affect the outcome.
     */
    private static Recorder dispatch(Class<?> type, String body) {
        Recorder recorder = new Recorder();
        Response response = new Response.Builder()
                .request(new Request.Builder().url("http://localhost/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(body, null)).build();
        try {
            new ResponseHandler(new CallbackConfig(recorder, type)).onResponse(null, response);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // Runs the tasks posted to the main looper, so callbacks delivered there have happened
        // before the assertions.
        ShadowLooper.idleMainLooper();
        return recorder;
    }

    @Test
    public void successWithoutClassGivesTheRawBody() {
        String body = "{\"code\":0,\"msg\":\"\",\"data\":5}";
        // With a null class type, success returns the whole body string unchanged, not just data.
        assertEquals(body, dispatch(null, body).result);
    }

    @Test
    public void successWithClassGivesTheParsedBody() {
        Recorder recorder = dispatch(JSONObject.class, "{\"code\":0,\"msg\":\"\",\"data\":5}");
        assertEquals(5, ((JSONObject) recorder.result).getIntValue("data"));
    }

    @Test
    public void otherCodeGivesTheServersCodeAndMessage() {
        Recorder recorder = dispatch(null, "{\"code\":1003,\"msg\":\"密码错误\",\"data\":null}");
        // A code other than 0 or 2003 passes the server's code and message through as an
        // ApiException.
        assertEquals(1003, recorder.error.getErrCode());
        assertEquals("密码错误", recorder.error.getErrMsg());
    }

    @Test
    public void loginExpiredPostsLogoutAndNothingElse() {
        int[] logouts = {0};
        Observer<Object> observer = event -> logouts[0]++;
        LiveEventBus.get("logout").observeForever(observer);
        Recorder recorder = dispatch(null, "{\"code\":2003,\"msg\":\"登录已过期\",\"data\":null}");
        // The logout event can arrive after the looper is idled, so the test waits for it; the
        // callback then must not have been called at all.
        Await.until("the logout event", () -> logouts[0] == 1);
        LiveEventBus.get("logout").removeObserver(observer);
        assertNull(recorder.result);
        assertNull(recorder.error);
    }

    @Test
    public void blankBodyIsARequestError() {
        Recorder recorder = dispatch(null, " ");
        // A body that is only whitespace becomes error -1 with a fixed message, not a parse
        // failure.
        assertEquals(-1, recorder.error.getErrCode());
        assertEquals("请求失败", recorder.error.getErrMsg());
    }

    @Test
    public void refusedConnectionIsAServerError() throws Exception {
        int port;
        // Takes a free port and closes the socket at once, so nothing listens there and the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Recorder recorder = new Recorder();
        RequestHelper.getJson("http://127.0.0.1:" + port + "/user/checkPhone", new RequestParams(), recorder, null);
        Await.until("the failure", () -> recorder.error != null);
        // Failure to reach the server is reported as -3, which is distinct from -1 for a blank
        // body.
        assertEquals(-3, recorder.error.getErrCode());
        assertEquals("请求服务器失败", recorder.error.getErrMsg());
    }
}
