/*
 * Holds request parameters as string pairs and as object values, in two concurrent maps.
 * RequestBuilder reads only the string map.
 */
package app.network;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RequestParams {

    public ConcurrentHashMap<String, String> stringParams = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, Object> objectParams = new ConcurrentHashMap<>();

    public RequestParams() {
        this((Map<String, String>) null);
    }

    /**
     * The single pair goes through putString, so a null key or value leaves the params empty.
     */
    public RequestParams(final String key, final String value) {
        this(new HashMap<String, String>() {
            {
                put(key, value);
            }
        });
    }

    public RequestParams(Map<String, String> source) {
        if (source != null) {
            for (Map.Entry<String, String> entry : source.entrySet()) {
                putString(entry.getKey(), entry.getValue());
            }
        }
    }
    public boolean hasParams() {
        return stringParams.size() > 0 || objectParams.size() > 0;
    }

    /**
     * ConcurrentHashMap rejects null keys and values, so pairs with either one null are silently
     * dropped. A repeated key overwrites the earlier value.
     */
    public void putString(String key, String value) {
        if (key != null && value != null) {
            stringParams.put(key, value);
        }
    }

    public void putObject(String key, Object file) throws FileNotFoundException {
        if (key != null) {
            objectParams.put(key, file);
        }
    }

}
