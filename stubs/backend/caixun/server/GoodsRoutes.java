// Part of the backend stand-in (see CaixunServer.java): the goods endpoints.
package caixun.server;

final class GoodsRoutes {

    private GoodsRoutes() {}

    static void register(CaixunServer s) {
    }
}
