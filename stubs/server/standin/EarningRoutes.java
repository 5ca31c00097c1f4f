/*
 * Part of the stand-in backend (see BackendServer): the routes and in-memory state for
 * earnings, bonuses, daily tasks, tip history, prices (issue 10).
 */
package standin;

public class EarningRoutes {

    EarningRoutes(BackendServer server) {
    }
}
