// Stand-in for the app's server: its HTTP API (JDK HttpServer), routing each path the app's request
// classes call to the Store and answering with the envelope app.network.ResponseHandler reads.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * GET params come in the query string (values as the app appends them), POST params as a JSON
 * object of strings. The token handed out at login or registration comes back in the "accessToken"
 * header; a path that needs a user answers code 2003 without a known token.
 */
public class ApiServer {

    interface Handler {
        Object handle(Map<String, String> p, Long viewer);
    }

    private static class Route {
        final boolean auth;
        final Handler handler;

        Route(boolean auth, Handler handler) {
            this.auth = auth;
            this.handler = handler;
        }
    }

    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /** While true every request is dropped unanswered, as by a server out of reach. */
    volatile boolean unreachable;

    public ApiServer(Store store, int port) throws IOException {
        this.store = store;
        addRoutes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(executor);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void open(String path, Handler h) {
        routes.put(path, new Route(false, h));
    }

    private void user(String path, Handler h) {
        routes.put(path, new Route(true, h));
    }

    private void addRoutes() {
        Store s = store;
        // accounts
        open("/user/checkPhone", (p, v) -> s.checkPhone(str(p, "phone")));
        open("/user/loginByPwd", (p, v) -> s.loginByPwd(str(p, "phone"), str(p, "pwd")));
        open("/user/loginBySms", (p, v) -> s.loginBySms(str(p, "phone"), str(p, "checkCode"), p.get("areaCode")));
        open("/sms/sendCode", (p, v) -> {
            s.sendCode(str(p, "phone"));
            return null;
        });
        open("/user/register", (p, v) -> s.register(p.get("name"), str(p, "phone"), p.get("areaCode"),
                str(p, "checkCode"), str(p, "pwd"), p.get("avatar")));
        user("/sms/verifyCode", (p, v) -> {
            s.verifyCode(str(p, "phone"), str(p, "checkCode"));
            return true;
        });
        user("/device/reportDevice", (p, v) -> {
            s.reportDevice(p);
            return null;
        });
        user("/user/bindPhone", (p, v) -> s.bindPhone(num(p, "id"), str(p, "phone")));
        user("/user/updateUser", (p, v) -> s.updateUser(num(p, "id"), p));
        user("/user/resetPwd", (p, v) -> {
            s.setPassword(num(p, "userId"), str(p, "pwd"), null);
            return true;
        });
        user("/user/updatePwd", (p, v) -> {
            s.setPassword(num(p, "userId"), str(p, "pwd"), p.get("oldPwd"));
            return true;
        });
        user("/user/deleteAccount", (p, v) -> {
            s.deleteAccount(num(p, "id"));
            return true;
        });
        // follows, blacklist, reports
        user("/user/follow", (p, v) -> s.follow(num(p, "myId"), num(p, "userId")));
        user("/user/checkFollow", (p, v) -> s.checkFollow(num(p, "myId"), num(p, "userId")));
        user("/user/getRecommendUsers", (p, v) -> s.recommendUsers(num(p, "userId"), pageNum(p), pageSize(p), v));
        user("/user/getFollowList", (p, v) -> s.followList(num(p, "userId"), false, pageNum(p), pageSize(p), v));
        user("/user/getFollowerList", (p, v) -> s.followList(num(p, "userId"), true, pageNum(p), pageSize(p), v));
        user("/user/toggleBlacklist", (p, v) -> s.toggleBlacklist(num(p, "userId"), num(p, "otherId")));
        user("/user/report", (p, v) -> {
            str(p, "type");
            s.report(p);
            return true;
        });
        user("/user/notLikeMedia", (p, v) -> {
            s.notLikeMedia(num(p, "userId"), num(p, "mediaId"));
            return true;
        });
        user("/user/addFeedReply", (p, v) -> {
            s.notInterestedFeed(num(p, "userId"), num(p, "feedId"));
            return true;
        });
        user("/feedback/submit", (p, v) -> {
            str(p, "content");
            s.feedback(p);
            return true;
        });
        // feeds
        user("/feed/getFeeds", (p, v) -> s.getFeeds(num(p, "userId"), str(p, "type"), pageNum(p), pageSize(p), v));
        user("/feed/fetchFeed", (p, v) -> s.fetchFeed(num(p, "feedId"), v));
        user("/feed/publishFeed", (p, v) -> s.publishFeed(num(p, "userId"), p.get("feedText"), str(p, "mediasStr"),
                "1".equals(p.get("isAnonymous")), "1".equals(p.get("isHiddenGps")), v));
        user("/feed/deleteFeed", (p, v) -> {
            s.deleteFeed(num(p, "feedId"));
            return true;
        });
        user("/feed/toggleAnonymous", (p, v) -> s.toggleAnonymous(num(p, "feedId")));
        // The app itself publishes a feed it hides on "/feed/hide".
        user("/feed/toggleHidden", (p, v) -> s.toggleHidden(num(p, "feedId")));
        user("/like/toggleLike", (p, v) -> s.toggleLike(num(p, "userId"), num(p, "feedId")));
        user("/nearby/getNearbyMedia", (p, v) -> s.nearbyMedia(dbl(p, "bLat"), dbl(p, "tLat"), dbl(p, "lLng"),
                dbl(p, "rLng"), num(p, "userId"), pageNum(p), pageSize(p)));
        // comments
        user("/comment/getCommentList", (p, v) -> s.commentList(num(p, "feedId"), pageNum(p), pageSize(p), v));
        user("/comment/addComment", (p, v) -> s.addComment(num(p, "userId"), num(p, "feedId"), str(p, "text"), v));
        user("/comment/deleteComment", (p, v) -> s.deleteComment(num(p, "id")));
        user("/commentReply/addReply", (p, v) -> s.addReply(num(p, "userId"),
                p.containsKey("feedId") ? num(p, "feedId") : 0, num(p, "commentId"),
                p.containsKey("toUserId") ? num(p, "toUserId") : 0, str(p, "text"), v));
        user("/commentReply/deleteReply", (p, v) -> s.deleteReply(num(p, "id")));
        // chats
        user("/chat/getChatId", (p, v) -> s.chatId(num(p, "fromId"), num(p, "toId")));
        user("/chat/checkBlacklist", (p, v) -> s.checkBlacklist(num(p, "userId"), num(p, "otherId")));
        user("/chat/getChatList", (p, v) -> s.chatList(num(p, "userId"), pageNum(p), pageSize(p)));
        user("/chat/deleteChat", (p, v) -> {
            s.deleteChat(num(p, "chatId"), num(p, "userId"));
            return true;
        });
        user("/msg/getMsgList", (p, v) -> s.msgList(num(p, "fromId"), num(p, "toId"), num(p, "userId"),
                pageNum(p), pageSize(p)));
        user("/msg/sendMsg", (p, v) -> s.sendMsg(p, num(p, "fromId"), num(p, "toId")));
        user("/msg/deleteMsg", (p, v) -> {
            s.deleteMsg(str(p, "uuid"), num(p, "userId"));
            return true;
        });
        // app version
        open("/app/checkUpdate", (p, v) -> s.checkUpdate(p.containsKey("code") ? (int) num(p, "code") : 0));
    }

    // ---------------------------------------------------------------- params

    private static String str(Map<String, String> p, String key) {
        String value = p.get(key);
        if (value == null) throw new Store.ApiError(Store.PARAM_ERROR, "参数错误：缺少" + key);
        return value;
    }

    private static long num(Map<String, String> p, String key) {
        try {
            return Long.parseLong(str(p, key).trim());
        } catch (NumberFormatException e) {
            throw new Store.ApiError(Store.PARAM_ERROR, "参数错误：" + key);
        }
    }

    private static double dbl(Map<String, String> p, String key) {
        try {
            return Double.parseDouble(str(p, key).trim());
        } catch (NumberFormatException e) {
            throw new Store.ApiError(Store.PARAM_ERROR, "参数错误：" + key);
        }
    }

    private static int pageNum(Map<String, String> p) {
        return p.containsKey("pageNum") ? (int) Math.max(1, num(p, "pageNum")) : 1;
    }

    private static int pageSize(Map<String, String> p) {
        return p.containsKey("pageSize") ? (int) Math.max(1, num(p, "pageSize")) : 10;
    }

    /** Query string and JSON body together; query values are percent-decoded, '+' kept as is. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                p.put(decode(key), decode(value));
            }
        }
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            JSONObject json = JSON.parseObject(body);
            for (Map.Entry<String, Object> e : json.entrySet()) {
                if (e.getValue() != null) p.put(e.getKey(), e.getValue().toString());
            }
        }
        return p;
    }

    private static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int hi = c == '%' && i + 2 < s.length() ? Character.digit(s.charAt(i + 1), 16) : -1;
            int lo = hi >= 0 ? Character.digit(s.charAt(i + 2), 16) : -1;
            if (lo >= 0) {
                out.write(hi * 16 + lo);
                i += 2;
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- answers

    private void serve(HttpExchange ex) throws IOException {
        if (unreachable) {
            ex.close();
            return;
        }
        String answer;
        try {
            Route route = routes.get(ex.getRequestURI().getPath());
            if (route == null) throw new Store.ApiError(404, "接口不存在");
            Map<String, String> p = params(ex);
            Long viewer = store.userOfToken(ex.getRequestHeaders().getFirst("accessToken"));
            if (route.auth && viewer == null) throw new Store.ApiError(Store.LOGIN_EXPIRED, "登录已过期，请重新登录");
            answer = envelope(0, "", route.handler.handle(p, viewer));
        } catch (Store.ApiError e) {
            answer = envelope(e.code, e.getMessage(), null);
        } catch (NumberFormatException e) {
            answer = envelope(Store.PARAM_ERROR, "参数错误", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = envelope(500, "服务器错误", null);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String envelope(int code, String msg, Object data) {
        return "{\"code\":" + code + ",\"msg\":" + JSON.toJSONString(msg) + ",\"data\":" + JSON.toJSONString(data) + "}";
    }
}
