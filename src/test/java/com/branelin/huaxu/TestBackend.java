package com.branelin.huaxu;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import app.common.UserManager;
import common.app.core.manager.Prefs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.branelin.huaxu.bean.User;

import backend.Backend;

/**
 * The backend stand-in for tests, in-process. Robolectric loads the app's classes (AppConfig among
 * them) once per sandbox class loader and this class with them, so each sandbox gets one backend,
 * started and pointed to by the System properties before its AppConfig loads; call get() from a
 * static initializer of the test class. It runs until the test JVM ends; its data is shared by the
 * tests of that sandbox, so each test uses numbers of its own (newPhone).
 */
public final class TestBackend {

    /**
     * Static per class loader, so each Robolectric sandbox holds its own backend.
     */
    private static Backend backend;

    private static int lastPhone;

    private TestBackend() {
    }

    /**
     * Synchronized, so threads racing on first use still start only one backend.
     */
    public static synchronized Backend get() {
        if (backend == null) {
            backend = Backend.start(0, 0, 0);
            // This must happen before AppConfig loads, since it reads the address only once.
            backend.setSystemProperties();
        }
        return backend;
    }

    /** A phone number nobody has used in this backend yet. */
    public static synchronized String newPhone() {
        // Eleven digits: the first call gives "13900000001", the next "13900000002".
        return String.format("139%08d", ++lastPhone);
    }

    /** Registers a user directly in the backend, with the MD5 of the password as the app sends it. */
    public static void registerUser(String phone, String password) {
        Backend b = get();
        // The code must be sent first, so lastSmsCode has one to answer.
        b.store.sendCode(phone);
        // The last four digits name the user, e.g. "13900000001" -> "用户0001".
        b.store.register("用户" + phone.substring(7), phone, "86", b.lastSmsCode(phone), md5(password), null);
    }

    /** Registers a new user directly in the backend and answers its session (token and user). */
    public static JSONObject newSession() {
        String phone = newPhone();
        registerUser(phone, "abc123");
        // Logs in with the same password as registered, hashed as the app sends it.
        return get().store.loginByPwd(phone, md5("abc123"));
    }

    /** Leaves the app logged in with the session as LoginActivity does: token and user stored. */
    public static User logIn(JSONObject session) {
        User user = JSON.parseObject(session.getString("user"), User.class);
        // The token goes under the key LoginActivity stores it under.
        Prefs.getInstance().getStore().encode("accessToken", session.getString("token"));
        UserManager.saveUser(user);
        return user;
    }

    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Masking keeps each byte in 0..255, so -1 gives "ff"; the result is always 32
                // lowercase hex digits.
                hex.append(String.format("%02x", x & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are always present on the Java platform, so this is not expected.
            throw new IllegalStateException(e);
        }
    }
}
