// Part of the backend stand-in (see CaixunServer.java): the shop endpoints. A new shop waits for approval
// (status 0) until the real server's back office approves it (admin/shop/approve, status 20) or rejects it
// (admin/shop/reject, status 10); editing a rejected shop puts it back under review (status 30). Each shop gets
// an administrator record for its owner (type 1, all menus); sub-admins, menus, industries, tutorials, orders,
// franchise and job listings are served from the store as well.
package caixun.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ShopRoutes {

    private ShopRoutes() {}

    static void register(CaixunServer s) {
        s.route("POST", "shop/save", c -> newShop(s, c, "").get("id"));
        s.route("POST", "shop/add", c -> {
            String parent = c.s("parentId");
            for (Map<String, Object> shop : mine(s, "shop", c)) {
                if (parent.isEmpty() && "".equals(String.valueOf(shop.getOrDefault("parentId", "")))) parent = String.valueOf(shop.get("id"));
            }
            return newShop(s, c, parent).get("id");
        });
        s.route("GET", "shop/list", c -> {
            List<Map<String, Object>> shops = mine(s, "shop", c);
            if (shops.isEmpty()) throw new CaixunServer.Fail(505, "您还没有入驻的店铺");
            return shops;
        });
        s.route("GET", "shop/listById/(\\w+)", c -> {
            Map<String, Object> shop = new LinkedHashMap<>(s.byId("shop", c.p(1)));
            shop.put("shopList", s.rows("shop", "parentId", c.p(1)));
            return shop;
        });
        s.route("GET", "shop/info/(\\w+)", c -> s.byId("shop", c.p(1)));
        s.route("POST", "shop/update", c -> {
            Map<String, Object> shop = s.byId("shop", c.s("id"));
            shop.putAll(c.body);
            if ("10".equals(shop.get("status")) || "40".equals(shop.get("status"))) shop.put("status", "30");
            return "修改成功";
        });
        s.route("POST", "shop/realNameCertification", c -> {
            s.byId("shop", c.s("id")).putAll(c.body);
            return "提交成功";
        });
        s.route("POST", "admin/shop/approve/(\\w+)", c -> {
            s.byId("shop", c.p(1)).put("status", "20");
            return "审核通过";
        });
        s.route("POST", "admin/shop/reject/(\\w+)", c -> {
            s.byId("shop", c.p(1)).put("status", "10");
            s.byId("shop", c.p(1)).put("approveRemarks", c.s("approveRemarks"));
            return "已驳回";
        });
        s.route("GET", "admin/shop/table/(\\w+)", c -> s.table(c.p(1)));

        s.route("POST", "shop/administrators/list", c -> s.where("administrators", c, "shopId"));
        s.route("GET", "shop/administrators/info/(\\w+)", c -> {
            Map<String, Object> admin = new LinkedHashMap<>(s.byId("administrators", c.p(1)));
            admin.put("shop", s.byId("shop", String.valueOf(admin.get("shopId"))));
            List<Map<String, Object>> menus = new ArrayList<>();
            for (Map<String, Object> menu : s.table("menu")) {
                Object ids = admin.get("administratorsMenuList");
                if ("1".equals(admin.get("type")) || ids instanceof List && ((List<?>) ids).contains(menu.get("id"))) {
                    Map<String, Object> userMenu = new LinkedHashMap<>();
                    userMenu.put("shopMenuId", menu.get("id"));
                    userMenu.put("name", menu.get("name"));
                    userMenu.put("shopId", admin.get("shopId"));
                    userMenu.put("shopUserId", admin.get("id"));
                    menus.add(userMenu);
                }
            }
            admin.put("shopUserMenuList", menus);
            admin.put("menuNum", String.valueOf(menus.size()));
            return admin;
        });
        s.crud("shop/administrators", "administrators");
        s.route("GET", "shop/menu/list", c -> s.table("menu"));
        s.route("GET", "system/industry/list", c -> s.table("industry"));
        s.route("POST", "system/feedback/insert", c -> {
            s.insert("feedback", c);
            return "提交成功";
        });
        s.route("POST", "system/noToken/getDemoList", c -> {
            List<Map<String, Object>> demos = new ArrayList<>();
            for (Map<String, Object> demo : s.where("demo", c, "sysArticleCategoryId")) {
                if (String.valueOf(demo.get("title")).contains(c.s("keywords"))) demos.add(demo);
            }
            return s.page(demos, c);
        });

        s.route("POST", "shop/order/historyIncome", c -> {
            List<Map<String, Object>> orders = new ArrayList<>();
            double total = 0, cost = 0, consume = 0, member = 0;
            int consumeNum = 0;
            for (Map<String, Object> order : s.where("order", c, "shopId")) {
                String day = String.valueOf(order.get("createTime")).substring(0, 10);
                if (day.compareTo(c.s("beginTime")) < 0 || day.compareTo(c.s("endTime")) > 0) continue;
                Map<String, Object> listed = new LinkedHashMap<>(order);
                listed.keySet().removeAll(List.of("orderJoinProductList", "productList", "productPackageList", "rechargeGiftList", "shop"));
                orders.add(listed);
                double money = Double.parseDouble(String.valueOf(order.getOrDefault("totalMoney", "0")));
                total += money;
                cost += Double.parseDouble(String.valueOf(order.getOrDefault("costPrice", "0")));
                String card = String.valueOf(order.getOrDefault("shopUserCardId", ""));
                if (card.isEmpty() || "0".equals(card)) {
                    consume += money;
                    consumeNum++;
                } else {
                    member += money;
                }
            }
            Map<String, Object> income = new LinkedHashMap<>();
            income.put("orderList", orders);
            income.put("totalNum", String.valueOf(orders.size()));
            income.put("totalMoney", money(total));
            income.put("consumeNum", String.valueOf(consumeNum));
            income.put("consumeMoney", money(consume));
            income.put("orderNum", String.valueOf(orders.size() - consumeNum));
            income.put("orderMoney", money(member));
            income.put("costPrice", money(cost));
            income.put("grossProfit", money(total - cost));
            income.put("guestPrice", money(orders.isEmpty() ? 0 : total / orders.size()));
            return income;
        });

        s.route("POST", "investment/list", c -> s.page(mine(s, "investment", c, "status"), c));
        s.route("POST", "investment/save", c -> {
            Map<String, Object> investment = s.insert("investment", c);
            investment.put("status", "0");
            List<Map<String, Object>> images = new ArrayList<>();
            for (Object url : (List<?>) c.body.getOrDefault("investmentImageList", List.of())) {
                Map<String, Object> image = new LinkedHashMap<>();
                image.put("id", s.newId());
                image.put("investmentId", investment.get("id"));
                image.put("url", url);
                images.add(image);
            }
            investment.put("investmentImageList", images);
            return investment.get("id");
        });
        s.route("POST", "recruitment/list", c -> s.page(mine(s, "recruitment", c, "status"), c));
        s.route("POST", "recruitment/save", c -> {
            Map<String, Object> recruitment = s.insert("recruitment", c);
            recruitment.put("status", "0");
            return recruitment.get("id");
        });
    }

    /** A new shop under review, with its owner's administrator record (type 1). */
    private static Map<String, Object> newShop(CaixunServer s, CaixunServer.Call c, String parentId) {
        Map<String, Object> shop = s.insert("shop", c);
        shop.put("status", "0");
        shop.put("parentId", parentId);
        Map<String, Object> owner = s.insert("administrators", call(c, "shopId", shop.get("id")));
        owner.put("type", "1");
        owner.put("name", c.user.get("nickname"));
        owner.put("phoneNum", c.user.get("phoneNum"));
        shop.put("administratorsId", owner.get("id"));
        return shop;
    }

    /** The caller's records of a table whose fields equal the call's values for these keys. */
    private static List<Map<String, Object>> mine(CaixunServer s, String table, CaixunServer.Call c, String... keys) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : s.where(table, c, keys)) {
            if (String.valueOf(c.user.get("id")).equals(String.valueOf(row.get("cxUserId")))) rows.add(row);
        }
        return rows;
    }

    /** A call of the same user with only this body field. */
    private static CaixunServer.Call call(CaixunServer.Call c, String key, Object value) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put(key, value);
        return new CaixunServer.Call(null, Map.of(), body, c.user);
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }
}
