// Stand-in backend, news (papers, their comments, search): the actions of this area, answered from the server's state (see StandInServer).
package server;

final class News {
    private final StandInServer server;

    News(StandInServer server) {
        this.server = server;
    }
}
