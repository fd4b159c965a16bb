// Part of the backend stand-in (see CaixunServer.java): the marketing endpoints.
package caixun.server;

final class MarketingRoutes {

    private MarketingRoutes() {}

    static void register(CaixunServer s) {
    }
}
