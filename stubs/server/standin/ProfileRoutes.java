/*
 * Part of the stand-in backend (see BackendServer): the routes and in-memory state for
 * user profiles, about, follow, block, report, settings (issue 8).
 */
package standin;

public class ProfileRoutes {

    ProfileRoutes(BackendServer server) {
    }
}
