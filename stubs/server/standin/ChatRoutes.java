/*
 * Part of the stand-in backend (see BackendServer): the routes and in-memory state for
 * home shell, messenger, chat (REST and the SignalR hub), notifications, search (issue 5).
 */
package standin;

public class ChatRoutes {

    ChatRoutes(BackendServer server) {
    }
}
