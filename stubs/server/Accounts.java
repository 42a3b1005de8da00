// Stand-in backend, accounts (login, registration, verify codes, passwords): the actions of this area, answered from the server's state (see StandInServer).
package server;

final class Accounts {
    private final StandInServer server;

    Accounts(StandInServer server) {
        this.server = server;
    }
}
