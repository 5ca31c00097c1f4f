/*
 * Part of the stand-in backend (see BackendServer): the routes and in-memory state for
 * articles and events (issue 7).
 */
package standin;

public class ArticleRoutes {

    ArticleRoutes(BackendServer server) {
    }
}
