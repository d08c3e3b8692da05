// Stand-in for the app's backend (the host behind ApiService): a small loopback HTTP server whose answers are
// computed from an in-memory Store seeded from seed.json, in the JSON shapes the app's beans bind.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReplacementServer {

    /** One endpoint: answers a JSON-able object (wrapped by the caller's helpers) or a Raw body. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A business error: answered with HTTP 200 as {"success":false,"code":code,"errorMsg":message}. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A non-JSON answer (images). */
    static class Raw {
        final String type;
        final byte[] data;

        Raw(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    static class Part {
        String name, filename, type;
        byte[] data;
    }

    /** A request: query, form, multipart text parts and top-level JSON fields in one case-insensitive map (first value wins). */
    static class Req {
        String method, path;
        final Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        JsonObject body;
        final List<Part> files = new ArrayList<>();

        String s(String k) {
            return p.get(k);
        }

        String s(String k, String def) {
            String v = p.get(k);
            return v == null ? def : v;
        }

        int i(String k, int def) {
            String v = p.get(k);
            if (v == null || v.trim().isEmpty()) return def;
            if ("true".equalsIgnoreCase(v)) return 1;
            if ("false".equalsIgnoreCase(v)) return 0;
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    final Store store;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private ExecutorService pool;

    /** Binds 127.0.0.1:port (0 = a free port) and loads the seed; call start() to serve. */
    public ReplacementServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store(baseUrl());
        UserApi.install(this, store);
        CatalogApi.install(this, store);
        ShopApi.install(this, store);
        FileApi.install(this, store);
        http.createContext("/", this::serve);
    }

    public ReplacementServer start() {
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    /** e.g. http://127.0.0.1:PORT/ — the value for the app's system property depin.server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The last SMS code the server "sent" to this mobile (null if none). */
    public String lastSmsCode(String mobile) {
        synchronized (store) {
            return store.smsCode(mobile);
        }
    }

    void route(String path, Handler h) {
        routes.put(path, h);
    }

    public static void main(String[] args) throws IOException {
        ReplacementServer s = new ReplacementServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println("Replacement server running at " + s.baseUrl());
        System.out.println("Point the app at it with -Ddepin.server=" + s.baseUrl());
    }

    // ---------------------------------------------------------------- answer wrappers

    static JsonObject ok(Object msg) {
        JsonObject o = head(true, "1", "");
        if (msg != null) o.add("msg", msg instanceof JsonElement ? (JsonElement) msg : Store.GSON.toJsonTree(msg));
        return o;
    }

    static JsonObject page(List<JsonObject> rows, int total) {
        JsonObject o = head(true, "1", "");
        o.addProperty("total", total);
        o.add("rows", Store.GSON.toJsonTree(rows));
        return o;
    }

    private static JsonObject head(boolean success, String code, String errorMsg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("code", code);
        o.addProperty("errorMsg", errorMsg);
        return o;
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        try {
            Req r = parse(ex);
            Handler h = routes.get(r.path);
            synchronized (store) {
                out = h != null ? h.handle(r) : store.file(r.path);
            }
        } catch (Fail f) {
            out = head(false, f.code, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            out = head(false, "400", "服务器异常：" + e);
        }
        int status = out == null ? 404 : 200;
        String type = out instanceof Raw ? ((Raw) out).type : out == null ? "text/plain" : "application/json; charset=utf-8";
        byte[] data = out == null ? "Not Found".getBytes(StandardCharsets.UTF_8)
                : out instanceof Raw ? ((Raw) out).data : Store.GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        OutputStream os = ex.getResponseBody();
        os.write(data);
        os.close();
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        form(r, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        ct = ct == null ? "" : ct;
        if (ct.startsWith("application/x-www-form-urlencoded")) {
            form(r, new String(body, StandardCharsets.UTF_8));
        } else if (ct.startsWith("multipart/form-data")) {
            multipart(r, body, ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (body.length > 0 && ct.contains("json")) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                r.body = e.getAsJsonObject();
                for (Map.Entry<String, JsonElement> en : r.body.entrySet()) {
                    if (en.getValue().isJsonPrimitive() && !r.p.containsKey(en.getKey())) {
                        r.p.put(en.getKey(), en.getValue().getAsString());
                    }
                }
            }
        }
        return r;
    }

    private static void form(Req r, String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
            r.p.putIfAbsent(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: file parts go to r.files, text parts to r.p. Bytes kept 1:1 through ISO-8859-1. */
    private static void multipart(Req r, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String chunk : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = chunk.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = chunk.substring(0, headEnd);
            String data = chunk.substring(headEnd + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            Part part = new Part();
            part.name = header(head, "name=\"([^\"]*)\"");
            part.filename = header(head, "filename=\"([^\"]*)\"");
            part.type = header(head, "(?i)Content-Type:\\s*([^\\r\\n]+)");
            part.data = data.getBytes(StandardCharsets.ISO_8859_1);
            if (part.filename != null) {
                r.files.add(part);
            } else if (part.name != null) {
                r.p.putIfAbsent(part.name, new String(part.data, StandardCharsets.UTF_8));
            }
        }
    }

    private static String header(String head, String regex) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(regex).matcher(head);
        return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }
}
