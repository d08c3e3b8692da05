// Stand-in for the backend's SysUser, AppLog, AppConfig and SysAppVersion endpoints: RSA key hand-out, login,
// registration with SMS code, password reset/change, token renewal, profile, and the app-update check.
package server;

import com.google.gson.JsonObject;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.interfaces.RSAKey;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.ReplacementServer.Fail;
import static server.ReplacementServer.Req;
import static server.ReplacementServer.ok;

final class UserApi {
    /** Seconds a request's timestamp may differ from the server clock. */
    static final long WINDOW = 600;

    static void install(ReplacementServer s, Store st) {
        s.route("SysUser/GetKey", r -> {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            KeyPair kp = g.generateKeyPair();
            String id = Store.uid();
            st.keys.put(id, kp);
            Map<String, String> m = new LinkedHashMap<>();
            m.put("tokenID", id);
            m.put("tokenKey", Base64.getEncoder().encodeToString(kp.getPublic().getEncoded()));
            return ok(m);
        });
        s.route("SysUser/Login", r -> {
            Map<String, String> f = rsa(st, r, "token");
            JsonObject u = st.userByLogin(f.get("account"));
            if (u == null || !Store.str(u, "Pwd").equals(f.get("pwd"))) throw new Fail("0", "账号或密码错误");
            return login(st, u, f.get("ApiAESKey"));
        });
        s.route("SysUser/SendSMSCode", r -> {
            Map<String, String> f = rsa(st, r, "token");
            String mobile = f.get("mobile"), account = account(f);
            if (st.userByLogin(mobile) != null) throw new Fail("5001", "该手机号已注册");
            if (account != null && st.userByLogin(account) != null) throw new Fail("5001", "该账号已存在");
            return ok(st.sendSms(mobile, "注册"));
        });
        s.route("SysUser/Register", r -> {
            Map<String, String> f = rsa(st, r, "token");
            String mobile = f.get("mobile"), account = account(f) == null ? mobile : account(f);
            if (st.userByLogin(mobile) != null || st.userByLogin(account) != null) throw new Fail("5001", "该账号已存在");
            st.checkSms(mobile, f.get("code"));
            JsonObject u = new JsonObject();
            u.addProperty("UserId", Store.uid());
            u.addProperty("Account", account);
            u.addProperty("Pwd", f.get("pwd"));
            u.addProperty("Phone", mobile);
            u.addProperty("NickName", r.s("NickName", "").isEmpty() ? mobile : r.s("NickName"));
            u.addProperty("ProfilePhotoUrl", "");
            u.addProperty("AuthState", 0);
            u.addProperty("MType", 0);
            u.addProperty("State", 1);
            u.addProperty("RegisterDate", Store.now());
            st.users.add(u);
            return login(st, u, f.get("ApiAESKey"));
        });
        s.route("SysUser/SendResetCode", r -> {
            Map<String, String> f = rsa(st, r, "data");
            return ok(st.sendSms(Store.str(resetUser(st, f), "Phone"), "重置密码"));
        });
        s.route("SysUser/ResetPassword", r -> {
            Map<String, String> f = rsa(st, r, "token");
            JsonObject u = resetUser(st, f);
            st.checkSms(f.get("mobile"), f.get("code"));
            u.addProperty("Pwd", f.get("pwd"));
            return login(st, u, f.get("ApiAESKey"));
        });
        s.route("SysUser/UpdatePrivateKey", r -> {
            Store.Session old = st.need(r);
            Map<String, String> f = rsa(st, r, "data");
            JsonObject u = st.user(old.userId);
            if (!Store.str(u, "Phone").equals(f.get("mobile")) || !Store.str(u, "Pwd").equals(f.get("pwd"))) {
                throw new Fail("5004", "原密码错误");
            }
            u.addProperty("Pwd", f.get("newpassword"));
            st.sessions.remove(old.token);
            return login(st, u, f.get("ApiAESKey"));
        });
        s.route("SysUser/TokenLogin", r -> {
            Store.Session old = st.need(r);
            st.sessions.remove(old.token);
            return login(st, st.user(old.userId), old.aesKey);
        });
        s.route("SysUser/GetUserInfo", r -> {
            JsonObject u = st.me(r), m = new JsonObject();
            m.add("Id", u.get("UserId"));
            m.add("LoginName", u.get("Account"));
            for (String k : new String[]{"NickName", "RegisterDate", "ProfilePhotoUrl", "Phone", "AuthState", "MType", "State"}) {
                m.add(k, u.get(k));
            }
            return ok(m);
        });
        s.route("SysUser/Update", r -> {
            JsonObject u = st.me(r);
            if (r.s("NickName") != null) u.addProperty("NickName", r.s("NickName"));
            if (r.s("ProfilePhotoUrl") != null) u.addProperty("ProfilePhotoUrl", r.s("ProfilePhotoUrl"));
            return ok("修改成功");
        });
        s.route("SysUser/GetMyFavor", r -> {
            String uid = st.need(r).userId;
            Map<String, Integer> m = new LinkedHashMap<>();
            m.put("FavorProduct", Store.where(st.favorProducts, o -> Store.str(o, "UserId").equals(uid)).size());
            m.put("FavorShop", Store.where(st.favorShops, o -> Store.str(o, "UserId").equals(uid)).size());
            m.put("TraceHistory", Store.where(st.traces, o -> Store.str(o, "UserId").equals(uid)).size());
            return ok(m);
        });
        s.route("AppLog/Add", r -> {
            JsonObject log = new JsonObject();
            log.addProperty("Id", st.newId());
            log.addProperty("deviceUUID", r.s("deviceUUID", ""));
            log.addProperty("exception", r.s("exception", ""));
            log.addProperty("CreatedTime", Store.now());
            st.logs.add(log);
            return ok(String.valueOf(log.get("Id")));
        });
        s.route("AppConfig/GetConfig", r -> {
            String v = Store.str(st.config, r.s("configType", ""));
            if (v.isEmpty()) throw new Fail("404", "没有该配置");
            return ok(v);
        });
        s.route("SysAppVersion/GetLatestVersion", r -> {
            List<JsonObject> l = Store.sort(Store.where(st.versions,
                    v -> (r.s("AppKey") == null || Store.str(v, "AppKey").equals(r.s("AppKey")))
                            && r.s("deviceSystem", "Android").toLowerCase().startsWith(Store.str(v, "System").toLowerCase())),
                    r.s("sort", "VersionCode Desc"));
            if (l.isEmpty()) throw new Fail("404", "暂无版本信息");
            JsonObject v = l.get(0).deepCopy();
            v.addProperty("AppUrl", st.abs(Store.str(v, "AppUrl")));
            return ok(v);
        });
    }

    /** userAccount from a plaintext, null when the app left it out ("null" or empty). */
    private static String account(Map<String, String> f) {
        String a = f.get("userAccount");
        return a == null || a.isEmpty() || "null".equals(a) ? null : a;
    }

    /** The user a reset is for: by mobile, and the account must match when one is given. */
    private static JsonObject resetUser(Store st, Map<String, String> f) {
        JsonObject u = Store.find(st.users, "Phone", f.get("mobile"));
        if (u == null) throw new Fail("5000", "该手机号未注册");
        if (account(f) != null && !account(f).equals(Store.str(u, "Account"))) throw new Fail("5004", "账号与手机号不匹配");
        return u;
    }

    /** Opens a session and answers LoginUserBean. */
    private static JsonObject login(Store st, JsonObject u, String aesKey) throws Exception {
        Store.Session s = st.open(u, aesKey);
        JsonObject m = new JsonObject();
        for (String k : new String[]{"UserId", "Account", "NickName", "Phone", "ProfilePhotoUrl", "AuthState", "MType"}) {
            m.add(k, u.get(k));
        }
        m.addProperty("token", s.token);
        m.addProperty("clientId", s.clientId);
        byte[] sign = MessageDigest.getInstance("SHA-256").digest((s.token + s.clientId).getBytes(StandardCharsets.UTF_8));
        m.addProperty("sign", Base64.getUrlEncoder().withoutPadding().encodeToString(sign));
        return ok(m);
    }

    /**
     * Decrypts field (Base64 of RSA/ECB/PKCS1Padding blocks, each as long as the key) with the one-use key of tokenID
     * and checks timestamp and deviceUUID; answers the k=v pairs of the plaintext.
     */
    static Map<String, String> rsa(Store st, Req r, String field) throws Exception {
        KeyPair kp = st.keys.remove(r.s("tokenID", ""));
        if (kp == null) throw new Fail("301", "密钥已失效，请重试");
        if (r.s(field) == null) throw new Fail("430", "缺少参数" + field);
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, kp.getPrivate());
        byte[] in = b64(r.s(field));
        int n = (((RSAKey) kp.getPrivate()).getModulus().bitLength() + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < in.length; i += n) out.write(c.doFinal(in, i, Math.min(n, in.length - i)));
        return checked(r, new String(out.toByteArray(), StandardCharsets.UTF_8));
    }

    /** Decrypts an AES/ECB/PKCS5Padding Base64 text whose key is the bytes of the 32-character key string. */
    static Map<String, String> aes(Req r, String key, String field) throws Exception {
        if (key == null || r.s(field) == null) throw new Fail("301", "加密密钥无效，请重新登录");
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return checked(r, new String(c.doFinal(b64(r.s(field))), StandardCharsets.UTF_8));
    }

    private static byte[] b64(String v) {
        return Base64.getDecoder().decode(v.trim().replace(' ', '+').replace('-', '+').replace('_', '/'));
    }

    private static Map<String, String> checked(Req r, String plain) {
        Map<String, String> m = new HashMap<>();
        for (String kv : plain.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) m.put(kv.substring(0, eq), kv.substring(eq + 1));
        }
        long ts;
        try {
            ts = Long.parseLong(m.get("timestamp"));
        } catch (NumberFormatException e) {
            throw new Fail("431", "时间戳格式错误");
        }
        if (Math.abs(System.currentTimeMillis() / 1000 - ts) > WINDOW) throw new Fail("303", "请求已超时，请重试");
        if (m.containsKey("deviceUUID") && !m.get("deviceUUID").equals(r.s("deviceUUID"))) throw new Fail("302", "非法请求");
        return m;
    }
}
