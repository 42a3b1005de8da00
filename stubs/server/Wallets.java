// Stand-in backend, wallet, cards, store, orders, reservations and collections: the actions of this area, answered from the server's state (see StandInServer).
package server;

final class Wallets {
    private final StandInServer server;

    Wallets(StandInServer server) {
        this.server = server;
    }
}
