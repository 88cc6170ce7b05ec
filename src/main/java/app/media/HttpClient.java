/*
 * Sends asynchronous HTTP GET requests through one lazily created OkHttp client and hands each
 * response to a caller's Callback on the Android main thread. The static get and getWithParams
 * methods fetch the shared instance, build a Request and pass it to enqueue. OkHttp runs the call
 * on its own thread. enqueue either passes the raw body text through, when the callback's resolved
 * type is String, or parses it with Gson into that type. Results and failures are both posted
 * through a main-looper Handler.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HttpClient {
    /**
     * Created on first use by getInstance, then shared by every static call together with its
     * OkHttp client, Gson and Handler.
     */
    private static HttpClient instance;
    private OkHttpClient client;
    private Gson gson;
    private Handler handler;

    private HttpClient() {
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        gson = new Gson();
        // Bound to the main looper so that callbacks posted from OkHttp's worker threads run on
        // the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    public static void get(String url, Callback callback) {
        getInstance().doGet(url, callback);
    }

    /**
     * Synchronized so that two threads making the first request at once still create only one
     * instance and one OkHttp client.
     */
    private synchronized static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    private void doGet(String url, final Callback callback) {
        Request request = new Request.Builder().url(url).build();
        enqueue(callback, request);
    }

    public static void getWithParams(String url, final Callback callback, List<Param> params) {
        getInstance().doGetWithParams(url, callback, params);
    }

    private void doGetWithParams(String url, final Callback callback, List<Param> params) {
        Request request = buildRequest(url, params);
        enqueue(callback, request);
    }

    private Request buildRequest(String url, List<Param> params) {
        Headers.Builder builder = new Headers.Builder();
        for (Param param : params) {
            // Each Param becomes a request header, not a URL query parameter; Headers.Builder.add
            // keeps duplicate keys as separate headers.
            builder.add(param.key, param.value);
        }
        Headers headers = builder.build();
        return new Request.Builder().url(url).headers(headers).build();
    }

    private void enqueue(final Callback callback, Request request) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    final String json = response.body().string();
                    // Reference comparison works because the callback's type is canonicalized; for
                    // Callback<String> the body is handed over unparsed.
                    if (callback.type == String.class) {
                        notifySuccess(callback, json);
                    } else {
                        // Any status code reaches this path, so an error body is parsed too; a
                        // parse error or a failure while reading the body lands in the catch and
                        // goes to onFailure.
                        final Object obj = gson.fromJson(json, callback.type);
                        notifySuccess(callback, obj);
                    }
                } catch (Exception e) {
                    notifyFailure(callback, e);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                notifyFailure(callback, e);
            }
        });
    }

    private void notifyFailure(final Callback callback, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null callback is tolerated only at delivery; onResponse reads its type first, so
                // there a null callback fails before this point.
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    private void notifySuccess(final Callback callback, final Object obj) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(obj);
                }
            }
        });
    }


    public static abstract class Callback<T> {
        /**
         * Resolved once in the constructor from the subclass's generic superclass, so new
         * Callback<List<Param>>() {} yields List<Param>.
         */
        public Type type;

        public Callback() {
            this.type = resolveTypeArgument(getClass());
        }

        public static Type resolveTypeArgument(Class<?> subclass) {
            Type superClass = subclass.getGenericSuperclass();
            if (superClass instanceof Class) {
                // Thrown when the callback class extends Callback raw, which leaves no type
                // argument to read.
                throw new RuntimeException("Missing type parameter.");
            }
            ParameterizedType parameterized = (ParameterizedType) superClass;
            return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        }

        public abstract void onSuccess(T object);

        public abstract void onFailure(Exception e);
    }

    public static class Param {
        public String key;
        public String value;

        public Param() {
        }

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
