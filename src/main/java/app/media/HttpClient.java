package app.media;

import android.os.Handler;
import android.os.Looper;

import b.e.d.b0.b_2;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HttpClient {
    private static HttpClient instance;
    private h.d0 client;
    private b.e.d.f_2 gson;
    private Handler handler;

    private HttpClient() {
        // The values 10, 10 and 30 seconds are passed to k, R0 and j0 in that order.
        client = new h.d0.a_2()
                .k(10, TimeUnit.SECONDS)
                .R0(10, TimeUnit.SECONDS)
                .j0(30, TimeUnit.SECONDS)
                .f();
        gson = new b.e.d.f_2();
        handler = new Handler(Looper.getMainLooper());
    }

    public static void get(String url, Callback callback) {
        getInstance().doGet(url, callback);
    }

    /**
     * Synchronized so that concurrent first callers share a single client.
     */
    private synchronized static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    private void doGet(String url, final Callback callback) {
        h.f0 request = new h.f0.a_2().B(url).b();
        enqueue(callback, request);
    }

    public static void getWithParams(String url, final Callback callback, List<Param> params) {
        getInstance().doGetWithParams(url, callback, params);
    }

    private void doGetWithParams(String url, final Callback callback, List<Param> params) {
        h.f0 request = buildRequest(url, params);
        enqueue(callback, request);
    }

    private h.f0 buildRequest(String url, List<Param> params) {
        h.u.a_2 builder = new h.u.a_2();
        for (Param param : params) {
            // Params are sent as request headers, not as query parameters.
            builder.a(param.key, param.value);
        }
        h.u headers = builder.c();
        return new h.f0.a_2().B(url).r(headers).b();
    }

    private void enqueue(final Callback callback, h.f0 request) {
        client.a(request).k(new h.f_2() {
            @Override
            public void a(h.e_2 call, h.h0 response) throws IOException {
                try {
                    // Runs on the client's callback thread; the result is delivered on the main
                    // thread through the handler.
                    final String json = response.z0().D0();
                    // The response body is returned unparsed only when the callback's type
                    // argument is exactly String.
                    if (callback.type == String.class) {
                        notifySuccess(callback, json);
                    } else {
                        // Parsing errors are reported through onFailure instead of escaping the
                        // callback.
                        final Object obj = gson.m(json, callback.type);
                        notifySuccess(callback, obj);
                    }
                } catch (Exception e) {
                    notifyFailure(callback, e);
                }
            }

            @Override
            public void b(h.e_2 call, IOException e) {
                notifyFailure(callback, e);
            }
        });
    }

    private void notifyFailure(final Callback callback, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null callback is tolerated only at delivery; line 487 already dereferenced it,
                // and a null callback fails there first.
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
        public Type type;

        public Callback() {
            // The type is read from the subclass's generic superclass, so a callback must be a
            // direct subclass with a concrete type argument, such as an anonymous new
            // Callback<Foo>(){}.
            this.type = resolveTypeArgument(getClass());
        }

        public static Type resolveTypeArgument(Class<?> subclass) {
            Type superClass = subclass.getGenericSuperclass();
            if (superClass instanceof Class) {
                // A raw subclass has no type argument to resolve.
                throw new RuntimeException("Missing type parameter.");
            }
            ParameterizedType parameterized = (ParameterizedType) superClass;
            return b_2.b(parameterized.getActualTypeArguments()[0]);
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
