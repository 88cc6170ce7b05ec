/*
 * Static entry points that pair a request from RequestBuilder with a dispatch through HttpClient.
 * JSON calls wrap the callback and target class in a CallbackConfig, which ResponseHandler later
 * uses to parse and report the result. Downloads instead pass a local path and a DownloadCallback.
 */
package app.network;

import okhttp3.Request;

import java.io.File;
import java.util.List;

public class RequestHelper {

    public static void getJson(String url, RequestParams requestParams, ResultCallback resultCallback, Class<?> classType) {
        Request request = RequestBuilder.buildGetRequest(url, requestParams);
        // classType may be null, in which case the success callback receives the raw response
        // string.
        HttpClient.get(request, new CallbackConfig(resultCallback, classType));
    }

    public static void postJson(String url, RequestParams requestParams, ResultCallback resultCallback, Class<?> classType) {
        Request request = RequestBuilder.buildPostRequest(url, requestParams);
        HttpClient.post(request, new CallbackConfig(resultCallback, classType));
    }

    public static void postFiles(String url, RequestParams requestParams, List<File> files, ResultCallback resultCallback, Class<?> classType) {
        Request request = RequestBuilder.buildUploadRequest(url, requestParams, files);
        HttpClient.post(request, new CallbackConfig(resultCallback, classType));
    }

    /**
     * The params go into the query string, the same way as for getJson.
     */
    public static void downloadImage(String url, RequestParams requestParams, String localPath, DownloadCallback downloadCallback) {
        Request request = RequestBuilder.buildGetRequest(url, requestParams);
        HttpClient.downloadFile(request, localPath, downloadCallback);
    }

    /**
     * The same download path, but the params are sent as a JSON POST body.
     */
    public static void postForImage(String url, RequestParams params, String localPath, DownloadCallback downloadCallback) {
        Request request = RequestBuilder.buildPostRequest(url, params);
        HttpClient.downloadFile(request, localPath, downloadCallback);
    }

}
