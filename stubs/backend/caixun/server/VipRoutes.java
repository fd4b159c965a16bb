// Part of the backend stand-in (see CaixunServer.java): the vip endpoints.
package caixun.server;

final class VipRoutes {

    private VipRoutes() {}

    static void register(CaixunServer s) {
    }
}
