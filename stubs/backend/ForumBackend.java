// Stand-in for the forum backend and Qiniu's upload server, which can't be had here: one local
// HTTP server on 127.0.0.1:18964, where R.string.host and R.string.qiniu_upload_host point. It logs
// third-party accounts in against users.json beside this file, gives the IM account and the app
// config from it, signs Qiniu upload tokens (AK:SIGN:policy, HMAC-SHA1), takes Qiniu form uploads,
// serves the stored files back and signs private download URLs. Run alone: ForumBackend.main.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ForumBackend {
    public static final int PORT = 18964;
    private static final String BASE = "http://127.0.0.1:" + PORT;
    private static final String ACCESS_KEY = "local-access-key";
    private static final byte[] SECRET_KEY = "local-secret-key".getBytes(UTF_8);
    private static HttpServer server;

    private final JSONObject data;
    /** Uploaded files by "bucket/key". */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private ForumBackend(JSONObject data) {
        this.data = data;
    }

    public static synchronized void start() throws IOException {
        if (server == null) {
            JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/backend/users.json")), UTF_8));
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            } catch (BindException e) {
                return; // served already, from another class loader (Robolectric sandbox) of this JVM
            }
            server.createContext("/", new ForumBackend(data)::handle);
            server.start();
        }
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("forum backend and Qiniu upload stand-in on " + BASE);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            query.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        long now = System.currentTimeMillis() / 1000;
        Object answer;
        switch (path) {
            case "/user/third-login":
                answer = thirdLogin(JSON.parseObject(new String(body, UTF_8)));
                break;
            case "/user/logout":
                answer = entity(0, "已退出登录", null);
                break;
            case "/user/im-account":
                JSONObject user = findUser(known -> known.getString("user_id").equals(query.get("uid")));
                answer = user == null ? entity(1, "用户不存在", null) : entity(0, "", user.getString("im_account"));
                break;
            case "/app/config":
                answer = entity(0, "", data.getJSONObject("config"));
                break;
            case "/upload/token":
                String bucket = "1".equals(query.get("space")) ? "public" : "private";
                JSONObject policy = new JSONObject();
                policy.put("scope", bucket);
                policy.put("deadline", now + 3600);
                String encoded = Base64.getUrlEncoder().encodeToString(policy.toJSONString().getBytes(UTF_8));
                String token = sign(encoded) + ":" + encoded;
                JSONObject info = new JSONObject();
                info.put("domain", BASE + "/" + bucket);
                info.put("keyType", 1);
                info.put("imageToken", token);
                info.put("videoToken", token);
                answer = entity(0, "", info);
                break;
            case "/upload/private-urls":
                List<String> urls = new ArrayList<>();
                for (Object key : JSON.parseObject(new String(body, UTF_8)).getJSONArray("keys")) {
                    String url = BASE + "/private/" + key + "?e=" + (now + 3600);
                    urls.add(url + "&token=" + sign(url));
                }
                JSONObject signed = new JSONObject();
                signed.put("urls", urls);
                answer = entity(0, "", signed);
                break;
            case "/":
                upload(exchange, body, now);
                return;
            default:
                serveFile(exchange, path, query, now);
                return;
        }
        send(exchange, 200, JSON.toJSONString(answer).getBytes(UTF_8));
    }

    /** A known account with a phone logs in; others must bind a phone first (ret 1008). */
    private JSONObject thirdLogin(JSONObject request) {
        JSONObject user = findUser(known -> known.getString("type").equals(request.getString("thirdPartyType"))
                && known.getString("openId").equals(request.getString("openId")));
        JSONObject userData = new JSONObject();
        if (user == null) {
            userData.put("nickname", request.getString("nickname"));
            return entity(1008, "请先绑定手机号", userData);
        }
        userData.put("user_id", user.getIntValue("user_id"));
        userData.put("nickname", user.getString("nickname"));
        return user.getString("phone").isEmpty() ? entity(1008, "请先绑定手机号", userData) : entity(0, "登录成功", userData);
    }

    private JSONObject findUser(Predicate<JSONObject> matches) {
        for (Object item : data.getJSONArray("users")) {
            if (matches.test((JSONObject) item)) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    /** Qiniu's form upload: multipart fields token, key (optional) and file. */
    private void upload(HttpExchange exchange, byte[] body, long now) throws IOException {
        Map<String, byte[]> fields = new HashMap<>();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, Math.max(split, 0)));
            if (split >= 0 && name.find()) {
                fields.put(name.group(1), part.substring(split + 4, part.length() - 2).getBytes(ISO_8859_1));
            }
        }
        String token = fields.containsKey("token") ? new String(fields.get("token"), UTF_8) : "";
        String encodedPolicy = token.substring(token.lastIndexOf(':') + 1);
        JSONObject policy = token.equals(sign(encodedPolicy) + ":" + encodedPolicy) ? JSON.parseObject(new String(Base64.getUrlDecoder().decode(encodedPolicy), UTF_8)) : null;
        if (policy == null || policy.getLongValue("deadline") < now || !fields.containsKey("file")) {
            send(exchange, 401, "{\"error\":\"bad token or no file\"}".getBytes(UTF_8));
            return;
        }
        // Without a key field the file is stored under a random UUID; Qiniu itself, when the
        // policy has no saveKey, names such a file by its content hash.
        String key = fields.containsKey("key") ? new String(fields.get("key"), UTF_8) : UUID.randomUUID().toString();
        files.put(policy.getString("scope") + "/" + key, fields.get("file"));
        // The reply carries name and, for images, w and h, though the policy sets no returnBody;
        // Qiniu answers a policy like this with the file's hash and key.
        JSONObject answer = new JSONObject();
        answer.put("name", key);
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(fields.get("file")));
        if (image != null) {
            answer.put("w", image.getWidth());
            answer.put("h", image.getHeight());
        }
        send(exchange, 200, answer.toJSONString().getBytes(UTF_8));
    }

    /** Public files as they are; private ones only through an unexpired signed URL. */
    private void serveFile(HttpExchange exchange, String path, Map<String, String> query, long now) throws IOException {
        byte[] file = files.get(path.substring(1));
        if (path.startsWith("/private/")) {
            String url = BASE + path + "?e=" + query.get("e");
            boolean valid = query.containsKey("e") && Long.parseLong(query.get("e")) >= now
                    && sign(url).equals(query.get("token"));
            file = valid ? file : null;
        }
        if (file == null) {
            send(exchange, 404, "{\"error\":\"not found\"}".getBytes(UTF_8));
        } else {
            send(exchange, 200, file);
        }
    }

    /** ACCESS_KEY:url-safe base64 of HMAC-SHA1(text) */
    private static String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET_KEY, "HmacSHA1"));
            return ACCESS_KEY + ":" + Base64.getUrlEncoder().encodeToString(mac.doFinal(text.getBytes(UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject entity(int ret, String text, Object data) {
        JSONObject entity = new JSONObject();
        entity.put("ret", ret);
        entity.put("text", text);
        entity.put("data", data);
        return entity;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
