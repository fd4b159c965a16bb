// Part of the backend stand-in (see CaixunServer.java): the shop endpoints. A new shop waits for approval
// (status 10) until the real server's back office approves it (admin/shop/approve, status 20).
package caixun.server;

import java.util.List;
import java.util.Map;

final class ShopRoutes {

    private ShopRoutes() {}

    static void register(CaixunServer s) {
        s.route("POST", "shop/save", c -> {
            Map<String, Object> shop = s.insert("shop", c);
            shop.put("status", "10");
            return shop.get("id");
        });
        s.route("GET", "shop/list", c -> {
            List<Map<String, Object>> shops = s.where("shop", new CaixunServer.Call(null, Map.of(), Map.of("cxUserId", c.user.get("id")), c.user), "cxUserId");
            if (shops.isEmpty()) throw new CaixunServer.Fail(505, "您还没有入驻的店铺");
            return shops;
        });
        s.route("GET", "shop/info/(\\w+)", c -> s.byId("shop", c.p(1)));
        s.route("POST", "shop/update", c -> {
            s.byId("shop", c.s("id")).putAll(c.body);
            return "修改成功";
        });
        s.route("POST", "admin/shop/approve/(\\w+)", c -> {
            s.byId("shop", c.p(1)).put("status", "20");
            return "审核通过";
        });
    }
}
