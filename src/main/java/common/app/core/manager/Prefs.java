package common.app.core.manager;

import android.content.Context;
import android.content.SharedPreferences;

import app.base.App;

import com.alibaba.fastjson.JSON;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's key-value store, kept in the application's SharedPreferences. It holds the access
 * token, the logged-in user, the consent flag, the map theme, unread message counts and the
 * messages that failed to send.
 */
public class Prefs {

    private static final String NAME = "huaxu_store";

    /**
     * Created when the class loads; there is only one Prefs.
     */
    private static final Prefs instance = new Prefs();

    public static Prefs getInstance() {
        return instance;
    }

    /**
     * Returns the same object, so getInstance() and getInstance().getStore() are interchangeable.
     */
    public Prefs getStore() {
        return this;
    }

    /**
     * Read on every call so the store always belongs to the running application.
     */
    private SharedPreferences preferences() {
        return App.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean encode(String key, String value) {
        // apply updates memory at once and writes the file in the background. A read right after
        // sees the value, but true is returned whether or not the file write succeeds.
        preferences().edit().putString(key, value).apply();
        return true;
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public String decodeString(String key) {
        return preferences().getString(key, null);
    }

    public int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    /**
     * Returns a copy, so a caller may change the set and put it back.
     */
    public Set<String> getStringSet(String key, Set<String> defValues) {
        // When the key is absent, defValues itself is returned, not a copy.
        Set<String> values = preferences().getStringSet(key, null);
        return values == null ? defValues : new HashSet<>(values);
    }

    public void putStringSet(String key, Set<String> values) {
        preferences().edit().putStringSet(key, values).apply();
    }

    public void remove(String key) {
        preferences().edit().remove(key).apply();
    }

    /**
     * Stores an object as JSON under the key; getObject reads it back.
     */
    public void putObject(String key, Object value) {
        // Replaces any string stored under the same key.
        encode(key, JSON.toJSONString(value));
    }

    public <T> T getObject(String key, Class<T> type) {
        String json = decodeString(key);
        // Returns null when the key is absent. Stored text that fastjson cannot parse as type is
        // not caught here.
        return json == null ? null : JSON.parseObject(json, type);
    }
}
