// Part of the backend stand-in (see CaixunServer.java): the discount endpoints. The public lists (shop
// activities, transfers, franchise projects, jobs, hot-industry tags, adverts) answer from the tables
// activity, transfer, investment, recruitment, industryHot and advertisement; a list's searchValue matches any
// text of a record, and a record with lng/lat gets its distance (meter) from the lng/lat the call passes.
// Complaints and project inquiries are stored for the back office, whose admin/list/{table} shows a table.
package caixun.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DiscountRoutes {

    private DiscountRoutes() {}

    static void register(CaixunServer s) {
        s.route("POST", "system/noToken/getIndustryHotList", c -> s.where("industryHot", c, "type"));
        s.route("POST", "system/noToken/getAdvertisementList", c -> s.page(s.where("advertisement", c, "page"), c));
        s.route("POST", "shop/noToken/getActivityList", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : s.where("activity", c)) {
                Map<String, Object> hot = s.find("industryHot", "id", String.valueOf(row.get("shopIndustryHotId")));
                boolean ofIndustry = hot != null && arg(c, "searchValue").equals(hot.get("name"));
                if (matches(row, c, "shopIndustryHotId") && (ofIndustry || has(row, arg(c, "searchValue")))) rows.add(listed(near(row, c)));
            }
            return s.page(rows, c);
        });
        s.route("POST", "shop/noToken/getActivityInfo", c -> {
            Map<String, Object> info = new LinkedHashMap<>(s.byId("activity", c.s("id")));
            Map<String, Object> shop = s.find("shop", "id", String.valueOf(info.get("shopId")));
            info.put("shop", shop == null ? new LinkedHashMap<>() : shop);
            info.remove("couponList"); // the list's coupons; the info model reads couponList as text
            return info;
        });
        s.route("POST", "transfer/noToken/getList", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : s.where("transfer", c)) {
                if (has(row, arg(c, "searchValue"))) rows.add(near(row, c));
            }
            return s.page(rows, c);
        });
        s.route("POST", "investment/noToken/getList", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            Map<String, Object> hot = s.find("industryHot", "id", arg(c, "sysIndustryId"));
            for (Map<String, Object> row : s.where("investment", c)) {
                boolean industry = matches(row, c, "sysIndustryId") || hot != null && String.valueOf(hot.get("sysIndustryId")).equals(String.valueOf(row.get("sysIndustryId")));
                if (industry && has(row, arg(c, "searchValue")) && String.valueOf(row.get("object")).contains(arg(c, "object"))
                        && within(row.get("defaultAmount"), arg(c, "minAmount"), arg(c, "maxAmount"))
                        && within(row.get("duration"), arg(c, "minDuration"), arg(c, "maxDuration"))) rows.add(near(row, c));
            }
            return s.page(rows, c);
        });
        s.route("POST", "recruitment/noToken/getList", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : s.where("recruitment", c, "type")) {
                if (has(row, arg(c, "searchValue"))) rows.add(near(row, c));
            }
            return s.page(rows, c);
        });
        s.route("POST", "system/complaintsReport/insert", c -> {
            s.insert("complaintsReport", c);
            return "投诉成功";
        });
        s.route("POST", "user/message/investmentInsert", c -> {
            // the body's id and cxUserId are the project and its publisher; the stored record gets its own
            c.body.put("investmentId", c.body.remove("id"));
            c.body.put("investmentCxUserId", c.body.remove("cxUserId"));
            s.insert("investmentMessage", c);
            return "提交成功";
        });
        s.route("GET", "admin/list/(\\w+)", c -> s.table(c.p(1)));
    }

    /** A call's value, with the "null" the app sends for an unset one read as absent. */
    private static String arg(CaixunServer.Call c, String key) {
        String v = c.s(key);
        return "null".equals(v) ? "" : v;
    }

    private static boolean matches(Map<String, Object> row, CaixunServer.Call c, String key) {
        return arg(c, key).isEmpty() || arg(c, key).equals(String.valueOf(row.get(key)));
    }

    /** Whether any text of the record contains the search value (an empty one matches all). */
    private static boolean has(Map<String, Object> row, String search) {
        if (search.isEmpty()) return true;
        for (Object v : row.values()) {
            if (String.valueOf(v).contains(search)) return true;
        }
        return false;
    }

    private static boolean within(Object value, String min, String max) {
        try {
            double v = Double.parseDouble(String.valueOf(value));
            return (min.isEmpty() || v >= Double.parseDouble(min)) && (max.isEmpty() || v <= Double.parseDouble(max));
        } catch (NumberFormatException e) {
            return min.isEmpty() && max.isEmpty();
        }
    }

    /**
     * An activity as DiscountListModel reads it: its joined coupons as couponList (named by fullName), without the
     * image list and shop that only the info answer carries.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> listed(Map<String, Object> item) {
        item.remove("activityImageList");
        item.remove("shop");
        List<Map<String, Object>> coupons = new ArrayList<>();
        for (Object join : item.get("activityJoinList") instanceof List ? (List<Object>) item.remove("activityJoinList") : List.of()) {
            Map<String, Object> coupon = new LinkedHashMap<>((Map<String, Object>) join);
            coupon.put("fullName", coupon.get("name"));
            coupons.add(coupon);
        }
        if (!coupons.isEmpty()) item.put("couponList", coupons);
        return item;
    }

    /** A copy of the record with its distance in metres from the call's lng/lat, when both are known. */
    private static Map<String, Object> near(Map<String, Object> row, CaixunServer.Call c) {
        Map<String, Object> item = new LinkedHashMap<>(row);
        try {
            double lat1 = Math.toRadians(Double.parseDouble(arg(c, "lat")));
            double lat2 = Math.toRadians(Double.parseDouble(String.valueOf(row.get("lat"))));
            double dLng = Math.toRadians(Double.parseDouble(String.valueOf(row.get("lng"))) - Double.parseDouble(arg(c, "lng")));
            double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
            item.put("meter", Math.round(2 * 6371000 * Math.asin(Math.sqrt(a))));
        } catch (NumberFormatException | NullPointerException e) {
            // no position: no distance
        }
        return item;
    }
}
