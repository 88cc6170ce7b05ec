// Stand-in for the app's server: its data (users, posts, comments, chats, ...) kept in memory, and
// every operation of the HTTP API computed from it.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * All data of the backend. Every public method is one operation of the API (or a read for the
 * tests) and runs under the store's lock. Answers are built as fastjson objects whose field names
 * are those of the app's beans (com.branelin.huaxu.bean.*).
 */
public class Store {

    /** An answer other than success: a code and the Chinese text the app shows. */
    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static final int PARAM_ERROR = 1001;
    public static final int NOT_REGISTERED = 1002;
    public static final int WRONG_PASSWORD = 1003;
    public static final int WRONG_CODE = 1004;
    public static final int PHONE_TAKEN = 1005;
    public static final int WRONG_OLD_PASSWORD = 1006;
    public static final int REFUSED = 1007;
    public static final int NOT_FOUND = 1008;
    public static final int LOGIN_EXPIRED = 2003;

    /** Media fields of the app's Media bean that the server keeps (local paths and the Uri are not). */
    private static final List<String> MEDIA_FIELDS = Arrays.asList("type", "url", "poster", "width",
            "height", "size", "longitude", "latitude", "dateTime", "price", "showTime", "desc",
            "formatAddress", "country", "province", "city", "district", "street", "streetNum",
            "neighborhood", "building", "businessArea", "exif", "matched", "isShowAddress",
            "isResolvedExif", "isLostGPS", "tagList");

    static class UserRec {
        long id;
        long accountId;
        String name = "";
        String phone;
        int areaCode = 86;
        String avatar;
        String description = "";
        int gender;
        String genderDesc;
        String city = "";
        String school;
        long birthday;
        String pwd;
        boolean deleted;
        final LinkedHashSet<Long> following = new LinkedHashSet<>();
        final LinkedHashSet<Long> followers = new LinkedHashSet<>();
        final Set<Long> blacklist = new HashSet<>();
        final Set<Long> notLikedMedia = new HashSet<>();
        final Set<Long> notInterestedFeeds = new HashSet<>();
    }

    static class FeedRec {
        long id;
        long userId;
        String text;
        long createTime;
        boolean anonymous;
        boolean hiddenGps;
        float longitude;
        float latitude;
        final List<JSONObject> media = new ArrayList<>();
        final LinkedHashSet<Long> likes = new LinkedHashSet<>();
    }

    static class CommentRec {
        long id;
        long feedId;
        long userId;
        String text;
        long createTime;
    }

    static class ReplyRec {
        long id;
        long commentId;
        long feedId;
        long userId;
        long toUserId;
        String text;
        long createTime;
    }

    static class ChatRec {
        long id;
        long fromId;
        long toId;
        final Set<Long> deletedBy = new HashSet<>();
        final Map<Long, Long> clearedUpTo = new HashMap<>();
    }

    static class MsgRec {
        long id;
        long chatId;
        long fromId;
        long toId;
        String uuid;
        String content;
        int type;
        String url;
        int width;
        int height;
        long sentTime;
        long refuserId;
        final Set<Long> deletedBy = new HashSet<>();
    }

    private final SecureRandom random = new SecureRandom();
    private long nextId = 1;
    private final Map<Long, UserRec> users = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> lastSmsCodes = new HashMap<>();
    private final Map<Long, FeedRec> feeds = new HashMap<>();
    private final Map<Long, CommentRec> comments = new HashMap<>();
    private final Map<Long, ReplyRec> replies = new HashMap<>();
    private final Map<Long, ChatRec> chats = new HashMap<>();
    private final List<MsgRec> msgs = new ArrayList<>();
    /** Stored reports, feedback and devices: kept as the app sent them. */
    final List<Map<String, String>> reports = new ArrayList<>();
    final List<Map<String, String>> feedbacks = new ArrayList<>();
    final Map<String, Map<String, String>> devices = new HashMap<>();
    private JSONObject version;

    private long newId() {
        return nextId++;
    }

    // ---------------------------------------------------------------- tokens and SMS codes

    /** The user a token was handed to, or null. */
    public synchronized Long userOfToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    private String newToken(UserRec u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    public synchronized void sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        lastSmsCodes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
    }

    /** The last code sent to the phone (still kept after it was used), or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastSmsCodes.get(phone);
    }

    /** A code is good once: it is removed when it matches. */
    private void useCode(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            throw new ApiError(WRONG_CODE, "验证码错误");
        }
        smsCodes.remove(phone);
    }

    public synchronized void verifyCode(String phone, String code) {
        useCode(phone, code);
    }

    // ---------------------------------------------------------------- accounts

    private UserRec byPhone(String phone) {
        for (UserRec u : users.values()) {
            if (!u.deleted && phone.equals(u.phone)) return u;
        }
        return null;
    }

    private UserRec user(long id) {
        UserRec u = users.get(id);
        if (u == null || u.deleted) throw new ApiError(NOT_FOUND, "用户不存在");
        return u;
    }

    private JSONObject session(UserRec u) {
        JSONObject data = new JSONObject(true);
        data.put("token", newToken(u));
        data.put("user", userJson(u, u.id));
        return data;
    }

    public synchronized int checkPhone(String phone) {
        int n = 0;
        for (UserRec u : users.values()) {
            if (!u.deleted && phone.equals(u.phone)) n++;
        }
        return n;
    }

    public synchronized JSONObject loginByPwd(String phone, String pwd) {
        UserRec u = byPhone(phone);
        if (u == null) throw new ApiError(NOT_REGISTERED, "该手机号未注册");
        if (u.pwd == null || !u.pwd.equalsIgnoreCase(pwd)) throw new ApiError(WRONG_PASSWORD, "密码错误");
        return session(u);
    }

    public synchronized JSONObject loginBySms(String phone, String code, String areaCode) {
        UserRec u = byPhone(phone);
        if (u == null) throw new ApiError(NOT_REGISTERED, "该手机号未注册");
        useCode(phone, code);
        if (areaCode != null && !areaCode.isEmpty()) u.areaCode = parseAreaCode(areaCode);
        return session(u);
    }

    public synchronized JSONObject register(String name, String phone, String areaCode, String code,
                                            String pwd, String avatar) {
        if (byPhone(phone) != null) throw new ApiError(PHONE_TAKEN, "该手机号已注册");
        useCode(phone, code);
        UserRec u = new UserRec();
        u.id = newId();
        u.accountId = 10000000L + u.id;
        u.name = name == null ? "" : name;
        u.phone = phone;
        u.areaCode = parseAreaCode(areaCode);
        u.pwd = pwd;
        u.avatar = avatar == null || avatar.isEmpty() ? null : avatar;
        users.put(u.id, u);
        return session(u);
    }

    private static int parseAreaCode(String areaCode) {
        String digits = areaCode == null ? "" : areaCode.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 86 : Integer.parseInt(digits);
    }

    public synchronized void reportDevice(Map<String, String> device) {
        devices.put(device.get("uuid") + "/" + device.get("userId"), new HashMap<>(device));
    }

    /** The devices the user reported, as the app sent them. */
    public synchronized List<Map<String, String>> devicesOf(String userId) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> d : devices.values()) {
            if (userId.equals(d.get("userId"))) out.add(new HashMap<>(d));
        }
        return out;
    }

    public synchronized JSONObject bindPhone(long id, String phone) {
        UserRec u = user(id);
        UserRec other = byPhone(phone);
        if (other != null && other != u) throw new ApiError(PHONE_TAKEN, "该手机号已被绑定");
        u.phone = phone;
        return userJson(u, u.id);
    }

    public synchronized JSONObject updateUser(long id, Map<String, String> p) {
        UserRec u = user(id);
        if (p.containsKey("name")) u.name = p.get("name") == null ? "" : p.get("name");
        if (p.containsKey("desc")) u.description = p.get("desc");
        if (p.containsKey("gender")) u.gender = Integer.parseInt(p.get("gender"));
        if (p.containsKey("genderDesc")) u.genderDesc = p.get("genderDesc");
        if (p.containsKey("birthday")) u.birthday = Long.parseLong(p.get("birthday"));
        if (p.containsKey("city")) u.city = p.get("city");
        if (p.containsKey("school")) u.school = p.get("school");
        if (p.containsKey("avatar")) u.avatar = p.get("avatar");
        return userJson(u, u.id);
    }

    public synchronized void setPassword(long userId, String pwd, String oldPwd) {
        UserRec u = user(userId);
        if (oldPwd != null && (u.pwd == null || !u.pwd.equalsIgnoreCase(oldPwd))) {
            throw new ApiError(WRONG_OLD_PASSWORD, "原密码错误");
        }
        u.pwd = pwd;
    }

    /**
     * The account is closed: it can no longer log in, its tokens end, its posts leave the lists and
     * the map, and its follows end. Its comments and messages stay, shown with its last profile.
     */
    public synchronized void deleteAccount(long id) {
        UserRec u = user(id);
        u.deleted = true;
        u.phone = null;
        tokens.values().removeIf(v -> v == id);
        for (Long f : u.following) users.get(f).followers.remove(id);
        for (Long f : u.followers) users.get(f).following.remove(id);
        u.following.clear();
        u.followers.clear();
        for (FeedRec f : new ArrayList<>(feeds.values())) {
            if (f.userId == id) deleteFeed(f.id);
        }
    }

    // ---------------------------------------------------------------- follows, blacklist, reports

    public synchronized boolean follow(long myId, long userId) {
        if (myId == userId) throw new ApiError(PARAM_ERROR, "不能关注自己");
        UserRec me = user(myId);
        UserRec other = user(userId);
        if (me.following.remove(userId)) {
            other.followers.remove(myId);
            return false;
        }
        me.following.add(userId);
        other.followers.add(myId);
        return true;
    }

    public synchronized boolean checkFollow(long myId, long userId) {
        UserRec me = users.get(myId);
        return me != null && me.following.contains(userId);
    }

    /** Users that userId does not follow, newest accounts first, without userId itself. */
    public synchronized JSONObject recommendUsers(long userId, int pageNum, int pageSize, Long viewer) {
        UserRec me = user(userId);
        List<UserRec> list = new ArrayList<>();
        for (UserRec u : users.values()) {
            if (!u.deleted && u.id != userId && !me.following.contains(u.id)) list.add(u);
        }
        list.sort((a, b) -> Long.compare(b.id, a.id));
        return page(usersJson(list, viewer), pageNum, pageSize);
    }

    /** Whom userId follows, or who follows userId; the latest follow first. */
    public synchronized JSONObject followList(long userId, boolean followers, int pageNum, int pageSize, Long viewer) {
        UserRec me = user(userId);
        List<UserRec> list = new ArrayList<>();
        for (Long id : followers ? me.followers : me.following) list.add(users.get(id));
        Collections.reverse(list);
        return page(usersJson(list, viewer), pageNum, pageSize);
    }

    public synchronized boolean toggleBlacklist(long userId, long otherId) {
        UserRec me = user(userId);
        user(otherId);
        if (me.blacklist.remove(otherId)) return false;
        me.blacklist.add(otherId);
        return true;
    }

    /** myIsBlack: the other user blacklisted me; otherIsBlack: I blacklisted the other user. */
    public synchronized JSONObject checkBlacklist(long userId, long otherId) {
        JSONObject data = new JSONObject(true);
        data.put("myIsBlack", users.containsKey(otherId) && users.get(otherId).blacklist.contains(userId));
        data.put("otherIsBlack", users.containsKey(userId) && users.get(userId).blacklist.contains(otherId));
        return data;
    }

    public synchronized void report(Map<String, String> report) {
        reports.add(new HashMap<>(report));
    }

    /** The reports the user sent, as the app sent them (a read for the tests). */
    public synchronized List<Map<String, String>> reportsOf(String userId) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : reports) {
            if (userId.equals(r.get("userId"))) out.add(new HashMap<>(r));
        }
        return out;
    }

    public synchronized void feedback(Map<String, String> feedback) {
        feedbacks.add(new HashMap<>(feedback));
    }

    /** The feedback the user sent, as the app sent it. */
    public synchronized List<Map<String, String>> feedbacksOf(String userId) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> f : feedbacks) {
            if (userId.equals(f.get("userId"))) out.add(new HashMap<>(f));
        }
        return out;
    }

    public synchronized void notLikeMedia(long userId, long mediaId) {
        user(userId).notLikedMedia.add(mediaId);
    }

    public synchronized void notInterestedFeed(long userId, long feedId) {
        user(userId).notInterestedFeeds.add(feedId);
    }

    // ---------------------------------------------------------------- feeds

    private FeedRec feed(long id) {
        FeedRec f = feeds.get(id);
        if (f == null) throw new ApiError(NOT_FOUND, "帖子不存在或已删除");
        return f;
    }

    /** "user": the feeds of userId; "bubble": userId's own feeds and those of the users userId follows. Newest first. */
    public synchronized JSONObject getFeeds(long userId, String type, int pageNum, int pageSize, Long viewer) {
        Predicate<FeedRec> keep;
        if ("user".equals(type)) {
            keep = f -> f.userId == userId;
        } else if ("bubble".equals(type)) {
            UserRec me = user(userId);
            keep = f -> f.userId == userId || me.following.contains(f.userId);
        } else {
            throw new ApiError(PARAM_ERROR, "参数错误：type");
        }
        List<FeedRec> list = new ArrayList<>();
        for (FeedRec f : feeds.values()) {
            if (keep.test(f)) list.add(f);
        }
        list.sort((a, b) -> Long.compare(b.id, a.id));
        JSONArray out = new JSONArray();
        for (FeedRec f : list) out.add(feedJson(f, viewer));
        return page(out, pageNum, pageSize);
    }

    public synchronized JSONObject fetchFeed(long feedId, Long viewer) {
        return feedJson(feed(feedId), viewer);
    }

    /** The feed as the app's Feed bean, for the viewer (its likes and follow state). */
    public synchronized JSONObject feedJson(long feedId, Long viewer) {
        return feedJson(feed(feedId), viewer);
    }

    public synchronized JSONObject publishFeed(long userId, String text, String mediasStr,
                                               boolean anonymous, boolean hiddenGps, Long viewer) {
        user(userId);
        JSONArray medias;
        try {
            medias = JSON.parseArray(mediasStr);
        } catch (RuntimeException e) {
            throw new ApiError(PARAM_ERROR, "参数错误：mediasStr");
        }
        if (medias == null || medias.isEmpty()) throw new ApiError(PARAM_ERROR, "请选择要发布的图片或视频");
        FeedRec f = new FeedRec();
        f.id = newId();
        f.userId = userId;
        f.text = text == null ? "" : text;
        f.createTime = System.currentTimeMillis();
        f.anonymous = anonymous;
        f.hiddenGps = hiddenGps;
        boolean hasMatched = false;
        for (Object o : medias) {
            JSONObject sent = (JSONObject) o;
            JSONObject m = new JSONObject(true);
            m.put("id", newId());
            m.put("userId", userId);
            m.put("feedId", f.id);
            for (String field : MEDIA_FIELDS) {
                if (sent.containsKey(field)) m.put(field, sent.get(field));
            }
            hasMatched |= m.getBooleanValue("matched");
            f.media.add(m);
        }
        f.longitude = f.media.get(0).getFloatValue("longitude");
        f.latitude = f.media.get(0).getFloatValue("latitude");
        feeds.put(f.id, f);
        JSONObject data = new JSONObject(true);
        data.put("feed", feedJson(f, viewer));
        data.put("hasMatched", hasMatched);
        return data;
    }

    /** The feed with its media, likes, comments and replies. */
    public synchronized void deleteFeed(long feedId) {
        feed(feedId);
        feeds.remove(feedId);
        comments.values().removeIf(c -> c.feedId == feedId);
        replies.values().removeIf(r -> r.feedId == feedId);
    }

    public synchronized boolean toggleAnonymous(long feedId) {
        FeedRec f = feed(feedId);
        f.anonymous = !f.anonymous;
        return f.anonymous;
    }

    public synchronized boolean toggleHidden(long feedId) {
        FeedRec f = feed(feedId);
        f.hiddenGps = !f.hiddenGps;
        return f.hiddenGps;
    }

    public synchronized boolean toggleLike(long userId, long feedId) {
        user(userId);
        FeedRec f = feed(feedId);
        if (f.likes.remove(userId)) return false;
        f.likes.add(userId);
        return true;
    }

    /**
     * Media of the feeds whose first media lies inside the bounds, newest first; without hidden-place
     * feeds, media placed by hand (matched: they wait for a review), and what the user marked as not
     * interesting.
     */
    public synchronized JSONObject nearbyMedia(double bLat, double tLat, double lLng, double rLng,
                                               long userId, int pageNum, int pageSize) {
        UserRec me = user(userId);
        List<FeedRec> list = new ArrayList<>(feeds.values());
        list.sort((a, b) -> Long.compare(b.id, a.id));
        JSONArray out = new JSONArray();
        for (FeedRec f : list) {
            if (f.hiddenGps || me.notInterestedFeeds.contains(f.id)) continue;
            for (JSONObject m : f.media) {
                double lat = m.getDoubleValue("latitude");
                double lng = m.getDoubleValue("longitude");
                if (m.getBooleanValue("matched") || me.notLikedMedia.contains(m.getLongValue("id"))) continue;
                if (lat >= bLat && lat <= tLat && lng >= lLng && lng <= rLng) out.add(m.clone());
            }
        }
        return page(out, pageNum, pageSize);
    }

    // ---------------------------------------------------------------- comments

    /** Comments of the feed, newest first, each with its user and its replies (newest first). */
    public synchronized JSONObject commentList(long feedId, int pageNum, int pageSize, Long viewer) {
        feed(feedId);
        List<CommentRec> list = new ArrayList<>();
        for (CommentRec c : comments.values()) {
            if (c.feedId == feedId) list.add(c);
        }
        list.sort((a, b) -> Long.compare(b.id, a.id));
        JSONArray out = new JSONArray();
        for (CommentRec c : list) out.add(commentJson(c, viewer));
        return page(out, pageNum, pageSize);
    }

    public synchronized JSONObject addComment(long userId, long feedId, String text, Long viewer) {
        user(userId);
        feed(feedId);
        CommentRec c = new CommentRec();
        c.id = newId();
        c.feedId = feedId;
        c.userId = userId;
        c.text = text == null ? "" : text;
        c.createTime = System.currentTimeMillis();
        comments.put(c.id, c);
        return commentJson(c, viewer);
    }

    /** Removes the comment and its replies; answers how many were removed. */
    public synchronized int deleteComment(long id) {
        if (comments.remove(id) == null) throw new ApiError(NOT_FOUND, "评论不存在或已删除");
        int n = 1;
        for (ReplyRec r : new ArrayList<>(replies.values())) {
            if (r.commentId == id) {
                replies.remove(r.id);
                n++;
            }
        }
        return n;
    }

    public synchronized JSONObject addReply(long userId, long feedId, long commentId, long toUserId,
                                            String text, Long viewer) {
        user(userId);
        CommentRec c = comments.get(commentId);
        if (c == null) throw new ApiError(NOT_FOUND, "评论不存在或已删除");
        ReplyRec r = new ReplyRec();
        r.id = newId();
        r.commentId = commentId;
        r.feedId = feedId == 0 ? c.feedId : feedId;
        r.userId = userId;
        r.toUserId = toUserId;
        r.text = text == null ? "" : text;
        r.createTime = System.currentTimeMillis();
        replies.put(r.id, r);
        return replyJson(r, viewer);
    }

    public synchronized int deleteReply(long id) {
        if (replies.remove(id) == null) throw new ApiError(NOT_FOUND, "回复不存在或已删除");
        return 1;
    }

    // ---------------------------------------------------------------- chats and messages

    private ChatRec chatOf(long a, long b, boolean create) {
        for (ChatRec c : chats.values()) {
            if ((c.fromId == a && c.toId == b) || (c.fromId == b && c.toId == a)) return c;
        }
        if (!create) return null;
        ChatRec c = new ChatRec();
        c.id = newId();
        c.fromId = a;
        c.toId = b;
        chats.put(c.id, c);
        return c;
    }

    /** One chat per pair of users, made on first use. */
    public synchronized String chatId(long fromId, long toId) {
        user(fromId);
        user(toId);
        return String.valueOf(chatOf(fromId, toId, true).id);
    }

    private boolean visible(MsgRec m, long userId) {
        if (m.fromId != userId && m.toId != userId) return false;
        if (m.deletedBy.contains(userId)) return false;
        if (m.refuserId == userId) return false;
        ChatRec c = chats.get(m.chatId);
        return m.id > c.clearedUpTo.getOrDefault(userId, 0L);
    }

    /** The user's chats with their other user and last message, latest activity first. */
    public synchronized JSONObject chatList(long userId, int pageNum, int pageSize) {
        user(userId);
        List<ChatRec> list = new ArrayList<>();
        Map<Long, MsgRec> last = new HashMap<>();
        for (ChatRec c : chats.values()) {
            if ((c.fromId != userId && c.toId != userId) || c.deletedBy.contains(userId)) continue;
            list.add(c);
            for (MsgRec m : msgs) {
                if (m.chatId == c.id && visible(m, userId)) last.put(c.id, m);
            }
        }
        list.sort((a, b) -> Long.compare(last.containsKey(b.id) ? last.get(b.id).id : b.id,
                last.containsKey(a.id) ? last.get(a.id).id : a.id));
        JSONArray out = new JSONArray();
        for (ChatRec c : list) {
            JSONObject chat = new JSONObject(true);
            chat.put("id", String.valueOf(c.id));
            chat.put("fromUser", userJson(users.get(c.fromId), userId));
            chat.put("toUser", userJson(users.get(c.toId), userId));
            MsgRec m = last.get(c.id);
            if (m != null) chat.put("msg", msgJson(m, userId));
            long other = c.fromId == userId ? c.toId : c.fromId;
            chat.put("user", userJson(users.get(other), userId));
            chat.put("bothBlack", users.get(userId).blacklist.contains(other)
                    && users.get(other).blacklist.contains(userId));
            out.add(chat);
        }
        return page(out, pageNum, pageSize);
    }

    /** The chat leaves the user's list, with its messages so far, until a new message comes. */
    public synchronized void deleteChat(long chatId, long userId) {
        ChatRec c = chats.get(chatId);
        if (c == null) throw new ApiError(NOT_FOUND, "会话不存在");
        c.deletedBy.add(userId);
        c.clearedUpTo.put(userId, nextId - 1);
    }

    /** Messages between fromId and toId that userId sees, newest first. */
    public synchronized JSONObject msgList(long fromId, long toId, long userId, int pageNum, int pageSize) {
        ChatRec c = chatOf(fromId, toId, false);
        JSONArray out = new JSONArray();
        if (c != null) {
            for (int i = msgs.size() - 1; i >= 0; i--) {
                MsgRec m = msgs.get(i);
                if (m.chatId == c.id && visible(m, userId)) out.add(msgJson(m, userId));
            }
        }
        return page(out, pageNum, pageSize);
    }

    /**
     * Stores the message (a message sent again with the same uuid is kept once). When the receiver
     * has blacklisted the sender the message is kept for the sender only, marked with the receiver
     * as refuser, and the answer is a refusal.
     */
    public synchronized JSONObject sendMsg(Map<String, String> p, long fromId, long toId) {
        UserRec from = user(fromId);
        UserRec to = user(toId);
        ChatRec c = chatOf(fromId, toId, true);
        String uuid = p.get("uuid");
        MsgRec m = null;
        for (MsgRec old : msgs) {
            if (uuid != null && uuid.equals(old.uuid)) m = old;
        }
        if (m == null) {
            m = new MsgRec();
            m.id = newId();
            m.chatId = c.id;
            m.fromId = fromId;
            m.toId = toId;
            m.uuid = uuid == null ? UUID.randomUUID().toString() : uuid;
            m.content = p.getOrDefault("content", "");
            m.type = p.containsKey("type") ? Integer.parseInt(p.get("type")) : 0;
            m.url = p.get("url");
            m.width = p.containsKey("width") ? Integer.parseInt(p.get("width")) : 0;
            m.height = p.containsKey("height") ? Integer.parseInt(p.get("height")) : 0;
            m.sentTime = p.containsKey("sentTime") ? Long.parseLong(p.get("sentTime")) : System.currentTimeMillis();
            m.refuserId = to.blacklist.contains(fromId) ? toId : 0;
            msgs.add(m);
            c.deletedBy.remove(fromId);
            if (m.refuserId == 0) c.deletedBy.remove(toId);
        }
        if (m.refuserId != 0) throw new ApiError(REFUSED, "消息已发出，但被对方拒收了");
        return msgJson(m, from.id);
    }

    /** The message disappears for that user only. */
    public synchronized void deleteMsg(String uuid, long userId) {
        for (MsgRec m : msgs) {
            if (m.uuid.equals(uuid)) {
                m.deletedBy.add(userId);
                return;
            }
        }
        throw new ApiError(NOT_FOUND, "消息不存在");
    }

    // ---------------------------------------------------------------- app version

    public synchronized void setVersion(int code, String name, String info, String url) {
        JSONObject v = new JSONObject(true);
        v.put("id", version == null ? 1 : version.getIntValue("id") + 1);
        v.put("name", name);
        v.put("code", code);
        v.put("url", url);
        v.put("info", info);
        version = v;
    }

    /** hasNew: whether the kept version's code is higher than the app's. */
    public synchronized JSONObject checkUpdate(int code) {
        JSONObject data = new JSONObject(true);
        boolean hasNew = version != null && version.getIntValue("code") > code;
        data.put("hasNew", hasNew);
        if (version != null) data.put("version", version.clone());
        return data;
    }

    // ---------------------------------------------------------------- views

    private static JSONObject page(JSONArray all, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * pageSize);
        JSONArray record = new JSONArray();
        for (int i = from; i < Math.min(all.size(), from + pageSize); i++) record.add(all.get(i));
        JSONObject page = new JSONObject(true);
        page.put("pageNum", pageNum);
        page.put("pageSize", pageSize);
        page.put("total", all.size());
        page.put("record", record);
        return page;
    }

    private JSONArray usersJson(List<UserRec> list, Long viewer) {
        JSONArray out = new JSONArray();
        for (UserRec u : list) out.add(userJson(u, viewer));
        return out;
    }

    /** A user as the app's User bean; the phone only for the user itself. */
    private JSONObject userJson(UserRec u, Long viewer) {
        if (u == null) return null;
        JSONObject j = new JSONObject(true);
        j.put("id", String.valueOf(u.id));
        j.put("accountId", u.accountId);
        j.put("name", u.name);
        if (viewer != null && viewer == u.id) j.put("phone", u.phone);
        // Whether a password is set, masked, only for the user itself.
        if (viewer != null && viewer == u.id && u.pwd != null) j.put("password", "******");
        j.put("areaCode", u.areaCode);
        j.put("avatar", u.avatar);
        j.put("description", u.description);
        int feedCount = 0;
        for (FeedRec f : feeds.values()) {
            if (f.userId == u.id) feedCount++;
        }
        j.put("feedCount", feedCount);
        j.put("followCount", u.following.size());
        j.put("followerCount", u.followers.size());
        j.put("followTagCount", 0);
        j.put("followed", viewer != null && users.containsKey(viewer) && users.get(viewer).following.contains(u.id));
        j.put("gender", u.gender);
        j.put("genderDesc", u.genderDesc);
        j.put("city", u.city);
        j.put("school", u.school);
        j.put("birthday", u.birthday);
        return j;
    }

    private JSONObject feedJson(FeedRec f, Long viewer) {
        JSONObject j = new JSONObject(true);
        j.put("id", String.valueOf(f.id));
        j.put("longitude", f.longitude);
        j.put("latitude", f.latitude);
        j.put("createTime", f.createTime);
        j.put("text", f.text);
        j.put("textOrigin", f.text);
        j.put("user", userJson(users.get(f.userId), viewer));
        j.put("anonymous", f.anonymous);
        j.put("hiddenGps", f.hiddenGps);
        JSONArray media = new JSONArray();
        for (JSONObject m : f.media) media.add(m.clone());
        j.put("mediaList", media);
        int commentCount = 0;
        for (CommentRec c : comments.values()) {
            if (c.feedId == f.id) commentCount++;
        }
        for (ReplyRec r : replies.values()) {
            if (r.feedId == f.id) commentCount++;
        }
        JSONObject ugc = new JSONObject(true);
        ugc.put("likeCount", f.likes.size());
        ugc.put("commentCount", commentCount);
        ugc.put("shareCount", 0);
        ugc.put("hasLiked", viewer != null && f.likes.contains(viewer));
        j.put("ugc", ugc);
        return j;
    }

    private JSONObject commentJson(CommentRec c, Long viewer) {
        JSONObject j = new JSONObject(true);
        j.put("id", String.valueOf(c.id));
        j.put("feedId", String.valueOf(c.feedId));
        j.put("text", c.text);
        j.put("createTime", c.createTime);
        j.put("user", userJson(users.get(c.userId), viewer));
        List<ReplyRec> list = new ArrayList<>();
        for (ReplyRec r : replies.values()) {
            if (r.commentId == c.id) list.add(r);
        }
        list.sort((a, b) -> Long.compare(b.id, a.id));
        JSONArray out = new JSONArray();
        for (ReplyRec r : list) out.add(replyJson(r, viewer));
        j.put("commentReplyList", out);
        return j;
    }

    private JSONObject replyJson(ReplyRec r, Long viewer) {
        JSONObject j = new JSONObject(true);
        j.put("id", String.valueOf(r.id));
        j.put("commentId", String.valueOf(r.commentId));
        j.put("feedId", String.valueOf(r.feedId));
        j.put("userId", String.valueOf(r.userId));
        j.put("toUserId", String.valueOf(r.toUserId));
        j.put("createTime", r.createTime);
        j.put("text", r.text);
        j.put("user", userJson(users.get(r.userId), viewer));
        if (r.toUserId > 0) j.put("toUser", userJson(users.get(r.toUserId), viewer));
        return j;
    }

    private JSONObject msgJson(MsgRec m, Long viewer) {
        JSONObject j = new JSONObject(true);
        UserRec from = users.get(m.fromId);
        j.put("id", String.valueOf(m.id));
        j.put("fromId", String.valueOf(m.fromId));
        j.put("toId", String.valueOf(m.toId));
        j.put("chatId", String.valueOf(m.chatId));
        j.put("fromUser", userJson(from, viewer));
        j.put("fromName", from.name);
        j.put("uuid", m.uuid);
        j.put("refuserId", String.valueOf(m.refuserId));
        j.put("content", m.content);
        j.put("type", m.type);
        j.put("url", m.url);
        j.put("sentTime", m.sentTime);
        if (m.url != null) {
            JSONObject media = new JSONObject(true);
            media.put("type", 0);
            media.put("url", m.url);
            media.put("width", m.width);
            media.put("height", m.height);
            j.put("media", media);
        }
        return j;
    }
}
