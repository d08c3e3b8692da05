// Stand-in for the backend's shop and user-collection endpoints: Supplier (search, detail, add/update, auth, QR-code
// bind), PersonalCard and Card, FavorProduct, FavorSupplier and TraceHistory.
package server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import static server.ReplacementServer.Fail;
import static server.ReplacementServer.Req;
import static server.ReplacementServer.ok;
import static server.Store.num;
import static server.Store.str;

final class ShopApi {

    static void install(ReplacementServer s, Store st) {
        s.route("Supplier/Search", r -> Store.page(Store.sort(shops(st, r), r.s("sort", "RegisterDate Desc")), r));
        s.route("Supplier/SearchHot", r -> Store.page(Store.sort(Store.where(shops(st, r),
                o -> r.i("IsHot", 0) <= 0 || num(o, "IsHot") > 0), r.s("sort", "HotSort")), r));
        s.route("Supplier/GetById", r -> {
            String id = r.s("id", "");
            JsonObject shop = id.matches("\\d+") ? Store.find(st.shops, "Id", id) : Store.find(st.shops, "SupplierUUID", id);
            if (shop == null && st.qrCodes.get(id) != null) shop = Store.find(st.shops, "SupplierUUID", st.qrCodes.get(id));
            if (shop == null && id.matches("\\d+")) throw new Fail("404", "店铺不存在");
            if (shop == null) throw new Fail("5201", "该二维码尚未绑定店铺");
            return ok(shop);
        });
        s.route("Supplier/GetByUserId", r -> {
            String uid = r.s("userId", st.need(r).userId);
            JsonObject shop = st.shopOf(uid);
            if (shop == null) throw new Fail("5000", "您还没有开通店铺");
            return ok(shop);
        });
        s.route("Supplier/Add", r -> {
            JsonObject u = st.me(r);
            if (st.shopOf(str(u, "UserId")) != null) throw new Fail("5001", "您已开通店铺");
            JsonObject shop = r.body;
            shop.addProperty("Id", st.newId());
            shop.addProperty("UserId", str(u, "UserId"));
            if (str(shop, "SupplierUUID").isEmpty()) shop.addProperty("SupplierUUID", Store.uid());
            shop.addProperty("RegisterDate", Store.now());
            shop.addProperty("AuthState", 0);
            shop.addProperty("State", 1);
            st.shops.add(shop);
            return ok(str(shop, "Id"));
        });
        s.route("Supplier/Update", r -> {
            JsonObject shop = st.myShop(r);
            if (num(r.body, "Id") != num(shop, "Id")) throw new Fail("302", "只能修改自己的店铺");
            for (String k : new String[]{"Id", "UserId", "SupplierUUID", "RegisterDate", "AuthState", "State"}) r.body.remove(k);
            Store.merge(shop, r.body);
            for (JsonObject p : st.products) if (num(p, "ShopId") == num(shop, "Id")) st.normalizeProduct(p, shop);
            return ok(str(shop, "Id"));
        });
        s.route("Supplier/SendAuthCode", r -> {
            JsonObject shop = st.myShop(r);
            return ok(st.sendSms(r.s("mobile", str(shop, "Phone")), "店铺认证"));
        });
        s.route("Supplier/Auth", r -> {
            JsonObject shop = st.myShop(r);
            st.checkSms(r.s("mobile", str(shop, "Phone")), r.s("code", ""));
            shop.addProperty("AuthState", 1);
            st.me(r).addProperty("AuthState", 1);
            return ok("店铺认证成功");
        });
        s.route("Supplier/SendBindCode", r -> {
            Store.Session me = st.need(r);
            JsonObject shop = ownShop(st, r);
            if (st.qrCodes.get(r.s("id", "")) != null) throw new Fail("5001", "该二维码已绑定店铺");
            Map<String, String> f = UserApi.aes(r, me.aesKey, "aesToken");
            st.pendingBind.put(r.s("id", ""), f.get("mobile") + "|" + str(shop, "SupplierUUID"));
            return ok(st.sendSms(f.get("mobile"), "绑定二维码"));
        });
        s.route("Supplier/BindQrCode", r -> {
            JsonObject shop = ownShop(st, r);
            String id = r.s("id", ""), pending = st.pendingBind.get(id);
            if (st.qrCodes.get(id) != null) throw new Fail("5001", "该二维码已绑定店铺");
            if (pending == null || !pending.endsWith("|" + str(shop, "SupplierUUID"))) throw new Fail("5004", "请先获取验证码");
            st.checkSms(pending.substring(0, pending.indexOf('|')), r.s("code", ""));
            st.pendingBind.remove(id);
            st.qrCodes.put(id, str(shop, "SupplierUUID"));
            shop.addProperty("Salesman", r.s("salesman", ""));
            shop.addProperty("SalesmanMobile", r.s("salesmanMobile", ""));
            return ok("二维码绑定成功");
        });

        s.route("PersonalCard/Add", r -> {
            JsonObject u = st.me(r), card = r.body;
            if (Store.find(st.cards, "UserId", str(u, "UserId")) != null) throw new Fail("5001", "您已创建名片");
            card.addProperty("CardId", st.newId());
            card.addProperty("UserId", str(u, "UserId"));
            card.addProperty("CreatedUserId", str(u, "UserId"));
            card.addProperty("CreatedTime", Store.now());
            if (str(card, "CardUUID").isEmpty()) card.addProperty("CardUUID", Store.uid());
            st.cards.add(card);
            return ok(str(card, "CardId"));
        });
        s.route("PersonalCard/Update", r -> {
            JsonObject card = Store.find(st.cards, "UserId", st.need(r).userId);
            if (card == null) throw new Fail("5000", "您还没有创建名片");
            if (num(r.body, "CardId") != num(card, "CardId")) throw new Fail("302", "只能修改自己的名片");
            for (String k : new String[]{"CardId", "CardUUID", "UserId", "CreatedUserId", "CreatedTime", "Followed", "Viewed", "Collected"}) {
                r.body.remove(k);
            }
            Store.merge(card, r.body);
            return ok(str(card, "CardId"));
        });
        s.route("PersonalCard/GetById", r -> {
            JsonObject card = Store.find(st.cards, "CardUUID", r.s("id"));
            if (card == null) throw new Fail("404", "名片不存在");
            card.addProperty("Viewed", num(card, "Viewed") + 1);
            return ok(card);
        });
        s.route("Card/GetPersonalCard", r -> {
            JsonObject card = Store.find(st.cards, "UserId", st.need(r).userId);
            if (card == null) throw new Fail("5000", "您还没有创建名片");
            return ok(card);
        });
        s.route("Card/GetMyShopCard", r -> ok(st.myShop(r)));
        s.route("Card/Add", r -> {
            String uid = st.need(r).userId;
            JsonObject card = Store.find(st.cards, "CardUUID", r.s("CardUUID"));
            if (card == null) throw new Fail("404", "名片不存在");
            for (JsonObject h : st.holders) {
                if (str(h, "UserId").equals(uid) && str(h, "CardUUID").equals(str(card, "CardUUID"))) return ok(str(h, "Id"));
            }
            JsonObject h = new JsonObject();
            h.addProperty("Id", st.newId());
            h.addProperty("UserId", uid);
            h.addProperty("CardUUID", str(card, "CardUUID"));
            h.addProperty("CardType", r.i("CardType", 1));
            h.addProperty("CreatedTime", Store.now());
            st.holders.add(h);
            card.addProperty("Collected", num(card, "Collected") + 1);
            return ok(str(h, "Id"));
        });

        favor(s, st, "FavorProduct", st.favorProducts, "ProductId", "productId");
        favor(s, st, "FavorSupplier", st.favorShops, "ShopId", "shopId");
        s.route("TraceHistory/Add", r -> {
            String uid = st.need(r).userId;
            JsonObject t = Store.find(mine(st.traces, uid), "ProductId", str(r.body, "ProductId"));
            if (t == null) {
                t = r.body;
                t.addProperty("Id", st.newId());
                t.addProperty("UserId", uid);
                st.traces.add(t);
            }
            t.addProperty("ViewDate", Store.now());
            return ok(str(t, "Id"));
        });
        s.route("TraceHistory/GetByUserId", r -> Store.page(Store.sort(mine(st.traces, st.need(r).userId), "ViewDate Desc, Id Desc"), r));
    }

    /** Add (JSON bean), Cancel, IsMyFavor and GetMyFavor of one favourite kind, keyed by idField. */
    private static void favor(ReplacementServer s, Store st, String res, List<JsonObject> table, String idField, String param) {
        s.route(res + "/Add", r -> {
            String uid = st.need(r).userId;
            JsonObject f = Store.find(mine(table, uid), idField, str(r.body, idField));
            if (f == null) {
                f = r.body;
                f.addProperty("Id", st.newId());
                f.addProperty("UserId", uid);
                f.addProperty("FavorDate", Store.now());
                table.add(f);
            }
            return ok(num(f, "Id"));
        });
        s.route(res + "/Cancel", r -> ok(table.remove(Store.find(mine(table, st.need(r).userId), idField, r.s(param)))));
        s.route(res + "/IsMyFavor", r -> ok(Store.find(mine(table, st.need(r).userId), idField, r.s(param)) != null));
        s.route(res + "/GetMyFavor", r -> Store.page(Store.sort(mine(table, st.need(r).userId), "FavorDate Desc, Id Desc"), r));
    }

    private static List<JsonObject> mine(List<JsonObject> table, String uid) {
        return Store.where(table, o -> str(o, "UserId").equals(uid));
    }

    /** Shops matching words (name, description, address) and MarketId. */
    private static List<JsonObject> shops(Store st, Req r) {
        String words = r.s("words", "").trim();
        return Store.where(st.shops, o -> (words.isEmpty() || (str(o, "Name") + " " + str(o, "Description") + " "
                + str(o, "Address")).contains(words)) && (r.i("MarketId", 0) <= 0 || num(o, "MarketId") == r.i("MarketId", 0)));
    }

    /** The caller's shop, which must be the one named by shopId (its SupplierUUID). */
    private static JsonObject ownShop(Store st, Req r) {
        JsonObject shop = st.myShop(r);
        if (!str(shop, "SupplierUUID").equals(r.s("shopId"))) throw new Fail("302", "只能操作自己的店铺");
        return shop;
    }
}
