/*
 * Turns a URL and RequestParams into OkHttp requests. GET puts the string params in the query
 * string. POST sends them as one JSON object body. Upload sends them as multipart form fields with
 * the files attached. Only stringParams is read here, so anything in objectParams is not sent by
 * these builders.
 */
package app.network;

import android.net.Uri;

import com.alibaba.fastjson.JSON;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestBuilder {

    public static Request buildGetRequest(String url, RequestParams requestParams) {
        // A trailing '?' or '&' is always appended, then the last character is cut: with a=1 and
        // b=2 the URL becomes url?a=1&b=2, and with no params just url. Values are percent-encoded,
        // so '&', '=', '#' or '+' in a value stay part of it.
        StringBuilder stringBuilder = new StringBuilder(url).append("?");
        if (requestParams != null) {
            for (Map.Entry<String, String> entry : requestParams.stringParams.entrySet()) {
                stringBuilder.append(entry.getKey()).append("=").append(Uri.encode(entry.getValue())).append("&");
            }
        }
        return new Request.Builder()
                .url(stringBuilder.substring(0, stringBuilder.length() - 1))
                .get()
                .build();
    }

    /**
     * The multipart body uses the form type, and each string param becomes a text field.
     */
    public static Request buildUploadRequest(String url, RequestParams requestParams, List<File> files) {
        MultipartBody.Builder multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        if (requestParams != null) {
            try {
                JSONObject params = new JSONObject();
                for (Map.Entry<String, String> entry : requestParams.stringParams.entrySet()) {
                    multipartBody.addFormDataPart(entry.getKey(), entry.getValue());
                    params.put(entry.getKey(), entry.getValue());
                }
                String initParams = "入参:   " + params.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A null list adds no file parts. Every file is sent under the same field name "files",
        // and each is labelled image/png whatever its extension.
        if (files != null) {
            for (File file : files) {
                multipartBody.addFormDataPart("files", file.getName(), RequestBody.create(
                        MediaType.parse("image/png"), file));
            }
        }

        return new Request.Builder()
                .url(url)
                .post(multipartBody.build())
                .build();
    }

    public static Request buildPostRequest(String url, RequestParams requestParams) {
        // fastjson serializes the string map to a flat JSON object, for example {"a":"1"}.
        // requestParams must be non-null here, unlike in the GET and upload builders.
        RequestBody wholeBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(requestParams.stringParams));
        return new Request.Builder()
                .url(url)
                .post(wholeBody)
                .build();
    }
}
