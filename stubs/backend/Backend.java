// Stand-in for the app's server: starts its HTTP API, MQTT broker and object store together, in
// memory and in-process, for the tests and the README's start command.
package backend;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Tests: {@code Backend b = Backend.start(0, 0, 0); b.setSystemProperties();} before the app's
 * classes load (app.config.AppConfig reads the properties once), then {@code b.stop()}.
 */
public class Backend {

    /** The bucket the app uploads to (app.config.AppConfig's default). */
    public static final String BUCKET = "media-bucket";

    public final Store store;
    private final Broker broker;
    private final ObjectStore objectStore;
    private final ApiServer api;

    private Backend(int apiPort, int mqttPort, int ossPort) throws IOException {
        store = new Store();
        broker = new Broker(mqttPort);
        objectStore = new ObjectStore(ossPort);
        api = new ApiServer(store, apiPort);
    }

    /** Starts all three on the given ports; 0 picks a free port. */
    public static Backend start(int apiPort, int mqttPort, int ossPort) {
        try {
            return new Backend(apiPort, mqttPort, ossPort);
        } catch (IOException e) {
            throw new IllegalStateException("后端启动失败: " + e.getMessage(), e);
        }
    }

    public void stop() {
        api.stop();
        objectStore.stop();
        broker.stop();
    }

    private static String host() {
        return InetAddress.getLoopbackAddress().getHostAddress();
    }

    public int apiPort() {
        return api.port();
    }

    public int mqttPort() {
        return broker.port();
    }

    public int ossPort() {
        return objectStore.port();
    }

    public String apiUrl() {
        return "http://" + host() + ":" + apiPort();
    }

    public String mqttUrl() {
        return "tcp://" + host() + ":" + mqttPort();
    }

    public String ossUrl() {
        return "http://" + host() + ":" + ossPort();
    }

    /** Prefix of an uploaded file's address; the object key follows it. */
    public String ossPublicUrl() {
        return ossUrl() + "/" + BUCKET + "/";
    }

    public String ossCredentialUrl() {
        return ossUrl() + "/sts";
    }

    /** Points app.config.AppConfig at this backend; call it before AppConfig is loaded. */
    public void setSystemProperties() {
        System.setProperty("huaxu.api.baseUrl", apiUrl());
        System.setProperty("huaxu.mqtt.broker", mqttUrl());
        System.setProperty("huaxu.oss.endpoint", ossUrl());
        System.setProperty("huaxu.oss.bucket", BUCKET);
        System.setProperty("huaxu.oss.publicUrl", ossPublicUrl());
        System.setProperty("huaxu.oss.credential", ossCredentialUrl());
    }

    /** The last SMS code sent to the phone, or null. */
    public String lastSmsCode(String phone) {
        return store.lastSmsCode(phone);
    }

    /** A file stored in the app's bucket (an upload of the app), or null. */
    public byte[] object(String key) {
        return objectStore.get(BUCKET, key);
    }

    /** Makes the HTTP API answer (true) or drop every request unanswered, as a server out of reach (false). */
    public void setApiReachable(boolean reachable) {
        api.unreachable = !reachable;
    }

    /** Whether the MQTT client has subscribed to the topic filter. */
    public boolean hasSubscribed(String clientId, String topicFilter) {
        return broker.hasSubscribed(clientId, topicFilter);
    }

    /** Stores a file in the app's bucket, as an upload of the app does, and answers its address. */
    public String putObject(String key, byte[] data) {
        objectStore.put(BUCKET, key, data);
        return ossPublicUrl() + key;
    }

    /**
     * Replaces the kept newest app version; its APK is stored in the bucket and its url is where
     * the app downloads it.
     */
    public void setVersion(int code, String name, String info, byte[] apk) {
        String key = "apk/huaxu-" + code + ".apk";
        objectStore.put(BUCKET, key, apk);
        store.setVersion(code, name, info, ossPublicUrl() + key);
    }
}
