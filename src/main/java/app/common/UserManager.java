package app.common;

import com.alibaba.fastjson.JSON;
import com.branelin.huaxu.bean.User;

import common.app.core.manager.Prefs;

/**
 * Keeps the logged-in user in the key-value store as JSON. The access token sits beside it under
 * "accessToken", written at login and by the network layer; clearing the user drops both.
 */
public class UserManager {

    private static final String USER_KEY = "user";

    private static final String TOKEN_KEY = "accessToken";

    private static final UserManager instance = new UserManager();

    /** The logged-in user, read from the store once and shared by every caller. */
    private static User user;

    public static UserManager getInstance() {
        return instance;
    }

    /**
     * Returns the logged-in user, or null when nobody is logged in. Every call answers the same
     * object; changes are stored only through saveUser.
     */
    public User getUser() {
        // The store is read only while the cache is empty. After clearUser it is read again, and a
        // missing key gives null.
        if (user == null) {
            String json = Prefs.getInstance().getStore().decodeString(USER_KEY);
            user = json == null ? null : JSON.parseObject(json, User.class);
        }
        return user;
    }

    public String getUserId() {
        User user = getUser();
        return user == null ? null : user.id;
    }

    public boolean isLogin() {
        return getUser() != null;
    }

    public static void saveUser(User user) {
        // Cache and store are written together, so a later getUser answers this same object.
        UserManager.user = user;
        Prefs.getInstance().getStore().encode(USER_KEY, JSON.toJSONString(user));
    }

    public void clearUser() {
        user = null;
        Prefs.getInstance().getStore().remove(USER_KEY);
        // The token is dropped too, so no request goes out with the previous session.
        Prefs.getInstance().getStore().remove(TOKEN_KEY);
    }
}
