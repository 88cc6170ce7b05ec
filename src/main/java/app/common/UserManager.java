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

    public static UserManager getInstance() {
        return instance;
    }

    /**
     * Returns the stored user, or null when nobody is logged in. Each call reads a fresh copy;
     * changes are kept only through saveUser.
     */
    public User getUser() {
        String json = Prefs.getInstance().getStore().decodeString(USER_KEY);
        return json == null ? null : JSON.parseObject(json, User.class);
    }

    public String getUserId() {
        User user = getUser();
        return user == null ? null : user.id;
    }

    public boolean isLogin() {
        return getUser() != null;
    }

    public static void saveUser(User user) {
        Prefs.getInstance().getStore().encode(USER_KEY, JSON.toJSONString(user));
    }

    public void clearUser() {
        Prefs.getInstance().getStore().remove(USER_KEY);
        Prefs.getInstance().getStore().remove(TOKEN_KEY);
    }
}
