// Stand-in backend, launching an activity (permission, image upload, creation): the actions of this area, answered from the server's state (see StandInServer).
package server;

final class Launch {
    private final StandInServer server;

    Launch(StandInServer server) {
        this.server = server;
    }
}
