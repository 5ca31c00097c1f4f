/*
 * Part of the stand-in backend (see BackendServer): the routes and in-memory state for
 * coin and ICO profiles (issue 9).
 */
package standin;

public class CoinRoutes {

    CoinRoutes(BackendServer server) {
    }
}
