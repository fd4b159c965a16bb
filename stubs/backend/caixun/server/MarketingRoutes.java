// Part of the backend stand-in (see CaixunServer.java): the marketing endpoints. A new campaign starts issued
// (status 0); the lists filter by shopId and status, where status 9 (the coupon pickers) means any status.
// What a publish form posts as picked goods, coupons or image urls is stored as the join rows the lists answer.
// A coupon directed to a registered phone is also that user's unused coupon (table userCoupon).
package caixun.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class MarketingRoutes {

    private MarketingRoutes() {}

    static void register(CaixunServer s) {
        s.route("POST", "shop/activity/save", c -> {
            Map<String, Object> row = save(s, "activity", c);
            // the real server takes the shop's name, place and industry tag (type 0) from the merchant's shop
            Map<String, Object> shop = s.byId("shop", c.s("shopId"));
            row.put("shopName", shop.get("name"));
            for (String key : new String[]{"address", "mapAddress", "cityRegionCode", "lng", "lat"}) row.put(key, shop.get(key));
            for (Map<String, Object> hot : s.rows("industryHot", "type", "0")) {
                if (shop.get("sysIndustryId") != null && shop.get("sysIndustryId").equals(hot.get("sysIndustryId"))) row.put("shopIndustryHotId", hot.get("id"));
            }
            join(s, row, "activityJoinList", "shopActivityId", "childId", null);
            List<Object> images = new ArrayList<>();
            for (Object url : list(row.get("activityImageList"))) {
                Map<String, Object> image = new LinkedHashMap<>();
                image.put("id", s.newId());
                image.put("shopActivityId", row.get("id"));
                image.put("url", url);
                images.add(image);
            }
            row.put("activityImageList", images);
            return row.get("id");
        });
        s.route("POST", "shop/activity/list", c -> list(s, "activity", c, row -> true));
        s.route("POST", "shop/coupon/save", c -> coupon(s, c));
        s.route("POST", "shop/coupon/list", c -> list(s, "coupon", c, row -> String.valueOf(row.getOrDefault("phoneNum", "")).isEmpty()));
        s.route("POST", "shop/coupon/redirectUser", c -> {
            Object id = coupon(s, c);
            Map<String, Object> user = s.find("user", "phoneNum", c.s("phoneNum"));
            if (user != null) { // the coupon is the user's, unused (status 0), as getUserCouponList reads it
                Map<String, Object> mine = new LinkedHashMap<>();
                for (String key : new String[]{"shopId", "phoneNum", "discount", "fullPrice", "money", "validBeginTime", "validEndTime", "usableBeginTime", "usableEndTime"}) mine.put(key, c.s(key));
                mine.put("couponName", c.s("name"));
                mine.put("couponType", c.s("type"));
                mine.put("shopCouponId", id);
                mine.put("cxUserId", user.get("id"));
                mine.put("num", "1");
                mine.put("status", "0");
                s.insert("userCoupon", new CaixunServer.Call(null, Map.of(), mine, null));
            }
            return id;
        });
        s.route("POST", "shop/coupon/redirectCouponList", c -> list(s, "coupon", c, row -> !String.valueOf(row.getOrDefault("phoneNum", "")).isEmpty()));
        s.route("POST", "shop/lockCard/save", c -> {
            Map<String, Object> row = save(s, "lockCard", c);
            Map<String, Object> product = s.find("product", "id", c.s("shopProductId"));
            if (product != null) row.put("shopProductName", product.get("name"));
            return row.get("id");
        });
        s.route("POST", "shop/lockCard/list", c -> list(s, "lockCard", c, row -> true));
        s.route("POST", "shop/timeLimitPrice/save", c -> {
            Map<String, Object> row = save(s, "timeLimitPrice", c);
            join(s, row, "timeLimitPriceJoinProductList", "shopTimeLimitPriceId", "shopProductId", "productName");
            return row.get("id");
        });
        s.route("POST", "shop/timeLimitPrice/list", c -> list(s, "timeLimitPrice", c, row -> true));
        s.route("POST", "shop/rechargeGift/save", c -> {
            Map<String, Object> row = save(s, "rechargeGift", c);
            join(s, row, "rechargeGiftJoinCouponList", "shopRechargeGiftId", "shopCouponId", null);
            return row.get("id");
        });
        s.route("POST", "shop/rechargeGift/list", c -> list(s, "rechargeGift", c, row -> true));
    }

    private static Map<String, Object> save(CaixunServer s, String table, CaixunServer.Call c) {
        Map<String, Object> row = s.insert(table, c);
        row.put("status", "0");
        return row;
    }

    private static Object coupon(CaixunServer s, CaixunServer.Call c) {
        Map<String, Object> row = save(s, "coupon", c);
        join(s, row, "couponJoinProductList", "shopCouponId", "shopProductId", "productName");
        return row.get("id");
    }

    /** The picked entries posted under key become join rows: their own id, the record's id, the entry's id under ref. */
    private static void join(CaixunServer s, Map<String, Object> row, String key, String owner, String ref, String nameAs) {
        List<Object> joins = new ArrayList<>();
        for (Object o : list(row.get(key))) {
            Map<String, Object> entry = new LinkedHashMap<>((Map<String, Object>) o);
            entry.put(ref, entry.get("id"));
            if (nameAs != null) entry.put(nameAs, entry.get("name"));
            entry.put("id", s.newId());
            entry.put(owner, row.get("id"));
            entry.put("shopId", row.get("shopId"));
            joins.add(entry);
        }
        row.put(key, joins);
    }

    private static List<Object> list(Object value) {
        return value instanceof List ? (List<Object>) value : new ArrayList<>();
    }

    private static Map<String, Object> list(CaixunServer s, String table, CaixunServer.Call c, Predicate<Map<String, Object>> also) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : s.where(table, c, "shopId")) {
            String status = c.s("status");
            if ((status.isEmpty() || status.equals("9") || status.equals(row.get("status"))) && also.test(row)) rows.add(row);
        }
        return s.page(rows, c);
    }
}
