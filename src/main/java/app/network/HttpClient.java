package app.network;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's one OkHttp client. LoggingInterceptor adds the stored access token to every request;
 * API answers go to ResponseHandler, downloads are written to a local file.
 */
public class HttpClient {

    /**
     * One shared client keeps one connection pool and dispatcher for every call.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new LoggingInterceptor())
            .build();

    /**
     * OkHttp calls back on its own threads; results are posted here to reach the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * get and post differ only in the Request the caller builds; the HTTP method comes from it.
     */
    public static void get(Request request, CallbackConfig callbackConfig) {
        client.newCall(request).enqueue(new ResponseHandler(callbackConfig));
    }

    public static void post(Request request, CallbackConfig callbackConfig) {
        client.newCall(request).enqueue(new ResponseHandler(callbackConfig));
    }

    /**
     * A successful body is written to localPath and the file handed to onFileResult; a failed
     * request or write hands its message to onStringResult. Both arrive on the main thread.
     */
    public static void downloadFile(Request request, final String localPath, final DownloadCallback downloadCallback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                deliverString(downloadCallback, e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                if (!response.isSuccessful()) {
                    deliverString(downloadCallback, "下载失败：" + response.code());
                    // The body is never read here, so closing the response frees its connection.
                    response.close();
                    return;
                }
                final File file = new File(localPath);
                // The body is streamed to disk in 8 KB chunks rather than held in memory.
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } catch (IOException e) {
                    deliverString(downloadCallback, e.getMessage());
                    // On a write error only the message is delivered; a partly written file stays
                    // at localPath.
                    return;
                } finally {
                    // Runs on success and on failure of the copy.
                    response.close();
                }
                // Posted only after the streams are closed, so the file is complete when
                // onFileResult runs.
                mainHandler.post(() -> downloadCallback.onFileResult(file));
            }
        });
    }

    private static void deliverString(final DownloadCallback downloadCallback, final String str) {
        mainHandler.post(() -> downloadCallback.onStringResult(str));
    }
}
