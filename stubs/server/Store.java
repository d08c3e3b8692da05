// Stand-in for the backend's database: in-memory tables of JSON records (field names as the app's beans bind them),
// seeded from seed.json, plus sessions, RSA key pairs, sent SMS codes and uploaded files.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final long SESSION_MILLIS = 3 * 24 * 3600 * 1000L;
    static final long CODE_MILLIS = 10 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    static class Session {
        String token, clientId, userId, aesKey;
        long expires;
    }

    final String base;
    static final String WEB = "https://www.market-app.example:1000/";
    final List<JsonObject> categories = new ArrayList<>(), metas = new ArrayList<>(), markets = new ArrayList<>(),
            shops = new ArrayList<>(), products = new ArrayList<>(), banners = new ArrayList<>(), ads = new ArrayList<>(),
            notices = new ArrayList<>(), posts = new ArrayList<>(), attachmentTypes = new ArrayList<>(),
            versions = new ArrayList<>(), users = new ArrayList<>(), cards = new ArrayList<>(),
            favorProducts = new ArrayList<>(), favorShops = new ArrayList<>(), traces = new ArrayList<>(),
            holders = new ArrayList<>(), logs = new ArrayList<>();
    final JsonObject config;
    final int adSeconds;
    final Map<String, String> qrCodes = new HashMap<>();      // QR code id -> SupplierUUID it is bound to (null: none)
    final Map<String, String> pendingBind = new HashMap<>();  // QR code id -> mobile the bind code went to
    final Map<String, byte[]> files = new HashMap<>();        // relative path -> bytes
    final Map<String, String> attachments = new HashMap<>();  // AttachmentId -> relative path
    final Map<String, KeyPair> keys = new HashMap<>();        // tokenID -> RSA key pair (one use)
    final Map<String, Session> sessions = new HashMap<>();    // token -> session
    final Map<String, String[]> sms = new HashMap<>();        // mobile -> {code, sent millis}
    final Set<String> likes = new HashSet<>(), follows = new HashSet<>(); // "userId|postId", "userId|followId"
    private int nextId = 10000;

    Store(String base) throws IOException {
        this.base = base;
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        seedImages(seed);
        for (JsonElement e : seed.getAsJsonArray("categories")) addCategory(e.getAsJsonObject(), null);
        fill(seed, "catPropertyMeta", metas);
        fill(seed, "markets", markets);
        fill(seed, "users", users);
        for (JsonElement e : seed.getAsJsonArray("shops")) {
            JsonObject shop = e.getAsJsonObject();
            JsonElement ps = shop.remove("Products");
            shops.add(shop);
            for (JsonElement p : ps.getAsJsonArray()) products.add(normalizeProduct(p.getAsJsonObject(), shop));
        }
        fill(seed, "banners", banners);
        fill(seed, "ads", ads);
        fill(seed, "notices", notices);
        fill(seed, "circle", posts);
        fill(seed, "attachmentTypes", attachmentTypes);
        fill(seed, "appVersions", versions);
        fill(seed, "personalCards", cards);
        for (JsonElement e : seed.getAsJsonArray("qrCodes")) {
            JsonObject q = e.getAsJsonObject();
            qrCodes.put(str(q, "Id"), q.has("SupplierUUID") ? str(q, "SupplierUUID") : null);
        }
        config = seed.getAsJsonObject("config");
        adSeconds = seed.get("adSeconds").getAsInt();
    }

    private static void fill(JsonObject seed, String key, List<JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(key)) into.add(e.getAsJsonObject());
    }

    // ---------------------------------------------------------------- small helpers

    int newId() {
        return ++nextId;
    }

    static String uid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String k) {
        try {
            return (int) Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<JsonObject> where(List<JsonObject> l, Predicate<JsonObject> p) {
        return l.stream().filter(p).collect(Collectors.toList());
    }

    static JsonObject find(List<JsonObject> l, String k, String v) {
        for (JsonObject o : l) if (v != null && str(o, k).equals(v)) return o;
        return null;
    }

    /** Copies every field of from into to (a bean sent by the app replaces the stored fields it carries). */
    static JsonObject merge(JsonObject to, JsonObject from) {
        for (Entry<String, JsonElement> e : from.entrySet()) to.add(e.getKey(), e.getValue().deepCopy());
        return to;
    }

    /** Sorts a copy by a spec such as "PubDate Desc" or "Rank Desc, PubDate Desc" (any field of the records). */
    static List<JsonObject> sort(List<JsonObject> l, String spec) {
        List<JsonObject> out = new ArrayList<>(l);
        Comparator<JsonObject> c = null;
        for (String part : (spec == null ? "" : spec).split(",")) {
            final String[] w = part.trim().split("\\s+");
            if (w[0].isEmpty()) continue;
            Comparator<JsonObject> one = (a, b) -> cmp(a.get(w[0]), b.get(w[0]));
            if (w.length > 1 && w[1].equalsIgnoreCase("desc")) one = one.reversed();
            c = c == null ? one : c.thenComparing(one);
        }
        if (c != null) out.sort(c);
        return out;
    }

    private static int cmp(JsonElement a, JsonElement b) {
        String x = a == null || a.isJsonNull() ? "" : a.getAsString(), y = b == null || b.isJsonNull() ? "" : b.getAsString();
        try {
            return Double.compare(Double.parseDouble(x), Double.parseDouble(y));
        } catch (NumberFormatException e) {
            return x.compareTo(y);
        }
    }

    /** Page<T> of the requested slice: page (1-based) and rows, 10 rows by default. */
    static JsonObject page(List<JsonObject> l, ReplacementServer.Req r) {
        int rows = Math.max(1, r.i("rows", 10)), page = Math.max(1, r.i("page", 1));
        int from = Math.min(l.size(), (page - 1) * rows);
        return ReplacementServer.page(l.subList(from, Math.min(l.size(), from + rows)), l.size());
    }

    /** An absolute URL for a stored relative path (ads and links are read as absolute). */
    String abs(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : base + path;
    }

    /** A page link for a stored relative path: pages stand on the site's web address (the app's AppConfig.WEB_URL). */
    static String webLink(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : WEB + path;
    }

    // ---------------------------------------------------------------- categories

    private void addCategory(JsonObject node, String pid) {
        JsonObject c = new JsonObject();
        c.addProperty("Id", num(node, "Id"));
        if (pid != null) c.addProperty("Pid", pid);
        c.addProperty("Name", str(node, "Name"));
        c.addProperty("Icon", str(node, "Icon"));
        c.addProperty("Description", str(node, "Description"));
        c.addProperty("Order", categories.size());
        c.addProperty("State", 1);
        categories.add(c);
        if (node.has("Children")) {
            for (JsonElement e : node.getAsJsonArray("Children")) addCategory(e.getAsJsonObject(), str(c, "Id"));
        }
    }

    JsonObject category(int id) {
        return find(categories, "Id", String.valueOf(id));
    }

    /** The category and everything under it. */
    Set<Integer> subtree(int id) {
        Set<Integer> ids = new HashSet<>();
        ids.add(id);
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JsonObject c : categories) {
                if (!str(c, "Pid").isEmpty() && ids.contains(num(c, "Pid")) && ids.add(num(c, "Id"))) grew = true;
            }
        }
        return ids;
    }

    /** CategoryTreeBean nodes under pid ("" = top level), depth levels deep (<= 0: all levels). */
    JsonArray tree(String pid, int depth) {
        JsonArray out = new JsonArray();
        for (JsonObject c : categories) {
            if (!str(c, "Pid").equals(pid)) continue;
            JsonObject n = new JsonObject();
            n.add("Id", c.get("Id"));
            if (c.has("Pid")) n.add("Pid", c.get("Pid"));
            n.add("Name", c.get("Name"));
            n.add("Icon", c.get("Icon"));
            n.add("Children", depth == 1 ? new JsonArray() : tree(str(c, "Id"), depth - 1));
            out.add(n);
        }
        return out;
    }

    // ---------------------------------------------------------------- products and shops

    /** Fills a product's derived fields (shop, market, category names, dates) and links its detail and properties. */
    JsonObject normalizeProduct(JsonObject p, JsonObject shop) {
        if (num(p, "Id") <= 0) p.addProperty("Id", newId());
        int id = num(p, "Id");
        p.addProperty("ShopId", num(shop, "Id"));
        p.addProperty("ShopName", str(shop, "Name"));
        if (num(p, "MarketId") <= 0) p.addProperty("MarketId", num(shop, "MarketId"));
        p.addProperty("MarketName", str(find(markets, "Id", str(p, "MarketId")), "Name"));
        p.addProperty("CatName", str(category(num(p, "CatId")), "Name"));
        if (!p.has("Price")) p.addProperty("Price", 0);
        if (!p.has("State")) p.addProperty("State", 1);
        if (!p.has("Flag")) p.addProperty("Flag", 0);
        if (!p.has("PubDate")) p.addProperty("PubDate", now());
        p.addProperty("ModiDate", now());
        if (!p.has("Longitude")) p.add("Longitude", shop.get("Longitude"));
        if (!p.has("Latitude")) p.add("Latitude", shop.get("Latitude"));
        JsonObject d = p.has("productDetails") ? p.getAsJsonObject("productDetails") : new JsonObject();
        if (num(d, "Id") <= 0) d.addProperty("Id", newId());
        d.addProperty("ProductId", id);
        if (!d.has("Content")) d.addProperty("Content", "");
        if (!d.has("State")) d.addProperty("State", 1);
        p.add("productDetails", d);
        JsonArray props = p.has("ProductPropData") ? p.getAsJsonArray("ProductPropData") : new JsonArray();
        for (JsonElement e : props) {
            JsonObject pd = e.getAsJsonObject();
            if (num(pd, "Id") <= 0) pd.addProperty("Id", newId());
            pd.addProperty("ProductId", id);
            if (num(pd, "CatId") <= 0) pd.addProperty("CatId", num(p, "CatId"));
        }
        p.add("ProductPropData", props);
        return p;
    }

    JsonObject product(String id) {
        return find(products, "Id", id);
    }

    JsonObject shopOf(String userId) {
        return find(shops, "UserId", userId);
    }

    // ---------------------------------------------------------------- users, sessions, SMS

    JsonObject user(String userId) {
        return find(users, "UserId", userId);
    }

    JsonObject userByLogin(String accountOrMobile) {
        JsonObject u = find(users, "Account", accountOrMobile);
        return u != null ? u : find(users, "Phone", accountOrMobile);
    }

    Session open(JsonObject user, String aesKey) {
        Session s = new Session();
        s.token = uid();
        s.clientId = uid();
        s.userId = str(user, "UserId");
        s.aesKey = aesKey;
        s.expires = System.currentTimeMillis() + SESSION_MILLIS;
        sessions.put(s.token, s);
        return s;
    }

    /** The caller's session from params token + clientId, or null. */
    Session session(ReplacementServer.Req r) {
        Session s = sessions.get(r.s("token", ""));
        if (s == null || !s.clientId.equals(r.s("clientId"))) return null;
        if (s.expires < System.currentTimeMillis()) {
            sessions.remove(s.token);
            return null;
        }
        return s;
    }

    Session need(ReplacementServer.Req r) {
        Session s = session(r);
        if (s == null) {
            throw new ReplacementServer.Fail("300", sessions.containsKey(r.s("token", "")) || r.s("token") == null
                    ? "请先登录" : "登录已过期，请重新登录");
        }
        return s;
    }

    JsonObject me(ReplacementServer.Req r) {
        return user(need(r).userId);
    }

    JsonObject myShop(ReplacementServer.Req r) {
        JsonObject shop = shopOf(need(r).userId);
        if (shop == null) throw new ReplacementServer.Fail("5000", "您还没有开通店铺");
        return shop;
    }

    /** "Sends" a 6-digit code to mobile: kept for checkSms / lastSmsCode and printed (the SMS gateway is a host service). */
    String sendSms(String mobile, String what) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        sms.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("[SMS] " + mobile + " " + what + "验证码: " + code);
        return "验证码已发送至" + mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    void checkSms(String mobile, String code) {
        String[] c = sms.get(mobile);
        if (c == null || !c[0].equals(code) || Long.parseLong(c[1]) + CODE_MILLIS < System.currentTimeMillis()) {
            throw new ReplacementServer.Fail("5004", "验证码错误或已过期");
        }
        sms.remove(mobile);
    }

    String smsCode(String mobile) {
        String[] c = sms.get(mobile);
        return c == null ? null : c[0];
    }

    // ---------------------------------------------------------------- files and images

    ReplacementServer.Raw file(String path) {
        byte[] d = files.get(path);
        if (d == null) return null;
        String p = path.toLowerCase();
        return new ReplacementServer.Raw(p.endsWith(".png") ? "image/png" : p.endsWith(".gif") ? "image/gif"
                : p.endsWith(".webp") ? "image/webp" : "image/jpeg", d);
    }

    /** Stores an image and its "_s" thumbnail (the name AppImageUtils.getSmallFullUrl asks for). */
    void putImage(String path, byte[] data) throws IOException {
        files.put(path, data);
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(data));
        int i = path.lastIndexOf('.');
        String small = i > 0 ? path.substring(0, i) + "_s" + path.substring(i) : path + "_s";
        files.put(small, img == null ? data : encode(scale(img, 160, 160), path));
    }

    static byte[] encode(BufferedImage img, String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, path.toLowerCase().endsWith(".png") ? "png" : "jpg", out);
        return out.toByteArray();
    }

    static BufferedImage scale(BufferedImage src, int maxW, int maxH) {
        double f = Math.min(1.0, Math.min((double) maxW / src.getWidth(), (double) maxH / src.getHeight()));
        int w = Math.max(1, (int) (src.getWidth() * f)), h = Math.max(1, (int) (src.getHeight() * f));
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) out.setRGB(x, y, src.getRGB(x * src.getWidth() / w, y * src.getHeight() / h));
        }
        return out;
    }

    /** Average hash of an image (64 bits; null if the bytes are no image) — the image search compares these. */
    static Long aHash(byte[] data) throws IOException {
        BufferedImage img = data == null ? null : ImageIO.read(new ByteArrayInputStream(data));
        if (img == null) return null;
        int[] lum = new int[64];
        int sum = 0;
        for (int i = 0; i < 64; i++) {
            int x0 = (i % 8) * img.getWidth() / 8, y0 = (i / 8) * img.getHeight() / 8;
            int x1 = Math.max(x0 + 1, (i % 8 + 1) * img.getWidth() / 8), y1 = Math.max(y0 + 1, (i / 8 + 1) * img.getHeight() / 8);
            long l = 0;
            for (int y = y0; y < y1; y++) {
                for (int x = x0; x < x1; x++) {
                    int rgb = img.getRGB(x, y);
                    l += (((rgb >> 16) & 255) * 299 + ((rgb >> 8) & 255) * 587 + (rgb & 255) * 114) / 1000;
                }
            }
            lum[i] = (int) (l / ((long) (x1 - x0) * (y1 - y0)));
            sum += lum[i];
        }
        long h = 0;
        for (int i = 0; i < 64; i++) if (lum[i] * 64 >= sum) h |= 1L << i;
        return h;
    }

    /** Every "upload/...(jpg|png)" path the seed names gets a generated picture (a pattern drawn from the path). */
    private void seedImages(JsonElement e) throws IOException {
        if (e.isJsonObject()) {
            for (Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) seedImages(en.getValue());
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) seedImages(x);
        } else if (e.isJsonPrimitive()) {
            for (String path : e.getAsString().split(";")) {
                if (path.matches("upload/.+\\.(jpg|png)") && !files.containsKey(path)) {
                    int h = path.hashCode(), cell = 20 + Math.abs(h % 7) * 12;
                    int c1 = 0x404040 | (h & 0xBFBFBF), c2 = 0xFFFFFF & ~(h >>> 3);
                    BufferedImage img = new BufferedImage(480, 480, BufferedImage.TYPE_INT_RGB);
                    for (int y = 0; y < 480; y++) {
                        for (int x = 0; x < 480; x++) {
                            img.setRGB(x, y, ((x / cell + y / (cell + (h >>> 28))) % 2 == 0) ? c1 : c2);
                        }
                    }
                    putImage(path, encode(img, path));
                }
            }
        }
    }
}
