// Stand-in for the backend's catalogue endpoints: Category, CatPropertyMeta, Product (search, detail, add/update/delete),
// ImageSearch, Market, Banner, SysNotice, and the circle (FriendShow, MonmentsFollow, MonmentsReact).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import static server.ReplacementServer.Fail;
import static server.ReplacementServer.Req;
import static server.ReplacementServer.ok;
import static server.Store.num;
import static server.Store.str;

final class CatalogApi {

    static void install(ReplacementServer s, Store st) {
        s.route("Category/All", r -> ReplacementServer.page(st.categories, st.categories.size()));
        s.route("Category/GetTree", r -> ok(st.tree("", r.i("depth", -1))));
        s.route("Category/GetTree4ImageSearch", r -> ok(st.tree("", 2)));
        s.route("CatPropertyMeta/FindByCatId", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : st.metas) {
                if (!st.subtree(num(m, "CatId")).contains(r.i("CatId", 0))) continue; // the category's own and inherited ones
                JsonObject p = new JsonObject();
                p.addProperty("Id", 0);
                p.addProperty("ProductId", 0);
                p.addProperty("CatId", r.i("CatId", 0));
                p.addProperty("PropValue", "");
                p.addProperty("CatPropMetaId", num(m, "Id"));
                for (String k : new String[]{"Name", "Order", "RequiredField", "CustomField", "DataType"}) p.add(k, m.get(k));
                p.addProperty("State", 1);
                out.add(p);
            }
            return ok(out);
        });

        s.route("Product/Search", r -> Store.page(searchProducts(st, r, r.i("isnew", 0) > 0 ? "PubDate Desc" : "Id"), r));
        s.route("Product/SearchHot", r -> {
            List<JsonObject> l = searchProducts(st, r, "Hot Desc, PubDate Desc");
            return Store.page(r.i("isHot", 0) > 0 ? Store.where(l, p -> num(p, "Hot") > 0) : l, r);
        });
        s.route("Product/GetById", r -> ok(product(st, r.s("id"))));
        s.route("Product/GetProductDetailById", r -> ok(product(st, r.s("productId")).get("productDetails")));
        s.route("Product/GetProductPropDataById", r -> {
            List<JsonObject> l = new ArrayList<>();
            product(st, r.s("productId")).getAsJsonArray("ProductPropData").forEach(e -> l.add(e.getAsJsonObject()));
            return ReplacementServer.page(l, l.size());
        });
        s.route("Product/Add", r -> {
            JsonObject shop = st.myShop(r);
            r.body.addProperty("Id", 0);
            st.products.add(st.normalizeProduct(r.body, shop));
            return ok(str(r.body, "Id"));
        });
        s.route("Product/Update", r -> {
            JsonObject shop = st.myShop(r), p = ownProduct(st, shop, str(r.body, "Id"));
            for (int i = 1; i <= 6; i++) p.remove("ShowImageUrl" + i); // the edit screen sends its whole set of photos
            st.normalizeProduct(Store.merge(p, r.body), shop);
            return ok(str(p, "Id"));
        });
        s.route("Product/DelById", r -> {
            st.products.remove(ownProduct(st, st.myShop(r), r.s("id")));
            return ok("删除成功");
        });
        s.route("ImageSearch/Search", r -> {
            Long probe = Store.aHash(st.files.get(st.attachments.get(r.s("Id", ""))));
            if (probe == null) throw new Fail("404", "没有找到要搜索的图片");
            List<Integer> cats = new ArrayList<>();
            for (String c : r.s("catIds", "").split(",")) if (!c.trim().isEmpty()) cats.addAll(st.subtree(Integer.parseInt(c.trim())));
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject p : st.products) {
                if (!cats.isEmpty() && !cats.contains(num(p, "CatId"))) continue;
                if (r.i("ShopId", 0) > 0 && num(p, "ShopId") != r.i("ShopId", 0)) continue;
                Long h = Store.aHash(st.files.get(str(p, "ShowImageUrl1")));
                JsonObject hit = p.deepCopy();
                hit.addProperty("Distance", h == null ? 0 : 100 * (64 - Long.bitCount(h ^ probe)) / 64); // similarity in %
                hits.add(hit);
            }
            List<JsonObject> l = Store.sort(hits, "Distance Desc");
            return ok(l.subList(0, Math.min(20, l.size())));
        });

        s.route("Market/Search", r -> Store.page(Store.where(st.markets,
                m -> (str(m, "Name") + str(m, "FullName")).contains(r.s("words", ""))), r));
        s.route("Banner/GetBanner", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject b : Store.where(st.banners, b -> r.s("bannerType") == null || num(b, "BannerType") == r.i("bannerType", 0))) {
                JsonObject c = b.deepCopy();
                c.addProperty("LinkUrl", Store.webLink(str(b, "LinkUrl")));
                l.add(c);
            }
            return Store.page(l, r);
        });
        s.route("Banner/GetAd", r -> {
            JsonArray ad = new JsonArray();
            for (JsonObject a : st.ads) {
                JsonObject c = a.deepCopy();
                c.addProperty("ImageUrl", st.abs(str(a, "ImageUrl")));
                c.addProperty("LinkUrl", st.abs(str(a, "LinkUrl")));
                ad.add(c);
            }
            JsonObject m = new JsonObject();
            m.add("AD", ad);
            m.addProperty("Seconds", st.adSeconds);
            return ok(m);
        });
        s.route("SysNotice/Search", r -> Store.page(Store.sort(st.notices, r.s("sort", "CreatedTime Desc")), r));

        s.route("FriendShow/search", r -> {
            Store.Session me = r.i("IsFollow", 0) > 0 ? st.need(r) : st.session(r);
            String uid = me == null ? "" : me.userId;
            List<String> types = Arrays.asList(r.s("ShowType", "").split(","));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : st.posts) {
                if (!r.s("ShowType", "").isEmpty() && !types.contains(str(p, "ShowType"))) continue;
                boolean follows = st.follows.contains(uid + "|" + str(p, "CreatedUserId"));
                if (r.i("IsFollow", 0) > 0 && !follows) continue;
                if (r.i("supId", 0) > 0 && num(p, "RelatedId") != r.i("supId", 0)) continue; // one shop's posts
                JsonObject c = p.deepCopy();
                c.addProperty("IsFollow", follows ? 1 : 0);
                c.addProperty("IsLike", st.likes.contains(uid + "|" + str(p, "Id")) ? 1 : 0);
                l.add(c);
            }
            String sort = r.s("sort", r.i("isnew", 0) > 0 ? "PubDate Desc" : "PubDate Desc, Id Desc");
            return Store.page(Store.sort(l, sort), r);
        });
        s.route("MonmentsFollow/ToggleFollow", r -> {
            String key = st.need(r).userId + "|" + r.s("FollowId", "");
            if (r.s("FollowId", "").isEmpty()) throw new Fail("430", "缺少关注对象");
            return ok(st.follows.remove(key) ? -1 : st.follows.add(key) ? 1 : 0);
        });
        s.route("MonmentsReact/ToggleFavor", r -> {
            String uid = st.need(r).userId;
            JsonObject p = Store.find(st.posts, "Id", r.s("MomentsId"));
            if (p == null) throw new Fail("404", "动态不存在");
            int d = st.likes.remove(uid + "|" + str(p, "Id")) ? -1 : st.likes.add(uid + "|" + str(p, "Id")) ? 1 : 0;
            p.addProperty("FavorCount", num(p, "FavorCount") + d);
            return ok(d);
        });
    }

    /** Products filtered by catId (with sub-categories), words, marketId, supId; sorted by sort or the default. */
    private static List<JsonObject> searchProducts(Store st, Req r, String defaultSort) {
        Set<Integer> cats = r.i("catId", 0) > 0 ? st.subtree(r.i("catId", 0)) : null;
        String words = r.s("words", "").trim();
        List<JsonObject> l = Store.where(st.products, p -> (cats == null || cats.contains(num(p, "CatId")))
                && (words.isEmpty() || (str(p, "Name") + " " + str(p, "CatName") + " " + str(p, "ShopName") + " "
                + str(p, "Dimension")).contains(words))
                && (r.i("marketId", 0) <= 0 || num(p, "MarketId") == r.i("marketId", 0))
                && (r.i("supId", 0) <= 0 || num(p, "ShopId") == r.i("supId", 0)));
        return Store.sort(l, r.s("sort", "").trim().isEmpty() ? defaultSort : r.s("sort"));
    }

    private static JsonObject product(Store st, String id) {
        JsonObject p = st.product(id);
        if (p == null) throw new Fail("404", "商品不存在或已下架");
        return p;
    }

    private static JsonObject ownProduct(Store st, JsonObject shop, String id) {
        JsonObject p = product(st, id);
        if (num(p, "ShopId") != num(shop, "Id")) throw new Fail("302", "只能修改本店的商品");
        return p;
    }
}
