// Stand-in backend, co-create activities (lists, search, detail, sign-up, joiners, reviews, check-in): the actions of this area, answered from the server's state (see StandInServer).
package server;

final class Activities {
    private final StandInServer server;

    Activities(StandInServer server) {
        this.server = server;
    }
}
