// Part of the backend stand-in (see CaixunServer.java): the discount endpoints.
package caixun.server;

final class DiscountRoutes {

    private DiscountRoutes() {}

    static void register(CaixunServer s) {
    }
}
