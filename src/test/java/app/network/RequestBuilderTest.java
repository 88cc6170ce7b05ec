/*
 * Checks the three request forms that RequestBuilder produces: parameters placed in the query
 * string for GET, sent as one JSON object in a POST body, and sent as multipart form fields beside
 * uploaded files. Each test inspects the built Request without sending it.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okio.Buffer;

import org.junit.Test;

/** The three request forms: query string, JSON body and multipart upload. */
public class RequestBuilderTest {

    /**
     * Serialises the body into an okio Buffer and reads it back as UTF-8 text; it is used only for
     * requests that carry a body.
     */
    private static String body(Request request) throws Exception {
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        return buffer.readUtf8();
    }

    @Test
    public void getPutsParamsInTheQueryString() {
        RequestParams params = new RequestParams("phone", "13900000001");
        Request request = RequestBuilder.buildGetRequest("http://h/user/checkPhone", params);
        assertEquals("GET", request.method());
        assertEquals("http://h/user/checkPhone?phone=13900000001", request.url().toString());
        // With no parameters the URL is left as given, with no trailing '?'.
        assertEquals("http://h/user/checkPhone",
                RequestBuilder.buildGetRequest("http://h/user/checkPhone", new RequestParams()).url().toString());
        // A typed value keeps its '&', '=', '#' and '+'.
        Request search = RequestBuilder.buildGetRequest("http://h/s", new RequestParams("q", "a&b=c#d+e f"));
        // queryParameter returns the decoded value, so this equality shows the value was encoded
        // as one parameter and not split at '&' or '#'.
        assertEquals("a&b=c#d+e f", search.url().queryParameter("q"));
    }

    @Test
    public void postSendsParamsAsOneJsonObject() throws Exception {
        Request request = RequestBuilder.buildPostRequest("http://h/user/loginByPwd",
                new RequestParams("phone", "13900000001"));
        assertEquals("POST", request.method());
        assertEquals("application/json; charset=utf-8", request.body().contentType().toString());
        // A single parameter becomes a one-key JSON object whose value stays a string.
        assertEquals("{\"phone\":\"13900000001\"}", body(request));
    }

    @Test
    public void uploadSendsFieldsAndFilesAsAForm() throws Exception {
        // A three-byte temporary .png file, which the form should send as a file part.
        File file = File.createTempFile("upload", ".png");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        Request request = RequestBuilder.buildUploadRequest("http://h/upload",
                new RequestParams("userId", "7"), Collections.singletonList(file));
        MultipartBody multipart = (MultipartBody) request.body();
        assertEquals("multipart/form-data", multipart.type().type() + "/" + multipart.type().subtype());
        String text = body(request);
        // A plain field part carries its byte length, which is 1 for the value "7".
        assertTrue(text.contains("name=\"userId\"\r\nContent-Length: 1\r\n\r\n7"));
        // Files go under the part name "files" with their own file name, and this .png file is
        // expected to be sent as image/png.
        assertTrue(text.contains("name=\"files\"; filename=\"" + file.getName() + "\"\r\nContent-Type: image/png"));
        file.delete();
    }
}
