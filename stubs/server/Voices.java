// Stand-in backend, voices (list, detail, comments, search, applications to record): the actions of this area, answered from the server's state (see StandInServer).
package server;

final class Voices {
    private final StandInServer server;

    Voices(StandInServer server) {
        this.server = server;
    }
}
