/*
 * Stand-in for the seller app's own backend, which can't be had here: a small HTTP server
 * (JDK com.sun.net.httpserver + Gson) on a free loopback port, holding everything in memory.
 * It answers the endpoints of net.AntSellerApi (paths under /index.php/) and the Ion posts from
 * what it was sent, in the envelope the app's models read: {"code":200,"message":...,"data":...}.
 * Reference data (areas, industries, categories, colours, sizes, express companies, banners, app
 * version) comes from reference-data.json beside this file. Test scope: tests and the launcher
 * start it; start() points the app at it through the system property that NetClient reads.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class SellerServer {

    /** The system property net.NetClient takes the server address from. */
    public static final String SERVER_PROPERTY = "seller.server";

    private static SellerServer instance;

    public final Gson gson = new GsonBuilder().serializeNulls().create();
    /** Reference data from reference-data.json. */
    public final JsonObject ref;
    /** Registered sellers: each a map of the fields the app reads (suid, store_id, username...). */
    public final List<Map<String, Object>> sellers = new ArrayList<>();
    /** Uploaded files, served back under /uploads/. */
    public final File uploads;
    /** Every request received, newest last, as "path field=value ...": for tests to read. */
    public final List<String> log = new ArrayList<>();

    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final HttpServer http;
    private int nextId = 1;

    /** The one server of this process, started on first use. */
    public static synchronized SellerServer get() {
        if (instance == null) {
            try {
                instance = new SellerServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    private SellerServer() throws IOException {
        try (InputStream in = SellerServer.class.getResourceAsStream("reference-data.json")) {
            ref = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        uploads = Files.createTempDirectory("seller-uploads").toFile();
        StartApi.register(this);
        AccountApi.register(this);
        GoodsApi.register(this);
        OrdersApi.register(this);
        FundsApi.register(this);
        MomentsApi.register(this);
        MessagesApi.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.start();
        System.setProperty(SERVER_PROPERTY, url());
    }

    /** The server's root address, e.g. http://127.0.0.1:40123/ */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Registers the handler of an endpoint path such as "loginsell/login". */
    public void on(String path, Function<Req, Object> handler) {
        routes.put(path, handler);
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    public Map<String, Object> seller(String suid) {
        for (Map<String, Object> s : sellers) {
            if (String.valueOf(s.get("suid")).equals(suid)) return s;
        }
        return null;
    }

    public Map<String, Object> sellerByStore(String storeId) {
        for (Map<String, Object> s : sellers) {
            if (String.valueOf(s.get("store_id")).equals(storeId)) return s;
        }
        return null;
    }

    public Map<String, Object> sellerByMobile(String mobile) {
        for (Map<String, Object> s : sellers) {
            if (String.valueOf(s.get("username")).equals(mobile)) return s;
        }
        return null;
    }

    /**
     * Test and try hook: a seller who registered earlier, as the app's registration leaves one
     * (a new, open store, deposit not paid, balance 0). The password is given in clear.
     */
    public Map<String, Object> addSeller(String mobile, String password) {
        return StartApi.newSeller(this, mobile, md5(password));
    }

    /** Lower-case hex MD5, as the app sends passwords. */
    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The app's signature of a funds or pay-password request ("unique"): MD5(MD5("ant" + uid +
     * last 4 of the mobile) + MD5(mobile + first 7 digits of the unix seconds)), for the current
     * or the previous 1000 s.
     */
    public static boolean uniqueMatches(Map<String, Object> seller, String unique) {
        String mobile = String.valueOf(seller.get("username"));
        String first = md5("ant" + seller.get("suid") + mobile.substring(Math.max(0, mobile.length() - 4)));
        long seconds = System.currentTimeMillis() / 1000;
        for (long t : new long[]{seconds, seconds - 1000}) {
            if (md5(first + md5(mobile + String.valueOf(t).substring(0, 7))).equals(unique)) return true;
        }
        return false;
    }

    // ---- envelopes ----

    public static Map<String, Object> ok(Object data) {
        return envelope(200, "成功", data);
    }

    public static Map<String, Object> ok() {
        return envelope(200, "成功", null);
    }

    public static Map<String, Object> fail(int code, String message) {
        return envelope(code, message, null);
    }

    /** Both message keys: most models read "message", net.MsgModel reads "msg". */
    public static Map<String, Object> envelope(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("msg", message);
        m.put("data", data);
        return m;
    }

    /** Saves a Base64 image the app sent as text and returns its path relative to the server root. */
    public String saveBase64(String base64) {
        return save(Base64.getMimeDecoder().decode(base64), "jpg");
    }

    public synchronized String save(byte[] bytes, String ext) {
        String name = "f" + newId() + "." + ext;
        try {
            Files.write(new File(uploads, name).toPath(), bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return "uploads/" + name;
    }

    // ---- HTTP ----

    private synchronized void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/uploads/")) {
                File f = new File(uploads, path.substring("/uploads/".length()));
                if (f.isFile()) {
                    reply(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
                } else {
                    reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            String endpoint = path.replaceFirst("^/(index\\.php/)?", "");
            Req req = new Req(endpoint);
            parseForm(req.fields, ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(req, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (body.length > 0) {
                parseForm(req.fields, new String(body, StandardCharsets.UTF_8));
            }
            log.add(endpoint + " " + req.fields);
            Function<Req, Object> handler = routes.get(endpoint);
            Object answer = handler == null ? fail(404, "没有这个接口: " + endpoint) : handler.apply(req);
            reply(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(Map<String, String> into, String form) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Text parts go to fields, file parts are saved and their paths go to files. */
    private void parseMultipart(Req req, byte[] body, String boundary) {
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            if (name == null) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (filename != null) {
                String ext = filename.contains(".") ? filename.substring(filename.lastIndexOf('.') + 1) : "bin";
                req.files.put(name, save(bytes, ext));
            } else {
                req.fields.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String key) {
        int i = headers.indexOf(key + "=\"");
        if (i < 0) return null;
        int start = i + key.length() + 2;
        return headers.substring(start, headers.indexOf('"', start));
    }

    /** One request: its form, query and multipart text fields, and its saved files by part name. */
    public static class Req {
        public final String path;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, String> files = new LinkedHashMap<>();

        Req(String path) {
            this.path = path;
        }

        public String p(String name) {
            return fields.get(name);
        }

        public String p(String name, String fallback) {
            String v = fields.get(name);
            return v == null || v.isEmpty() ? fallback : v;
        }
    }
}
