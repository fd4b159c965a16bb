// Part of the backend stand-in (see CaixunServer.java): the consumer endpoints. The consumer's own favourites and
// transfer listings, and what merchants recorded for this consumer: orders, member cards with their products,
// points and coupons (tables order, userCard, userCardJoinProduct, userIntegral, userCoupon, keyed by cxUserId
// and shopUserCardId), each answered with its shop's name as the real server joins it.
package caixun.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ConsumerRoutes {

    /** What a favourite of each type (0 discount, 1 franchise, 2 transfer, 3 job) points at, by its childId. */
    private static final String[] COLLECTED = {"activity", "investment", "transfer", "recruitment"};

    private ConsumerRoutes() {}

    static void register(CaixunServer s) {
        s.route("POST", "user/collect/list", c -> s.page(mine(s, "collect", c, "type").stream().map(row -> {
            String table = COLLECTED[Integer.parseInt(String.valueOf(row.get("type")))];
            row.put(table, s.find(table, "id", String.valueOf(row.get("childId"))));
            return row;
        }).toList(), c));
        s.route("DELETE", "user/collect/remove/(\\w+)", c -> {
            Map<String, Object> row = own(s, "collect", c);
            synchronized (s.tables) {
                s.table("collect").remove(row);
            }
            return "取消收藏成功";
        });
        s.route("POST", "transfer/list", c -> s.page(mine(s, "transfer", c, "status"), c));
        s.route("GET", "transfer/info/(\\w+)", c -> own(s, "transfer", c));

        s.route("POST", "shop/order/getConsumeListByUserId", c -> s.page(mine(s, "order", c), c));
        s.route("GET", "shop/order/getConsumeInfo/(\\w+)", c -> {
            Map<String, Object> order = withShop(s, own(s, "order", c));
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Object o : order.get("orderJoinProductList") instanceof List ? (List<?>) order.remove("orderJoinProductList") : List.of()) {
                Map<String, Object> join = new LinkedHashMap<>((Map<String, Object>) o);
                Map<String, Object> product = new LinkedHashMap<>(s.byId("product", String.valueOf(join.get("shopProductId"))));
                product.put("number", join.get("productNum"));
                join.put("product", product);
                goods.add(join);
            }
            order.put("couponJoinProductList", goods);
            return order;
        });
        s.route("POST", "shop/userCard/getUserCardList", c -> s.page(mine(s, "userCard", c), c));
        s.route("GET", "shop/userCard/getUserCardInfo/(\\w+)", c -> {
            Map<String, Object> card = withShop(s, own(s, "userCard", c));
            List<Map<String, Object>> coupons = s.rows("userCoupon", "shopUserCardId", c.p(1));
            List<Map<String, Object>> products = s.rows("userCardJoinProduct", "shopUserCardId", c.p(1));
            card.put("orderList", s.rows("order", "shopUserCardId", c.p(1)));
            card.put("userCouponList", coupons);
            card.put("couponNum", String.valueOf(coupons.size()));
            card.put("userCardJoinProductList", products);
            card.put("serviceNum", String.valueOf(products.size()));
            return card;
        });
        s.route("POST", "shop/userIntegral/list", c -> {
            Map<String, Object> card = s.byId("userCard", c.s("shopUserCardId"));
            Map<String, Object> shop = s.find("shop", "id", String.valueOf(card.get("shopId")));
            boolean merchant = shop != null && String.valueOf(c.user.get("id")).equals(String.valueOf(shop.get("cxUserId")));
            if (!merchant) own(s, "userCard", c, c.s("shopUserCardId"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : s.rows("userIntegral", "shopUserCardId", c.s("shopUserCardId"))) {
                if (String.valueOf(row.get("createTime")).startsWith(c.s("year") + "-" + c.s("month"))) rows.add(row);
            }
            return s.page(rows, c);
        });
        s.route("POST", "shop/userCoupon/getUserCouponList", c -> s.page(mine(s, "userCoupon", c, "status"), c));
    }

    /** The caller's rows of a table that match the call's values for these keys, each with its shop's name. */
    private static List<Map<String, Object>> mine(CaixunServer s, String table, CaixunServer.Call c, String... keys) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : s.where(table, c, keys)) {
            if (String.valueOf(c.user.get("id")).equals(String.valueOf(row.get("cxUserId")))) rows.add(withShop(s, row));
        }
        return rows;
    }

    /** The record of the path's id, refused unless it is the caller's. */
    private static Map<String, Object> own(CaixunServer s, String table, CaixunServer.Call c) {
        return own(s, table, c, c.p(1));
    }

    private static Map<String, Object> own(CaixunServer s, String table, CaixunServer.Call c, String id) {
        Map<String, Object> row = s.byId(table, id);
        if (!String.valueOf(c.user.get("id")).equals(String.valueOf(row.get("cxUserId")))) throw new CaixunServer.Fail(500, "记录不存在");
        return row;
    }

    /** A copy of the row with its shop's name (and phone, unless the row has one), as the app's models read them. */
    private static Map<String, Object> withShop(CaixunServer s, Map<String, Object> row) {
        Map<String, Object> copy = new LinkedHashMap<>(row);
        Map<String, Object> shop = row.get("shopId") == null ? null : s.find("shop", "id", String.valueOf(row.get("shopId")));
        if (shop != null) {
            copy.put("shopName", shop.get("name"));
            copy.putIfAbsent("phoneNum", shop.get("phoneNum"));
        }
        return copy;
    }
}
