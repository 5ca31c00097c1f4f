/*
 * Part of the stand-in backend (see BackendServer): the routes and in-memory state for
 * posts: feed, write, detail and comments, share, promote (issue 6).
 */
package standin;

public class FeedRoutes {

    FeedRoutes(BackendServer server) {
    }
}
