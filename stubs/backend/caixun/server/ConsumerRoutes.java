// Part of the backend stand-in (see CaixunServer.java): the consumer endpoints.
package caixun.server;

final class ConsumerRoutes {

    private ConsumerRoutes() {}

    static void register(CaixunServer s) {
    }
}
