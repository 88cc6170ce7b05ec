/*
 * OkHttp interceptor that adds the stored access token as a request header before the request
 * continues down the chain. For POST form bodies it gathers the fields into JSON, and it reads a
 * copy of the response body while timing the call.
 */
package app.network;

import common.app.core.manager.Prefs;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The token is read on every request, so a value that ResponseHandler saves from a
        // response header applies to the next call. When no token is stored, the header is not
        // added.
        String token = Prefs.getInstance().getStore().decodeString("accessToken");
        Request.Builder headBuilder = chain.request().newBuilder();
        if (token != null) {
            headBuilder.header("accessToken", token);
        }

        Request request = headBuilder.build();

        long t1 = System.currentTimeMillis();
        String requestLog = "\nrequestUrl=" + request.url();
        if ("POST".equals(request.method())) {
            try {
                JSONObject params = new JSONObject();

                // Only FormBody fields are collected; JSON or multipart POST bodies are skipped.
                if (request.body() instanceof FormBody) {
                    FormBody body = (FormBody) request.body();
                    for (int i = 0; i < body.size(); i++) {
                        params.put(body.name(i), body.value(i));
                    }
                    String initParams = "入参JSON= " + params.toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Response response = chain.proceed(request);

        // peekBody copies at most 1048576 bytes (1 MiB) without consuming the response, so the
        // caller can still read the full body afterwards.
        String responseLog = "出参JSON=" + response.peekBody(1048576L).string();
        long t2 = System.currentTimeMillis();
        String timeLog = "----------耗时:" + ((t2 - t1)) + "毫秒----------";
        return response;
    }
}
