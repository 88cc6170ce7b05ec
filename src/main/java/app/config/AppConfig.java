package app.config;

/**
 * Addresses of the backend the app talks to: the HTTP API, the MQTT broker and the object store
 * with its credential endpoint. Each one is read once from a System property, so a test can point
 * the app elsewhere by setting the property before this class is loaded; the defaults are this
 * machine.
 */
public class AppConfig {

    /**
     * Base of every API request; the request classes append their paths, e.g. "/user/loginByPwd".
     */
    public static final String API_BASE_URL = System.getProperty("huaxu.api.baseUrl", "http://127.0.0.1:8080");

    /**
     * Broker that MQTTService connects to.
     */
    public static final String MQTT_BROKER = System.getProperty("huaxu.mqtt.broker", "tcp://127.0.0.1:1883");

    /**
     * Object store endpoint that OssUploader sends files to.
     */
    public static final String OSS_ENDPOINT = System.getProperty("huaxu.oss.endpoint", "http://127.0.0.1:8081");

    public static final String OSS_BUCKET = System.getProperty("huaxu.oss.bucket", "media-bucket");

    /**
     * Prefix of the public address of an uploaded file; the object key follows it.
     */
    public static final String OSS_PUBLIC_URL = System.getProperty("huaxu.oss.publicUrl", OSS_ENDPOINT + "/" + OSS_BUCKET + "/");

    /**
     * Address the credential provider fetches its temporary keys from.
     */
    public static final String OSS_CREDENTIAL = System.getProperty("huaxu.oss.credential", OSS_ENDPOINT + "/sts");
}
