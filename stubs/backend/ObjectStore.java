// Stand-in for the app's server: an object store speaking the part of the OSS protocol the Aliyun
// OSS Android SDK uses for the app's uploads (path-style), with the credential (STS) endpoint, and
// serving the stored files back to Glide and ExoPlayer.
package backend;

import com.alibaba.fastjson.JSONObject;
import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaders;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpServerCodec;
import io.netty.handler.codec.http.HttpUtil;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Objects live in memory under "bucket/key". Answers carry x-oss-request-id, ETag and
 * x-oss-hash-crc64ecma (CRC-64/XZ of the data, which the SDK compares when CRC checks are on), with
 * header names in the exact case the SDK looks them up (hence Netty, which keeps it). Signatures
 * are not checked.
 */
public class ObjectStore {

    static class StoredObject {
        final byte[] data;
        final String etag;
        final long lastModified = System.currentTimeMillis();

        StoredObject(byte[] data) {
            this.data = data;
            this.etag = md5Hex(data);
        }
    }

    static class Upload {
        final String bucket;
        final String key;
        final TreeMap<Integer, StoredObject> parts = new TreeMap<>();

        Upload(String bucket, String key) {
            this.bucket = bucket;
            this.key = key;
        }
    }

    /** What one request is answered with. */
    private static class Answer {
        HttpResponseStatus status = HttpResponseStatus.OK;
        final Map<String, String> headers = new TreeMap<>();
        byte[] body = new byte[0];
        int offset;
        int length;
        /** Content-Length when it differs from the body sent (HEAD). */
        long declaredLength = -1;
    }

    private static final long[] CRC_TABLE = new long[256];

    static {
        for (int n = 0; n < 256; n++) {
            long crc = n;
            for (int k = 0; k < 8; k++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
            CRC_TABLE[n] = crc;
        }
    }

    private final Map<String, StoredObject> objects = new ConcurrentHashMap<>();
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final EventLoopGroup boss = new NioEventLoopGroup(1);
    private final EventLoopGroup workers = new NioEventLoopGroup(4);
    private final Channel channel;

    /** Port 0 picks a free port. */
    public ObjectStore(int port) {
        channel = new ServerBootstrap()
                .group(boss, workers)
                .channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new HttpServerCodec(), new HttpObjectAggregator(512 * 1024 * 1024),
                                new SimpleChannelInboundHandler<FullHttpRequest>() {
                                    @Override
                                    protected void channelRead0(ChannelHandlerContext ctx, FullHttpRequest req) {
                                        respond(ctx, req);
                                    }
                                });
                    }
                })
                .bind(InetAddress.getLoopbackAddress(), port)
                .syncUninterruptibly()
                .channel();
    }

    public int port() {
        return ((java.net.InetSocketAddress) channel.localAddress()).getPort();
    }

    public void stop() {
        channel.close().syncUninterruptibly();
        boss.shutdownGracefully(0, 1, TimeUnit.SECONDS);
        workers.shutdownGracefully(0, 1, TimeUnit.SECONDS);
    }

    /** The stored bytes of bucket/key, or null. */
    public byte[] get(String bucket, String key) {
        StoredObject o = objects.get(bucket + "/" + key);
        return o == null ? null : o.data;
    }

    public void put(String bucket, String key, byte[] data) {
        objects.put(bucket + "/" + key, new StoredObject(data));
    }

    /** CRC-64/XZ (ECMA-182 polynomial, reflected, initial and final value all ones). */
    static long crc64(byte[] data) {
        long crc = -1L;
        for (byte b : data) crc = CRC_TABLE[(int) ((crc ^ b) & 0xff)] ^ (crc >>> 8);
        return ~crc;
    }

    static String md5Hex(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String contentType(String key) {
        String k = key.toLowerCase(Locale.ROOT);
        String ext = k.contains(".") ? k.substring(k.lastIndexOf('.') + 1) : "";
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            case "mp4":
                return "video/mp4";
            case "3gp":
                return "video/3gpp";
            case "webm":
                return "video/webm";
            case "apk":
                return "application/vnd.android.package-archive";
            default:
                return "application/octet-stream";
        }
    }

    private static String httpDate(long time) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(time));
    }

    private static String isoDate(long time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(time));
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02X", x));
        return sb.toString();
    }

    // ---------------------------------------------------------------- requests

    private void respond(ChannelHandlerContext ctx, FullHttpRequest req) {
        Answer a = new Answer();
        a.headers.put("x-oss-request-id", randomHex(12));
        a.headers.put("Server", "AliyunOSS");
        a.headers.put("Date", httpDate(System.currentTimeMillis()));
        try {
            answer(req, a);
        } catch (RuntimeException e) {
            e.printStackTrace();
            error(req, a, HttpResponseStatus.INTERNAL_SERVER_ERROR, "InternalError", "服务器错误");
        }
        FullHttpResponse resp = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, a.status,
                Unpooled.wrappedBuffer(a.body, a.offset, a.length));
        HttpHeaders h = resp.headers();
        for (Map.Entry<String, String> e : a.headers.entrySet()) h.set(e.getKey(), e.getValue());
        h.set("Content-Length", String.valueOf(a.declaredLength >= 0 ? a.declaredLength : a.length));
        boolean keepAlive = HttpUtil.isKeepAlive(req);
        if (keepAlive) h.set("Connection", "keep-alive");
        if (keepAlive) {
            ctx.writeAndFlush(resp);
        } else {
            ctx.writeAndFlush(resp).addListener(ChannelFutureListener.CLOSE);
        }
    }

    private void answer(FullHttpRequest req, Answer a) {
        QueryStringDecoder uri = new QueryStringDecoder(req.uri(), StandardCharsets.UTF_8);
        String path = uri.path();
        Map<String, List<String>> q = uri.parameters();
        String method = req.method().name();
        if (path.equals("/sts")) {
            sts(a);
            return;
        }
        String[] parts = path.length() > 1 ? path.substring(1).split("/", 2) : new String[0];
        // Only path-style "/bucket/key" requests are served, and any bucket name is accepted. Real
        // OSS answers NoSuchBucket for a bucket that does not exist, and it serves requests on the
        // bucket itself, such as listing objects; here those get 400 InvalidArgument.
        if (parts.length < 2 || parts[1].isEmpty()) {
            error(req, a, HttpResponseStatus.BAD_REQUEST, "InvalidArgument", "不支持的请求");
            return;
        }
        String bucket = parts[0];
        String key = parts[1];
        String uploadId = q.containsKey("uploadId") ? q.get("uploadId").get(0) : null;
        byte[] content = new byte[req.content().readableBytes()];
        req.content().readBytes(content);
        if (method.equals("PUT") && uploadId != null) {
            Upload upload = uploads.get(uploadId);
            if (upload == null) {
                error(req, a, HttpResponseStatus.NOT_FOUND, "NoSuchUpload", "上传不存在");
                return;
            }
            StoredObject part = new StoredObject(content);
            upload.parts.put(Integer.parseInt(q.get("partNumber").get(0)), part);
            stored(a, part);
        } else if (method.equals("PUT")) {
            // The stored object keeps only the body bytes. The upload's Content-Type and
            // x-oss-meta-* headers are ignored, whereas real OSS keeps both and returns them on
            // download.
            StoredObject o = new StoredObject(content);
            objects.put(bucket + "/" + key, o);
            stored(a, o);
        } else if (method.equals("POST") && q.containsKey("uploads")) {
            String id = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
            uploads.put(id, new Upload(bucket, key));
            xml(a, "<InitiateMultipartUploadResult><Bucket>" + esc(bucket) + "</Bucket><Key>" + esc(key)
                    + "</Key><UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>");
        } else if (method.equals("POST") && uploadId != null) {
            complete(req, a, bucket, key, uploadId, new String(content, StandardCharsets.UTF_8));
        } else if (method.equals("GET") && uploadId != null) {
            listParts(req, a, uploadId);
        } else if (method.equals("DELETE") && uploadId != null) {
            // This answers 204 even when the upload id is unknown. Real OSS answers 404
            // NoSuchUpload.
            uploads.remove(uploadId);
            a.status = HttpResponseStatus.NO_CONTENT;
        } else if (method.equals("GET") || method.equals("HEAD")) {
            download(req, a, bucket, key, method.equals("HEAD"));
        } else {
            // DELETE without an uploadId lands here, so deleting an object gets 405 and the object
            // stays. Real OSS DeleteObject removes it.
            error(req, a, HttpResponseStatus.METHOD_NOT_ALLOWED, "MethodNotAllowed", "不支持的请求");
        }
    }

    /** Temporary keys as OSSAuthCredentialsProvider reads them, valid for an hour. */
    private void sts(Answer a) {
        JSONObject sts = new JSONObject(true);
        sts.put("StatusCode", 200);
        sts.put("AccessKeyId", "STS." + randomHex(8));
        sts.put("AccessKeySecret", randomHex(16));
        sts.put("SecurityToken", randomHex(32));
        sts.put("Expiration", isoDate(System.currentTimeMillis() + 3600 * 1000L));
        a.headers.put("Content-Type", "application/json; charset=utf-8");
        body(a, sts.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** Joins the parts the request lists, in its order, into the object. */
    private void complete(FullHttpRequest req, Answer a, String bucket, String key, String uploadId, String xml) {
        Upload upload = uploads.get(uploadId);
        if (upload == null) {
            error(req, a, HttpResponseStatus.NOT_FOUND, "NoSuchUpload", "上传不存在");
            return;
        }
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        Matcher m = Pattern.compile("<PartNumber>\\s*(\\d+)\\s*</PartNumber>").matcher(xml);
        // Parts are joined in whatever order the request lists them, with no check on size. Real
        // OSS rejects part numbers that are not ascending (InvalidPartOrder) and non-final parts
        // under its minimum size (EntityTooSmall).
        while (m.find()) {
            StoredObject part = upload.parts.get(Integer.parseInt(m.group(1)));
            if (part == null) {
                error(req, a, HttpResponseStatus.BAD_REQUEST, "InvalidPart", "分片不存在");
                return;
            }
            all.write(part.data, 0, part.data.length);
        }
        uploads.remove(uploadId);
        // The completed object's ETag is the MD5 of the whole joined content. Real OSS gives a
        // multipart object an ETag that is not a plain content MD5.
        StoredObject o = new StoredObject(all.toByteArray());
        objects.put(bucket + "/" + key, o);
        a.headers.put("ETag", "\"" + o.etag + "\"");
        a.headers.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(o.data)));
        String location = "http://" + req.headers().get("Host") + "/" + bucket + "/" + key;
        xml(a, "<CompleteMultipartUploadResult><Location>" + esc(location) + "</Location><Bucket>" + esc(bucket)
                + "</Bucket><Key>" + esc(key) + "</Key><ETag>\"" + o.etag + "\"</ETag></CompleteMultipartUploadResult>");
    }

    private void listParts(FullHttpRequest req, Answer a, String uploadId) {
        Upload upload = uploads.get(uploadId);
        if (upload == null) {
            error(req, a, HttpResponseStatus.NOT_FOUND, "NoSuchUpload", "上传不存在");
            return;
        }
        // MaxParts is fixed at 1000 and IsTruncated is always false. Every part is listed in one
        // answer, and any max-parts or part-number-marker query is ignored, unlike real OSS, which
        // pages the list.
        StringBuilder sb = new StringBuilder("<ListPartsResult><Bucket>" + esc(upload.bucket) + "</Bucket><Key>"
                + esc(upload.key) + "</Key><UploadId>" + uploadId + "</UploadId><PartNumberMarker>0</PartNumberMarker>"
                + "<NextPartNumberMarker>" + (upload.parts.isEmpty() ? 0 : upload.parts.lastKey())
                + "</NextPartNumberMarker><MaxParts>1000</MaxParts><IsTruncated>false</IsTruncated>");
        for (Map.Entry<Integer, StoredObject> e : upload.parts.entrySet()) {
            sb.append("<Part><PartNumber>").append(e.getKey()).append("</PartNumber><LastModified>")
                    .append(isoDate(e.getValue().lastModified)).append("</LastModified><ETag>\"")
                    .append(e.getValue().etag).append("\"</ETag><Size>").append(e.getValue().data.length)
                    .append("</Size></Part>");
        }
        xml(a, sb.append("</ListPartsResult>").toString());
    }

    /** The object, or the asked byte range of it (206), so players can seek. */
    private void download(FullHttpRequest req, Answer a, String bucket, String key, boolean head) {
        StoredObject o = objects.get(bucket + "/" + key);
        if (o == null) {
            error(req, a, HttpResponseStatus.NOT_FOUND, "NoSuchKey", "文件不存在");
            return;
        }
        int total = o.data.length;
        int start = 0;
        int end = total - 1;
        String range = req.headers().get("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            if (m.group(1).isEmpty()) {
                start = (int) Math.max(0, total - Long.parseLong(m.group(2)));
            } else {
                start = (int) Math.min(Long.parseLong(m.group(1)), Integer.MAX_VALUE);
                if (!m.group(2).isEmpty()) end = (int) Math.min(Long.parseLong(m.group(2)), total - 1);
            }
            if (start >= total || start > end) {
                a.headers.put("Content-Range", "bytes */" + total);
                error(req, a, HttpResponseStatus.REQUESTED_RANGE_NOT_SATISFIABLE, "InvalidRange", "请求的范围无效");
                return;
            }
            a.status = HttpResponseStatus.PARTIAL_CONTENT;
            a.headers.put("Content-Range", "bytes " + start + "-" + end + "/" + total);
        }
        // Content-Type is guessed from the key's extension at download time, not taken from what
        // was sent on upload. Real OSS returns the type stored with the object.
        a.headers.put("Content-Type", contentType(key));
        a.headers.put("Accept-Ranges", "bytes");
        a.headers.put("ETag", "\"" + o.etag + "\"");
        a.headers.put("Last-Modified", httpDate(o.lastModified));
        a.headers.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(o.data)));
        if (head) {
            a.declaredLength = end - start + 1;
        } else {
            a.body = o.data;
            a.offset = start;
            a.length = end - start + 1;
        }
    }

    private void stored(Answer a, StoredObject o) {
        byte[] md5 = new byte[16];
        for (int i = 0; i < 16; i++) md5[i] = (byte) Integer.parseInt(o.etag.substring(2 * i, 2 * i + 2), 16);
        a.headers.put("ETag", "\"" + o.etag + "\"");
        a.headers.put("Content-MD5", Base64.getEncoder().encodeToString(md5));
        a.headers.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(o.data)));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void body(Answer a, byte[] bytes) {
        a.body = bytes;
        a.offset = 0;
        a.length = bytes.length;
    }

    private static void xml(Answer a, String xml) {
        a.headers.put("Content-Type", "application/xml");
        body(a, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml).getBytes(StandardCharsets.UTF_8));
    }

    /** An OSS error document, which the SDK turns into a ServiceException (no body for HEAD). */
    private static void error(FullHttpRequest req, Answer a, HttpResponseStatus status, String code, String message) {
        a.status = status;
        if (req.method().name().equals("HEAD")) return;
        xml(a, "<Error><Code>" + code + "</Code><Message>" + esc(message) + "</Message><RequestId>"
                + a.headers.get("x-oss-request-id") + "</RequestId><HostId>"
                + esc(String.valueOf(req.headers().get("Host"))) + "</HostId></Error>");
    }
}
