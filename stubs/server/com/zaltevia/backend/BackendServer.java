// Stand-in for the app's backend (tests only): in-memory state from seed.json; API over HTTPS on
// 127.0.0.1:8080 (/app-server/app/... and /cmdb-app/app/...), with the self-signed certificate in
// backend.p12 that surefire gives the test JVM as its trust store; picture upload, stored files and
// pages on 127.0.0.1:80.
package com.zaltevia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {

    /** A route: reads the request, changes the state, answers the envelope's data. */
    interface H { JsonElement run(Q q); }

    /** A non-success answer: rescode, msg and (optional) data. */
    static final class Fail extends RuntimeException {
        final int code;
        final JsonElement data;
        Fail(int code, String msg, JsonElement data) { super(msg); this.code = code; this.data = data; }
    }

    /** One request: its form fields, the user its token belongs to, extra envelope members. */
    static final class Q {
        Map<String, String> p;
        JsonObject me;
        final JsonObject out = new JsonObject();
        /** The first of these fields that was sent, or "". */
        String p(String... keys) {
            for (String k : keys) if (p.get(k) != null) return p.get(k);
            return "";
        }
        int i(String k) { return p(k).trim().isEmpty() ? 0 : Integer.parseInt(p(k).trim()); }
        String uid() { return s(me, "uid"); }
    }

    static final String[] TABLES = {"users", "works", "credits", "trends", "comments", "albums", "pics", "grants", "msgs",
            "offers", "subusers", "reports", "invites"};
    static final Random RND = new Random();
    static JsonObject db;
    private static BackendServer instance;
    private static final Map<String, H> ROUTES = new HashMap<>();
    private static final Set<String> OPEN = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private static long clock;

    private BackendServer() { }

    /** Starts the stand-in once per JVM (ports 8080 and 80 on the loopback address). */
    public static synchronized BackendServer start() {
        if (instance == null) {
            System.setProperty("java.awt.headless", "true");
            BackendServer s = new BackendServer();
            s.reset();
            UserApi.register();
            ContentApi.register();
            WorkApi.register();
            MsgApi.register();
            IOException[] err = {null};
            // started from a daemon thread: the servers' dispatcher threads inherit it and do not keep the JVM alive
            Thread t = new Thread(() -> {
                try {
                    listen(8080, s::api, true);
                    relay(80, listen(0, s::web, false));
                } catch (IOException e) {
                    err[0] = e;
                }
            });
            t.setDaemon(true);
            t.start();
            try {
                t.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (err[0] != null) throw new UncheckedIOException(err[0]);
            instance = s;
        }
        return instance;
    }

    private static int listen(int port, HttpHandler h, boolean tls) throws IOException {
        InetSocketAddress at = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        HttpServer hs = tls ? HttpsServer.create(at, 0) : HttpServer.create(at, 0);
        if (tls) ((HttpsServer) hs).setHttpsConfigurator(new HttpsConfigurator(tls()));
        hs.createContext("/", h);
        hs.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-" + port);
            t.setDaemon(true);
            return t;
        }));
        hs.start();
        return hs.getAddress().getPort();
    }

    /** The API port's TLS: the key and certificate (api.example, api.service.example) in backend.p12. */
    private static SSLContext tls() throws IOException {
        char[] pass = "backend".toCharArray();
        InputStream res = BackendServer.class.getResourceAsStream("backend.p12");
        try (InputStream in = res != null ? res : new FileInputStream("stubs/server/com/zaltevia/backend/backend.p12")) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, pass);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext c = SSLContext.getInstance("TLS");
            c.init(kmf.getKeyManagers(), null, null);
            return c;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /**
     * Port 80 takes addresses as the app writes them, e.g. "protocol.html?ts=%ld", whose stray '%'
     * the JDK server refuses with 400: this relay writes such a '%' as "%25" in the request line, asks
     * for one request per connection, and passes everything else through to the server on port `to`.
     */
    private static void relay(int port, int to) throws IOException {
        ServerSocket ss = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-" + port);
            t.setDaemon(true);
            return t;
        });
        pool.execute(() -> {
            while (true) {
                Socket c;
                try {
                    c = ss.accept();
                } catch (IOException e) {
                    return;
                }
                pool.execute(() -> {
                    try (Socket client = c; Socket server = new Socket(InetAddress.getLoopbackAddress(), to)) {
                        InputStream in = client.getInputStream();
                        OutputStream out = server.getOutputStream();
                        ByteArrayOutputStream line = new ByteArrayOutputStream();
                        for (int b; (b = in.read()) >= 0 && b != '\n'; ) line.write(b);
                        String l = line.toString(StandardCharsets.ISO_8859_1).replaceAll("%(?![0-9A-Fa-f]{2})", "%25");
                        out.write((l + "\nConnection: close\r\n").getBytes(StandardCharsets.ISO_8859_1));
                        pool.execute(() -> {
                            try {
                                in.transferTo(out);
                                server.shutdownOutput();
                            } catch (IOException ignored) {
                                // the exchange is over
                            }
                        });
                        server.getInputStream().transferTo(client.getOutputStream());
                    } catch (IOException ignored) {
                        // the client or the server went away
                    }
                });
            }
        });
    }

    /** Back to the seed state: seed data, no sessions, codes, tickets or uploaded files. */
    public synchronized void reset() {
        String f = "stubs/server/com/zaltevia/backend/seed.json";
        InputStream res = BackendServer.class.getResourceAsStream("seed.json");
        try (InputStream in = res != null ? res : new FileInputStream(f)) {
            db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String t : TABLES) if (!db.has(t)) db.add(t, new JsonArray());
        for (String m : new String[]{"tokens", "sms", "lastSms", "tickets", "upTokens"}) db.add(m, new JsonObject());
        db.addProperty("seq", 1000);
        for (JsonObject u : rows("users", u -> true)) UserApi.prepare(u);
        for (JsonObject tr : rows("trends", x -> true)) ContentApi.prepare(tr);
        files.clear();
    }

    /** The code last sent by sendVCode to this phone (any type), or null. */
    public synchronized String lastSmsCode(String phone) {
        JsonElement c = db.getAsJsonObject("lastSms").get(phone);
        return c == null ? null : c.getAsString();
    }

    /** Makes every code sent to this phone expired. */
    public synchronized void expireSmsCode(String phone) {
        for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("sms").entrySet())
            if (e.getKey().startsWith(phone + "#")) e.getValue().getAsJsonObject().addProperty("time", 0);
    }

    /** A copy of the account registered with this phone (all stored fields and lists), or null. */
    public synchronized JsonObject user(String phone) {
        JsonObject u = find("users", "phone", phone);
        return u == null ? null : u.deepCopy();
    }

    /** A copy of a state table: one of TABLES (users, trends, comments, albums, pics, msgs, offers, ...). */
    public synchronized JsonArray table(String name) { return t(name).deepCopy(); }

    /** The bytes stored under an upload key, or null. */
    public synchronized byte[] file(String key) { return files.get(key); }

    /** Runs an API path (e.g. "account/v1/login") as a request would, answering the envelope. */
    public JsonObject call(String path, String... kv) {
        Map<String, String> p = new HashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        return call(path, p);
    }

    synchronized JsonObject call(String path, Map<String, String> p) {
        Q q = new Q();
        q.p = p;
        JsonObject env = new JsonObject();
        try {
            JsonElement uid = p.get("token") == null ? null : db.getAsJsonObject("tokens").get(p.get("token"));
            q.me = uid == null ? null : find("users", "uid", uid.getAsString());
            if (q.me == null && !OPEN.contains(path)) throw new Fail(102, "登录已失效，请重新登录", null);
            JsonElement d = ROUTES.get(path).run(q);
            env.addProperty("rescode", 100);
            env.addProperty("msg", "成功");
            env.add("data", d == null ? new JsonObject() : d);
        } catch (Fail f) {
            env.addProperty("rescode", f.code);
            env.addProperty("msg", f.getMessage());
            env.add("data", f.data == null ? new JsonObject() : f.data);
        } catch (RuntimeException e) {
            env.addProperty("rescode", 101);
            env.addProperty("msg", "参数错误");
            env.add("data", new JsonObject());
            e.printStackTrace();
        }
        for (Map.Entry<String, JsonElement> e : q.out.entrySet()) env.add(e.getKey(), e.getValue());
        env.addProperty("sysTime", System.currentTimeMillis());
        System.out.println("[backend] " + path + " -> " + env.get("rescode") + " " + env.get("msg").getAsString());
        return env;
    }

    static void on(String path, boolean open, H h) {
        ROUTES.put(path, h);
        if (open) OPEN.add(path);
    }

    private void api(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        Matcher m = Pattern.compile("^/(app-server|cmdb-app)/app/(.+)$").matcher(path);
        if (!m.matches() || !ROUTES.containsKey(m.group(2))) {
            send(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> p = new HashMap<>();
        form(x.getRequestURI().getRawQuery(), p);
        form(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        send(x, 200, "application/json;charset=UTF-8", call(m.group(2), p).toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void form(String s, Map<String, String> m) {
        if (s == null) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream o = x.getResponseBody()) { o.write(b); }
    }

    // ---- port 80: upload (Qiniu replacement), stored files, seed pictures, pages, APK ----

    private void web(HttpExchange x) throws IOException {
        String key = x.getRequestURI().getPath().substring(1);
        if ("POST".equals(x.getRequestMethod())) {
            upload(x);
            return;
        }
        byte[] b;
        synchronized (this) { b = files.get(key); }
        String type = "application/octet-stream";
        if (b != null) {
            String g = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(b));
            if (g != null) type = g;
        } else if (key.startsWith("seed/")) {
            b = picture(key);
            type = "image/png";
        } else if (key.endsWith(".html")) {
            b = page(key, x.getRequestURI().getRawQuery());
            type = "text/html;charset=UTF-8";
        } else if (key.startsWith("download/") && key.endsWith(".apk")) {
            b = apk();
            type = "application/vnd.android.package-archive";
        }
        if (b == null) send(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else send(x, 200, type, b);
    }

    private void upload(HttpExchange x) throws IOException {
        Map<String, byte[]> parts = multipart(x.getRequestBody().readAllBytes(), x.getRequestHeaders().getFirst("Content-Type"));
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : "";
        byte[] f = parts.get("file");
        JsonObject r = new JsonObject();
        int code;
        // A token passes here only if it is present in upTokens, and it stays valid until reset.
        // Qiniu also checks the token's signature and the deadline in its put policy.
        synchronized (this) { code = !db.getAsJsonObject("upTokens").has(token) ? 401 : f == null ? 400 : 200; }
        if (code != 200) {
            r.addProperty("error", code == 401 ? "invalid upload token" : "file is missing");
            send(x, code, "application/json", r.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        String hash;
        try {
            // The hash is the URL-safe Base64 of the plain SHA-1 digest. For a small file, Qiniu's
            // etag puts a one-byte prefix before the SHA-1 digest, so the same bytes get a
            // different hash here than Qiniu would answer.
            hash = Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-1").digest(f));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (key.isEmpty()) key = hash;
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(f));
        // An upload to a key that already holds a file replaces it here. Qiniu refuses such an
        // upload with code 614 unless the upload policy allows overwriting or the bytes are the
        // same.
        synchronized (this) { files.put(key, f); }
        r.addProperty("key", key);
        r.addProperty("hash", hash);
        // Width and height are always answered, with 0 for bytes ImageIO cannot read. Qiniu
        // answers only key and hash unless the upload policy's return body asks for image info.
        r.addProperty("imgW", img == null ? 0 : img.getWidth());
        r.addProperty("imgH", img == null ? 0 : img.getHeight());
        send(x, 200, "application/json", r.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Splits a multipart/form-data body into its named parts. */
    static Map<String, byte[]> multipart(byte[] body, String ctype) {
        Map<String, byte[]> parts = new HashMap<>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ctype == null ? "" : ctype);
        if (!bm.find()) return parts;
        byte[] sep = ("\r\n--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, Arrays.copyOfRange(sep, 2, sep.length), 0);
        if (pos < 0) return parts;
        pos += sep.length - 2;
        while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            int end = head < 0 ? -1 : indexOf(body, sep, head + 4);
            if (end < 0) break;
            Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(new String(body, pos, head - pos, StandardCharsets.UTF_8));
            if (n.find()) parts.put(n.group(1), Arrays.copyOfRange(body, head + 4, end));
            pos = end + sep.length;
        }
        return parts;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A seed picture: a plain colour PNG of the size in its name ("seed/name-WxH.png"). */
    private static byte[] picture(String key) throws IOException {
        Matcher m = Pattern.compile("-(\\d+)x(\\d+)\\.png$").matcher(key);
        boolean sized = m.find();
        int w = sized ? Integer.parseInt(m.group(1)) : 200, h = sized ? Integer.parseInt(m.group(2)) : 200;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((key.hashCode() & 0xff) / 255f, 0.45f, 0.85f)));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(img, "png", o);
        return o.toByteArray();
    }

    private synchronized byte[] page(String key, String rawQuery) {
        Map<String, String> q = new HashMap<>();
        form(rawQuery, q);
        String html = null;
        JsonElement fixed = db.getAsJsonObject("pages").get(key);
        if (fixed != null) html = fixed.getAsString();
        else if (key.equals("resume.html") && find("users", "uid", q.getOrDefault("uid", "")) != null) {
            JsonObject u = find("users", "uid", q.get("uid"));
            StringBuilder sb = new StringBuilder("<h1>" + s(u, "name") + "</h1><ul>");
            for (JsonObject c : rows("credits", c -> s(c, "userId").equals(s(u, "uid"))))
                sb.append("<li>").append(s(find("works", "wid", s(c, "wid")), "name")).append(" ").append(s(c, "fname")).append("</li>");
            html = sb.append("</ul>").toString();
        } else if (key.equals("invite.html") && find("credits", "uetId", q.getOrDefault("uetId", "")) != null) {
            JsonObject c = find("credits", "uetId", q.get("uetId"));
            html = "<h1>" + s(c, "name") + "</h1><p>邀请您认领《" + s(find("works", "wid", s(c, "wid")), "name") + "》中的" + s(c, "fname") + "词条</p>";
        }
        return html == null ? null : ("<html><head><meta charset=\"utf-8\"></head><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private synchronized byte[] apk() throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(o)) {
            z.putNextEntry(new ZipEntry("version.json"));
            z.write(db.get("version").toString().getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        }
        return o.toByteArray();
    }

    // ---- state helpers used by the route classes ----

    static JsonArray t(String name) { return db.getAsJsonArray(name); }

    static List<JsonObject> rows(String table, Predicate<JsonObject> f) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : t(table)) if (f.test(e.getAsJsonObject())) l.add(e.getAsJsonObject());
        return l;
    }

    static JsonObject find(String table, String key, String v) {
        for (JsonElement e : t(table)) if (s(e.getAsJsonObject(), key).equals(v)) return e.getAsJsonObject();
        return null;
    }

    /** The row or a business error "<what>不存在". */
    static JsonObject row(String table, String key, String v, String what) {
        JsonObject o = find(table, key, v);
        if (o == null) throw fail(what + "不存在");
        return o;
    }

    static Fail fail(String msg) { return new Fail(101, msg, null); }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int n(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() || s(o, k).isEmpty() ? 0 : e.getAsInt();
    }

    static long l(JsonObject o, String k) { return o.has(k) ? o.get(k).getAsLong() : 0; }

    static String nextId() {
        int v = db.get("seq").getAsInt() + 1;
        db.addProperty("seq", v);
        return String.valueOf(v);
    }

    /** A strictly increasing "now" so that rows made in one millisecond still sort. */
    static synchronized long now() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    static String fmt(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t)); }

    /** Builds an object from key/value pairs; values are JSON elements, strings, numbers, booleans or rows. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], j(kv[i + 1]));
        return o;
    }

    @SuppressWarnings("unchecked")
    static JsonElement j(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) return arr((Collection<? extends JsonElement>) v);
        return new JsonPrimitive(v.toString());
    }

    static JsonArray arr(Collection<? extends JsonElement> c) {
        JsonArray a = new JsonArray();
        for (JsonElement e : c) a.add(e);
        return a;
    }

    /** A JSON array sent as text ("" = empty). */
    static JsonArray parseArr(String s) { return s.trim().isEmpty() ? new JsonArray() : JsonParser.parseString(s).getAsJsonArray(); }

    static <T extends JsonElement> JsonArray page(List<T> all, int page, int size) {
        int from = Math.max(page, 0) * size;
        return arr(from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Whether the array member k of o holds the value v. */
    static boolean has(JsonObject o, String k, String v) { return o != null && o.has(k) && contains(o.getAsJsonArray(k), v); }

    /** Whether the array holds the value v (as text). */
    static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) if (e.getAsString().equals(v)) return true;
        return false;
    }

    /** Whether some object in the array has member k equal to v. */
    static boolean any(JsonArray a, String k, String v) {
        for (JsonElement e : a) if (s(e.getAsJsonObject(), k).equals(v)) return true;
        return false;
    }

    static void remove(JsonObject o, String k, String v) {
        JsonArray a = o.getAsJsonArray(k);
        for (int i = a.size() - 1; i >= 0; i--) if (a.get(i).getAsString().equals(v)) a.remove(i);
    }

    static void add(JsonObject o, String k, String v) {
        if (!has(o, k, v)) o.getAsJsonArray(k).add(v);
    }

    /** Adds a system message to a user's list and answers it. */
    static JsonObject sysMsg(String to, int type, int stype, String title, String content, String userId) {
        JsonObject m = obj("mid", nextId(), "uid", to, "type", type, "stype", stype, "status", 0, "isRead", 0,
                "title", title, "content", content, "userId", userId, "createTime", now());
        t("msgs").add(m);
        return m;
    }
}
