// Part of the backend stand-in (see CaixunServer.java): the goods endpoints (goods, services, categories, brands, set
// meals) and the on-site cashier. Members are the userCard table (shopId, cxUserId, phoneNum, userName, totalMoney,
// totalIntegral, ...) and their coupons the userCoupon table. The cashier's settlement calls carry no member, so, as on
// the real server, the member last looked up by this merchant (shop/cashier/userInfo) is the one at the counter. A sale
// is an order of type 2 (消费), with its goods as orderJoinProductList.
package caixun.server;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class GoodsRoutes {

    private GoodsRoutes() {}

    static void register(CaixunServer s) {
        Map<Object, String> atCounter = new ConcurrentHashMap<>();
        s.crud("shop/productCategory", "productCategory");
        s.route("GET", "shop/productCategory/list/(\\w+)", c -> s.rows("productCategory", "shopId", c.p(1)));
        s.crud("shop/productBrand", "productBrand");
        s.route("GET", "shop/productBrand/list/(\\w+)", c -> s.rows("productBrand", "shopId", c.p(1)));
        s.route("POST", "shop/product/save", c -> s.insert("product", c).get("id"));
        s.route("POST", "shop/product/list", c -> {
            // productMaps: category name -> that category's goods as JSON text, which the pages parse one by one
            Map<String, Object> maps = new LinkedHashMap<>();
            for (Map<String, Object> category : s.rows("productCategory", "shopId", c.s("shopId"))) {
                List<Map<String, Object>> goods = new ArrayList<>();
                for (Map<String, Object> p : products(s, category)) {
                    String key = c.s("searchValue");
                    if (!key.isEmpty() && !String.valueOf(p.get("name")).contains(key) && !key.equals(p.get("no"))) continue;
                    Map<String, Object> product = new LinkedHashMap<>(p);
                    product.put("shopProductId", p.get("id"));
                    goods.add(product);
                }
                if (!goods.isEmpty()) maps.put(String.valueOf(category.get("name")), new Gson().toJson(goods));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("productMaps", maps);
            answer.put("productPackageList", s.rows("productPackage", "shopId", c.s("shopId")));
            return answer;
        });

        s.route("POST", "shop/cashier/productList", c -> categories(s, c.s("shopId"), false));
        s.route("POST", "shop/cashier/integralGetProductList", c -> categories(s, c.s("shopId"), true));
        s.route("POST", "shop/cashier/userInfo", c -> {
            Map<String, Object> card = null;
            for (Map<String, Object> row : s.rows("userCard", "shopId", c.s("shopId"))) {
                if (c.s("cxUserId").isEmpty() ? c.s("phoneNum").equals(row.get("phoneNum")) : c.s("cxUserId").equals(String.valueOf(row.get("cxUserId")))) card = row;
            }
            if (card == null) throw new CaixunServer.Fail(500, "未找到会员信息");
            atCounter.put(c.user.get("id"), String.valueOf(card.get("id")));
            Map<String, Object> answer = new LinkedHashMap<>(card);
            answer.put("userCardId", card.get("id"));
            answer.put("userCouponList", coupons(s, card));
            return answer;
        });
        s.route("POST", "shop/cashier/info", c -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("totalMoney", money(total(s, c, false)));
            answer.put("receivable", money(total(s, c, false)));
            answer.put("productNum", String.valueOf(count(c)));
            Map<String, Object> card = atCounter.containsKey(c.user.get("id")) ? s.byId("userCard", atCounter.get(c.user.get("id"))) : null;
            answer.put("balance", card == null ? "0" : String.valueOf(card.get("totalMoney")));
            answer.put("integral", card == null ? "0" : String.valueOf(card.get("totalIntegral")));
            answer.put("userCouponList", card == null ? List.of() : coupons(s, card));
            return answer;
        });
        s.route("POST", "shop/cashier/save", c -> {
            BigDecimal total = total(s, c, false);
            Map<String, Object> card = atCounter.containsKey(c.user.get("id")) ? s.byId("userCard", atCounter.get(c.user.get("id"))) : null;
            if ("0".equals(c.s("payType"))) {
                if (card == null) throw new CaixunServer.Fail(500, "非会员不能使用会员卡支付");
                BigDecimal balance = new BigDecimal(String.valueOf(card.get("totalMoney")));
                if (balance.compareTo(total) < 0) throw new CaixunServer.Fail(500, "会员卡余额不足");
                card.put("totalMoney", money(balance.subtract(total)));
            }
            total(s, c, true);
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("shopId", c.s("shopId"));
            order.put("cxUserId", card == null ? "" : String.valueOf(card.get("cxUserId")));
            order.put("shopUserCardId", card == null ? "" : String.valueOf(card.get("id")));
            order.put("orderType", "2");
            order.put("createBy", c.user.get("nickname"));
            order.put("payType", c.s("payType"));
            order.put("productNum", String.valueOf(count(c)));
            order.put("totalMoney", money(total));
            order.put("actualMoney", c.s("actualMoney").isEmpty() ? money(total) : c.s("actualMoney"));
            order.put("costPrice", money(cost(s, c)));
            order.put("remarks", c.s("remarks"));
            order.put("orderJoinProductList", c.body.get("userCardJoinProductList"));
            order = s.insert("order", new CaixunServer.Call(null, Map.of(), order, null));
            order.put("no", "CX" + order.get("id"));
            order.put("userCashierId", order.get("id"));
            return order;
        });
        s.route("POST", "shop/cashier/entranceList", c -> s.page(s.where("entrance", c, "userCardId"), c));
        s.route("GET", "shop/order/consumeTime/(\\w+)", c -> {
            Map<String, Object> card = s.byId("userCard", c.p(1));
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("userCardId", card.get("id"));
            entry.put("userName", card.get("userName"));
            entry.put("phoneNum", card.get("phoneNum"));
            s.insert("entrance", new CaixunServer.Call(null, Map.of(), entry, null));
            return String.valueOf(s.rows("entrance", "userCardId", c.p(1)).size());
        });
    }

    private static List<Map<String, Object>> products(CaixunServer s, Map<String, Object> category) {
        return s.rows("product", "shopProductCategoryId", String.valueOf(category.get("id")));
    }

    /** The shop's categories, each with its goods (only those redeemable with points if asked). */
    private static Map<String, Object> categories(CaixunServer s, String shopId, boolean points) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> category : s.rows("productCategory", "shopId", shopId)) {
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Map<String, Object> p : products(s, category)) {
                if (!points || "0".equals(p.get("isIntegral"))) goods.add(p);
            }
            if (points && goods.isEmpty()) continue;
            Map<String, Object> row = new LinkedHashMap<>(category);
            row.put("productList", goods);
            list.add(row);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("productCategoryList", list);
        return answer;
    }

    private static List<Map<String, Object>> coupons(CaixunServer s, Map<String, Object> card) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> coupon : s.rows("userCoupon", "cxUserId", String.valueOf(card.get("cxUserId")))) {
            if (String.valueOf(card.get("shopId")).equals(String.valueOf(coupon.get("shopId")))) list.add(coupon);
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> picked(CaixunServer.Call c) {
        Object list = c.body.get("userCardJoinProductList");
        return list == null ? List.of() : (List<Map<String, Object>>) list;
    }

    private static int count(CaixunServer.Call c) {
        int n = 0;
        for (Map<String, Object> item : picked(c)) n += Integer.parseInt(String.valueOf(item.get("productNum")));
        return n;
    }

    /** The picked goods' total at their sale prices; on a sale (take) their stock goes down. */
    private static BigDecimal total(CaixunServer s, CaixunServer.Call c, boolean take) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> item : picked(c)) {
            Map<String, Object> p = s.byId("product", String.valueOf(item.get("shopProductId")));
            int n = Integer.parseInt(String.valueOf(item.get("productNum")));
            sum = sum.add(new BigDecimal(String.valueOf(p.get("salePrice"))).multiply(BigDecimal.valueOf(n)));
            if (take && !String.valueOf(p.getOrDefault("inventory", "")).isEmpty()) {
                p.put("inventory", String.valueOf(Integer.parseInt(String.valueOf(p.get("inventory"))) - n));
            }
        }
        return sum;
    }

    /** The picked goods' cost at their cost prices (none given: no cost). */
    private static BigDecimal cost(CaixunServer s, CaixunServer.Call c) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> item : picked(c)) {
            String price = String.valueOf(s.byId("product", String.valueOf(item.get("shopProductId"))).getOrDefault("costPrice", ""));
            if (price.matches("\\d+(\\.\\d+)?")) sum = sum.add(new BigDecimal(price).multiply(new BigDecimal(String.valueOf(item.get("productNum")))));
        }
        return sum;
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
