// Part of the backend stand-in (see CaixunServer.java): the vip endpoints. A shop's card types are table "card"; the
// members it enrols are table "userCard" (money, points and expiry kept in totalMoney, totalIntegral, totalTime);
// every recharge, fee and adjustment is a row of table "order" (orderType 1 recharge, 4 balance, 5 count, 6 expiry,
// 7 points, 9 annual fee), points changes also of "userIntegral"; count-card items are table "userCardJoinProduct".
package caixun.server;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class VipRoutes {

    private VipRoutes() {}

    static void register(CaixunServer s) {
        s.crud("shop/card", "card");
        s.route("GET", "shop/card/list/(\\w+)", c -> s.rows("card", "shopId", c.p(1)));

        s.route("POST", "shop/userCard/save", c -> {
            Map<String, Object> card = s.byId("card", c.s("shopCardId"));
            Map<String, Object> user = s.find("user", "phoneNum", c.s("phoneNum"));
            Map<String, Object> member = s.insert("userCard", c);
            member.put("cxUserId", user == null ? "" : user.get("id"));
            member.put("userName", c.s("name"));
            member.put("shopId", card.get("shopId"));
            member.put("shopCardName", card.get("name"));
            member.put("level", card.get("level"));
            member.put("yearFee", card.get("yearFee"));
            member.put("totalMoney", String.valueOf(card.getOrDefault("money", "0")));
            member.put("totalIntegral", "0");
            member.put("totalTime", expiry(String.valueOf(card.get("duration")), String.valueOf(card.get("durationType"))));
            member.put("consumeNum", "0");
            member.put("couponNum", "0");
            member.put("totalConsumeMoney", "0");
            member.put("status", "0");
            return member;
        });
        s.route("POST", "shop/userCard/list", c -> {
            List<Map<String, Object>> members = new ArrayList<>();
            for (Map<String, Object> m : s.rows("userCard", "shopId", c.s("shopId"))) {
                if (String.valueOf(m.get("phoneNum")).contains(c.s("searchValue"))
                        || String.valueOf(m.get("userName")).contains(c.s("searchValue"))) members.add(m);
            }
            return s.page(members, c);
        });
        s.route("GET", "shop/userCard/info/(\\w+)", c -> s.byId("userCard", c.p(1)));

        s.route("POST", "shop/order/cardYearFee", c -> {
            Map<String, Object> member = s.byId("userCard", c.s("shopUserCardId"));
            Map<String, Object> fee = order(s, c, member, "9");
            fee.put("actualMoney", member.get("yearFee"));
            return fee.get("id");
        });
        s.route("GET", "shop/order/getRechargeMoneyInfo/(\\w+)", c -> {
            Map<String, Object> member = s.byId("userCard", c.p(1));
            List<Map<String, Object>> gifts = new ArrayList<>();
            for (Map<String, Object> g : s.rows("rechargeGift", "shopId", String.valueOf(member.get("shopId")))) {
                Map<String, Object> gift = new LinkedHashMap<>();
                for (String key : new String[]{"id", "name", "money", "giftMoney", "saleBeginTime", "saleEndTime"}) gift.put(key, g.get(key));
                gift.put("rechargeGiftJoinCouponList", g.get("rechargeGiftJoinCouponList") instanceof List ? g.get("rechargeGiftJoinCouponList") : List.of());
                gifts.add(gift);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            for (String key : new String[]{"id", "cxUserId", "avatar", "phoneNum", "totalIntegral"}) info.put(key, member.get(key));
            info.put("shopUserCardId", member.get("id"));
            info.put("userMoney", member.get("totalMoney"));
            info.put("expireTime", member.get("totalTime"));
            info.put("rechargeGiftList", gifts);
            return info;
        });
        s.route("POST", "shop/order/saveMoney", c -> {
            Map<String, Object> member = s.byId("userCard", c.s("shopUserCardId"));
            String paid = num(c.s("actualMoney")).add(num(c.s("discountsMoney"))).toPlainString();
            member.put("totalMoney", num(member.get("totalMoney")).add(num(paid)).toPlainString());
            order(s, c, member, "1").put("totalMoney", paid);
            return "充值成功";
        });
        s.route("POST", "shop/order/saveTime", c -> {
            Map<String, Object> member = s.byId("userCard", c.s("shopUserCardId"));
            String from = String.valueOf(member.get("totalTime"));
            LocalDate start = from.matches("\\d{4}-\\d{2}-\\d{2}") ? LocalDate.parse(from) : LocalDate.now();
            member.put("totalTime", start.plusDays(Long.parseLong(c.s("number"))).toString());
            order(s, c, member, "1").put("expireTime", member.get("totalTime"));
            return "充值成功";
        });
        s.route("POST", "shop/order/updateIntegral", c -> {
            Map<String, Object> member = s.byId("userCard", c.s("shopUserCardId"));
            BigDecimal change = num(c.s("integralAdd")).subtract(num(member.get("totalIntegral")));
            member.put("totalIntegral", c.s("integralAdd"));
            order(s, c, member, "7").put("integralUpdate", change.toPlainString());
            Map<String, Object> row = s.insert("userIntegral", c);
            row.put("shopId", member.get("shopId"));
            row.put("cxUserId", member.get("cxUserId"));
            row.put("orderType", "7");
            row.put("integralUpdate", change.toPlainString());
            row.put("integral", c.s("integralAdd"));
            return "修改成功";
        });
        s.route("POST", "shop/order/updateMoney", c -> {
            Map<String, Object> member = s.byId("userCard", c.s("shopUserCardId"));
            member.put("totalMoney", c.s("actualMoney"));
            order(s, c, member, "4");
            return "修改成功";
        });
        s.route("POST", "shop/order/updateTime", c -> {
            Map<String, Object> member = s.byId("userCard", c.s("shopUserCardId"));
            member.put("totalTime", c.s("expireTimeAdd"));
            order(s, c, member, "6");
            return "修改成功";
        });
        s.route("GET", "shop/userCardJoinProduct/list/(\\w+)", c -> s.rows("userCardJoinProduct", "cxUserCardId", c.p(1)));
        s.route("POST", "shop/order/updateNum", c -> {
            Map<String, Object> item = s.byId("userCardJoinProduct", c.s("userCardJoinProductId"));
            item.put("totalNum", c.s("numberAdd"));
            if (!c.s("expireTimeAdd").isEmpty()) item.put("expireTime", c.s("expireTimeAdd"));
            order(s, c, s.byId("userCard", String.valueOf(item.get("cxUserCardId"))), "5");
            return "修改成功";
        });
        s.route("POST", "shop/product/categoryList", c -> {
            Map<String, Object> categories = new LinkedHashMap<>();
            for (Map<String, Object> category : s.rows("productCategory", "shopId", c.s("shopId"))) {
                List<Map<String, Object>> products = new ArrayList<>();
                for (Map<String, Object> p : s.rows("product", "shopProductCategoryId", String.valueOf(category.get("id")))) {
                    if (c.s("type").equals(String.valueOf(p.get("type")))) products.add(p);
                }
                categories.put(String.valueOf(category.get("name")), products);
            }
            return categories;
        });
    }

    private static BigDecimal num(Object value) {
        String text = String.valueOf(value);
        return text.matches("-?\\d+(\\.\\d+)?") ? new BigDecimal(text) : BigDecimal.ZERO;
    }

    /** The end of a validity of duration units (durationType 1 day, 2 month, 3 year) from today; "" when unlimited. */
    private static String expiry(String duration, String durationType) {
        long n = num(duration).longValue();
        LocalDate today = LocalDate.now();
        switch (durationType) {
            case "1": return n > 0 ? today.plusDays(n).toString() : "";
            case "2": return n > 0 ? today.plusMonths(n).toString() : "";
            case "3": return n > 0 ? today.plusYears(n).toString() : "";
            default: return "";
        }
    }

    /** Records a member's order: the call's fields (pay type, money, remarks, ...) with the member's card, user and shop. */
    private static Map<String, Object> order(CaixunServer s, CaixunServer.Call c, Map<String, Object> member, String type) {
        Map<String, Object> row = s.insert("order", c);
        row.put("shopUserCardId", member.get("id"));
        row.put("shopId", member.get("shopId"));
        row.put("cxUserId", member.get("cxUserId"));
        row.put("phoneNum", member.get("phoneNum"));
        row.put("orderType", type);
        row.put("accountMoney", member.get("totalMoney"));
        row.put("integral", member.get("totalIntegral"));
        row.put("createBy", c.user.get("nickname"));
        row.put("updateTime", row.get("createTime"));
        return row;
    }
}
